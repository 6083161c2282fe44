/*
 * Subscribes the device to a Firebase Messaging topic named after a phone number, with
 * FeatureHooks logging the outcome.
 */
package app.features;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TopicSubscriber {
    public static void subscribeToPhoneTopic(String phone) {
        if (phone != null) {
            // The plus sign is removed, so "+123" becomes topic "123".
            FirebaseMessaging.getInstance().subscribeToTopic(phone.replace("+", "")).addOnCompleteListener(new FeatureHooks());
        } else {
            Log.d("Firebase topics", "Trying to subscribe to topic without phone");
        }
    }
}
