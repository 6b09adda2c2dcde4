/*
 * Fills a list of text previews, one per font file name, each drawn in the typeface loaded from
 * the asset folder prefix plus that name. getView reuses recycled rows through a ViewHolder kept
 * in the row tag, and stores the full asset path in each preview's tag.
 */
package daom.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import daom.photo.editor.R;

public class FontAdapter extends ArrayAdapter {
    private int layoutResourceId;
    private Context context;
    private String[] list;
    AssetManager assetManager;
    String assetPath;

    /**
     * context must be an Activity, because getView casts it to get a layout inflater; assetPath is
     * joined directly to each name, so it needs its own trailing separator.
     */
    public FontAdapter(Context context, int layoutResourceId, String[] data, String assetPath) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.list = data;
        assetManager = context.getAssets();
        this.assetPath = assetPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tv_preview = row.findViewById(R.id.tv_preview);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        try {
            // Reloads the typeface on every bind: with assetPath "fonts/" and name "a.ttf" the
            // path is "fonts/a.ttf". If loading throws, the trace is printed and a recycled row
            // keeps its previous typeface and tag.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), this.assetPath + list[position]);
            holder.tv_preview.setTypeface(typeFace);
            holder.tv_preview.setTag(assetPath + list[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;

    }

    static class ViewHolder {
        TextView tv_preview;
    }
}
