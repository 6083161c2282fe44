/*
 * Shows a long toast with a fixed context and message when run, so it can be posted to a looper
 * such as the main one.
 */
package app.features;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    private final Context context;
    private final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
