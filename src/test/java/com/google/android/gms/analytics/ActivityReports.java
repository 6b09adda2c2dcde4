/*
 * Adds itself through reflection to the private listener set "zzPg" of a GoogleAnalytics instance,
 * so a test can read the lifecycle reports as strings in the order they arrive.
 */
package com.google.android.gms.analytics;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Records each activity start and stop that GoogleAnalytics hands on to its listeners. */
public class ActivityReports implements GoogleAnalytics.zza {
    /**
     * Entries look like "start SymbolActivity": zzl records a start and zzm a stop.
     */
    public final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static ActivityReports listenTo(GoogleAnalytics analytics) throws Exception {
        ActivityReports reports = new ActivityReports();
        // The lookup is by field name, so it throws NoSuchFieldException if GoogleAnalytics has no
        // such field.
        Field listeners = GoogleAnalytics.class.getDeclaredField("zzPg");
        listeners.setAccessible(true);
        ((Set<GoogleAnalytics.zza>) listeners.get(analytics)).add(reports);
        return reports;
    }

    @Override
    public void zzl(Activity activity) {
        calls.add("start " + activity.getLocalClassName());
    }

    @Override
    public void zzm(Activity activity) {
        calls.add("stop " + activity.getLocalClassName());
    }
}
