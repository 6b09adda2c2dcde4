/*
 * Binds one recycled row again and again across the two font assets and one appended name that has
 * no file. For each real font it checks that the same row comes back with the asset path as its
 * tag and that file's typeface. The missing name must leave the tag and the typeface from the last
 * real font.
 */
package daom.photo.editor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import daom.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class FontAdapterTest {

    @Test
    public void rowsShowEachFontAndKeepTheirStateWhenOneFailsToLoad() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] fonts = activity.getAssets().list("fonts");
        // Exactly two fonts make the loop restyle the row at least once, which the later
        // assertNotEquals depends on.
        assertEquals(2, fonts.length);
        String[] names = Arrays.copyOf(fonts, fonts.length + 1);
        names[fonts.length] = "missing.ttf";
        FontAdapter adapter = new FontAdapter(activity, R.layout.item_list_fonts, names, "fonts/");
        ListView parent = new ListView(activity);

        // Only this first call inflates; every later call passes the row back, so the adapter has
        // to recycle it.
        View row = adapter.getView(0, null, parent);
        TextView preview = row.findViewById(R.id.tv_preview);
        for (int i = 0; i < fonts.length; i++) {
            assertSame(row, adapter.getView(i, row, parent));
            assertEquals("fonts/" + fonts[i], preview.getTag());
            assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[i]), preview.getTypeface());
        }
        // The typeface after the loop differs from the first font's, so the row really was
        // restyled and not just left as it was.
        assertNotEquals(preview.getTypeface(), Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[0]));

        // A file that fails to load leaves the recycled row as it was.
        Typeface last = preview.getTypeface();
        assertSame(row, adapter.getView(fonts.length, row, parent));
        // The tag stays on the last real font, so FontAdapter sets the tag only after the load
        // succeeds, unlike SymbolAdapter, which sets it before opening the file.
        assertEquals("fonts/" + fonts[fonts.length - 1], preview.getTag());
        assertSame(last, preview.getTypeface());
    }
}
