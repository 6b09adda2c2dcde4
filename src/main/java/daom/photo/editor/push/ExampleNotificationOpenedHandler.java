/*
 * Logs each received notification's body under an empty tag and returns true, which tells the
 * OneSignal SDK not to display it itself.
 */
package daom.photo.editor.push;

import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class ExampleNotificationOpenedHandler extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Log the notification body.
        Log.e("", "" + receivedResult.payload.body);
        return true;
    }
}
