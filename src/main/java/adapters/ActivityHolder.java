package adapters;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.Callbacks;

/**
 * Holds the activity as a Callbacks.ActivityCallback and adds no behavior of its own.
 */
public final class ActivityHolder implements Callbacks.ActivityCallback {
    public final Activity activity;

    public ActivityHolder(FragmentActivity activity) {
        this.activity = activity;
    }
}
