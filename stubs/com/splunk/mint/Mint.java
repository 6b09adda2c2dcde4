/*
 * Stand-in for the Splunk MINT crash-report SDK, which no package registry serves. It reports
 * nothing: it only logs that a crash-report session started for the given key.
 */
package com.splunk.mint;

import android.app.Application;
import android.util.Log;

public class Mint {

    public static void initAndStartSession(Application application, String apiKey) {
        Log.i("Mint", "crash-report session started for key " + apiKey);
    }
}
