/*
 * Writes one log line under the "Firebase topics" tag once the unsubscribe task completes: an
 * error with the task's exception when it did not succeed, otherwise a debug line.
 */
package notifications;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the outcome of leaving the phone's push topic on logout.
 */
public final class UnsubscribeCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        // A canceled task counts as not successful too.
        if (!task.isSuccessful()) {
            Log.e("Firebase topics", "Error occurs on unsubscribe from topic", task.getException());
        } else {
            Log.d("Firebase topics", "Successful unsubscribe from topic");
        }
    }
}
