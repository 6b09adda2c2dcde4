package daom.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.analytics.ActivityReports;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import daom.photo.editor.analytics.CustomGoogleAnaytics;
import daom.photo.editor.constants.AppConstants;

/**
 * Each test gets a new instance, so the field initialisers build a SymbolActivity that has already
 * gone through setup. The tests then tap buttons and cells and run lifecycle calls. They check the
 * grid cells against the asset folders, the result sent back to the caller, the logs from the
 * crash-report stub and the ads library, and the analytics hits.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolActivityTest {
    private final ActivityController<SymbolActivity> controller = Robolectric.buildActivity(SymbolActivity.class);
    private final SymbolActivity activity = controller.setup().get();
    private final GridView grid = activity.findViewById(R.id.gridView);

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The tags of the grid's cells, next to the asset paths of the folder it should list. */
    private void assertGridLists(String folder) throws Exception {
        // Robolectric does not create adapter children unless asked, and without this call
        // getChildAt would return null.
        shadowOf(grid).populateItems();
        List<String> expected = new ArrayList<>(), tags = new ArrayList<>();
        // Cells are compared in the order list() returns; tags.size() is the index of the next
        // cell to read.
        for (String name : activity.getAssets().list(folder)) {
            expected.add(folder + "/" + name);
            tags.add((String) grid.getChildAt(tags.size()).findViewById(R.id.imageView).getTag());
        }
        // Without this check, an empty or missing folder would pass with two empty lists.
        assertTrue(folder, expected.size() > 0);
        assertEquals(expected, tags);
        // This catches cells left over beyond the folder's files.
        assertEquals(expected.size(), grid.getChildCount());
    }

    @Test
    public void opensOnCoolWithCrashReportsAndAds() throws Exception {
        assertGridLists("symbol/cool");
        assertEquals(Arrays.asList("crash-report session started for key " + activity.getString(R.string.bugsense)),
                logs("Mint"));
        // The interstitial's request, the banner's, and the banner's again on a resume, which the
        // library holds while the first is in flight; no ad loads here, so the banner stays hidden.
        controller.pause().resume();
        // Running the main looper lets the posted ad requests log before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, logs("Ads").stream().filter(m -> m.equals("Starting ad request.")
                || m.startsWith("Loading already in progress")).count());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void eachCategoryListsItsAssetFolder() throws Exception {
        int[] buttons = {R.id.iv_cool, R.id.iv_couple, R.id.iv_dots, R.id.iv_extra, R.id.iv_feather, R.id.iv_heart,
                R.id.iv_stroke};
        // Folder names are not the button names (dot, feathers, strock) and match the buttons by
        // index.
        String[] folders = {"cool", "couple", "dot", "extra", "feathers", "heart", "strock"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertGridLists("symbol/" + folders[i]);
        }
    }

    @Test
    public void pickReturnsTheCellsAssetPath() throws Exception {
        activity.findViewById(R.id.iv_heart).performClick();
        shadowOf(grid).populateItems();
        // Position 1 is the second file that list("symbol/heart") returns, so that folder needs at
        // least two files.
        shadowOf(grid).performItemClick(1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("symbol/heart/" + activity.getAssets().list("symbol/heart")[1],
                shadowOf(activity).getResultIntent().getStringExtra(AppConstants.ADD_SYMBOL));
    }

    @Test
    public void backCancelsWithoutASymbol() {
        activity.findViewById(R.id.iv_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back ends the activity with RESULT_CANCELED and sets no result intent.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void analyticsReachTheTrackerAndTheActivityReports() throws Exception {
        // Verbose GAv4 logging is needed for the "Hit delivery requested" lines to be recorded.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        ActivityReports reports = ActivityReports.listenTo(GoogleAnalytics.getInstance(activity));

        // onStop, onStart, the pick (a start and its stop), a fragment's stop, then onStop.
        controller.pause().stop().restart().resume();
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        Fragment fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        CustomGoogleAnaytics.stopAnalytics(activity, fragment);
        controller.pause().stop();

        assertEquals(Arrays.asList("stop SymbolActivity", "start SymbolActivity", "start SymbolActivity",
                "stop SymbolActivity", "stop SymbolActivity", "stop SymbolActivity"), reports.calls);
        String tracker = "tid=" + activity.getString(R.string.google_analytics);
        for (String action : new String[] {"ea=Open,", "ea=Select Symbol,"}) {
            // Hits arrive on another thread, so each action is polled every 50 ms for up to 10 s,
            // and the test fails with the action as its message once time runs out.
            long end = System.currentTimeMillis() + 10000;
            // A hit only counts if it carries the action, "Symbol Screen" as both the screen and
            // the category, and the tracker id from resources.
            while (!logs("GAv4").stream().anyMatch(m -> m.startsWith("Hit delivery requested") && m.contains(action)
                    && m.contains("cd=Symbol Screen,") && m.contains("ec=Symbol Screen,") && m.contains(tracker))) {
                assertTrue(action, System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
    }
}
