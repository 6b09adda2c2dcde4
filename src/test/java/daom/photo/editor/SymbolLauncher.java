/*
 * Uses a plain Activity as the caller and takes the intent that Robolectric records from
 * startActivityForResult, so SymbolActivity starts from that intent. -Dcategory is the name of an
 * id resource, such as iv_heart, which is resolved to a view when the test runs. The screenshot is
 * taken before any cell is tapped, so it shows the chosen category's grid and not the result.
 */
package daom.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import daom.photo.editor.constants.AppConstants;

/**
 * The start, with Robolectric as Android (see README): a caller opens the picker for a result, the
 * category button and grid cell named by -Dcategory and -Dcell are tapped, and the grid's asset
 * paths, the result and a picture of the screen (target/symbol-screen.png) come out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SymbolLauncher {

    @Test
    public void start() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Robolectric records the start instead of launching it; getNextStartedActivity returns
        // that recorded intent.
        caller.startActivityForResult(new Intent(caller, SymbolActivity.class), 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SymbolActivity activity = Robolectric.buildActivity(SymbolActivity.class, intent).setup().get();

        String category = System.getProperty("category");
        if (category != null) {
            // getIdentifier gives 0 for an unknown name, findViewById(0) then gives null, and
            // performClick throws NullPointerException.
            activity.findViewById(activity.getResources().getIdentifier(category, "id", activity.getPackageName()))
                    .performClick();
        }
        // Running the main looper first lets work posted by the tap finish before the cells are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("cell " + i + ": " + grid.getChildAt(i).findViewById(R.id.imageView).getTag());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/symbol-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String cell = System.getProperty("cell");
        if (cell != null) {
            // -Dcell is parsed as an index into the grid, and a value that is not a number throws
            // NumberFormatException.
            shadowOf(grid).performItemClick(Integer.parseInt(cell));
            Intent result = shadowOf(activity).getResultIntent();
            // When no result intent was set, "null" is printed for the symbol.
            System.out.println("result: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED")
                    + " " + AppConstants.ADD_SYMBOL + "=" + (result == null ? null : result.getStringExtra(AppConstants.ADD_SYMBOL)));
        }
    }
}
