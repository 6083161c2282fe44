package app.features;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import appcore.AppContextProvider;

import topics.TopicRequest;

public final class TopicSubscriber {
    /**
     * A null phone is logged and nothing is subscribed.
     */
    public static void subscribeToPhoneTopic(String phone) {
        if (phone != null) {
            com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
            FirebaseMessaging instance;
            synchronized (FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance(AppContextProvider.getDefault());
            }
            // Every "+" is removed, e.g. "+100" becomes "100". FeatureHooks only logs the outcome.
            instance.i.n(new TopicRequest(phone.replace("+", ""))).b(new FeatureHooks());
        } else {
            Log.d("Firebase topics", "Trying to subscribe to topic without phone");
        }
    }
}
