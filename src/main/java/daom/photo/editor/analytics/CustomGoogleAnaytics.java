/*
 * Wraps Google Analytics so screens can send one event and report activity start and stop.
 * startAnalytics builds a fresh tracker on every call, sends an event whose category is the screen
 * name and reports the activity start. The stopAnalytics overloads report the matching stop for an
 * activity or for a fragment's host activity.
 */
package daom.photo.editor.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import daom.photo.editor.R;

public class CustomGoogleAnaytics {

    /**
     * context is cast to Activity, so a non-activity context throws ClassCastException after the
     * event has already been sent.
     */
    public static void startAnalytics(Context context, String screenName, String action) {
        Tracker t = getGoogleTracker(context);
        t.setScreenName(screenName); // Set screen name.
        t.send(new HitBuilders.EventBuilder().setCategory(screenName).setAction(action).build());  // Send an event.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStart((Activity) context);

    }

    /**
     * Sets the shared logger to verbose and turns on advertising id collection for each new
     * tracker.
     */
    static synchronized Tracker getGoogleTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker t = analytics.newTracker(context.getString(R.string.google_analytics));
        t.enableAdvertisingIdCollection(true);
        return t;
    }

    public static void stopAnalytics(Context context, Activity activity) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStop(activity);
    }

    public static void stopAnalytics(Context context, Fragment fragment) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStop(fragment.getActivity());
    }
}
