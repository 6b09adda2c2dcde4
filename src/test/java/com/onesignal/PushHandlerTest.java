/*
 * Builds a OneSignal push bundle, checks that NotificationBundleProcessor schedules it for
 * ExampleNotificationOpenedHandler and not for display, then runs that handler by hand. receive
 * returns what the handler logged under the empty tag, after checking that no notification was
 * posted. One test sends a body and the other leaves it out.
 */
package com.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import daom.photo.editor.push.ExampleNotificationOpenedHandler;

@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {

    private List<String> receive(String id, String body) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The id is placed in the JSON "custom" extra by string concatenation, so it must not
        // contain quotes.
        bundle.putString("custom", "{\"i\":\"" + id + "\"}");
        if (body != null) {
            bundle.putString("alert", body);
        }
        // The processor has to report an extender service; otherwise the test fails here.
        assertTrue(NotificationBundleProcessor.processBundleFromReceiver(context, bundle).hasExtenderService);

        // OneSignal hands the work to JobScheduler, which Robolectric only records: run it here.
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Only the first pending job is checked; if nothing was scheduled, get(0) throws.
        assertEquals(ExampleNotificationOpenedHandler.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
        // The work intent carries the whole bundle as JSON under json_payload and a timestamp in
        // seconds, which is milliseconds / 1000.
        Intent work = NotificationExtenderService.getIntent(context)
                .putExtra("json_payload", NotificationBundleProcessor.bundleAsJSONObject(bundle).toString())
                .putExtra("timestamp", System.currentTimeMillis() / 1000);
        Robolectric.setupService(ExampleNotificationOpenedHandler.class).onHandleWork(work);

        // A size of 0 means the handler posted nothing to the NotificationManager.
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        return ShadowLog.getLogsForTag("").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void bodyIsLoggedAndNotDisplayed() throws Exception {
        assertEquals(List.of("Your photo is ready"), receive("a1", "Your photo is ready"));
    }

    @Test
    public void pushWithoutBodyIsHandled() throws Exception {
        // Without an alert extra, the handler logs the literal string "null".
        assertEquals(List.of("null"), receive("b2", null));
    }
}
