/*
 * Shows the images of one asset folder in a grid, one cell per file name, decoding each file from
 * the app's assets every time a cell is bound. Rows are inflated once and then recycled: a
 * ViewHolder kept in the row's tag saves the ImageView lookup, so getView only rebinds the path
 * and the bitmap.
 */
package daom.photo.editor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.InputStream;

import daom.photo.editor.R;

/**
 * Shows each image file of an asset folder in a grid cell. The cell's imageView is tagged with the
 * file's full asset path, which SymbolActivity returns when the cell is tapped.
 */
public class SymbolAdapter extends ArrayAdapter<String> {
    private int layoutResourceId;
    private String assetPath;

    /**
     * assetPath is joined to each file name as it is, with no separator added, so it must end with
     * one, as in "symbol/heart/" + "a.png".
     */
    public SymbolAdapter(Context context, int layoutResourceId, String[] fileNames, String assetPath) {
        super(context, layoutResourceId, fileNames);
        this.layoutResourceId = layoutResourceId;
        this.assetPath = assetPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // Android passes null only when it has no row to recycle, so inflation and the
        // findViewById lookup happen once per row; a recycled row brings its holder back through
        // its tag.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = row.findViewById(R.id.imageView);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        String path = assetPath + getItem(position);
        // The tag is set before the file is opened, so it always holds this position's path, even
        // when decoding fails.
        holder.imageView.setTag(path);
        // The stream is closed after decoding; if the open or decode throws, the error is only
        // printed and the recycled cell keeps the bitmap it showed before.
        try (InputStream in = getContext().getAssets().open(path)) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
