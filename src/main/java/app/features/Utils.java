/*
 * Groups static helpers for logging, toasts, message dialogs, keyboard hiding, base64 text
 * encoding, dp conversion and night-mode detection. Each works alone, and all logging goes under
 * the MyLogs tag.
 */
package app.features;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import app.jalvofen.ui.MessageDialogFragment;

import java.nio.charset.StandardCharsets;

public final class Utils {

    public static String encodeBase64(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // DEFAULT wraps output into lines and ends it with a newline, so the result carries line
        // breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static void showToast(Context context, String message) {
        Log.d("MyLogs", message);
        // Posting to the main looper lets this be called from a background thread; the message is
        // logged first, on the calling thread.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
    }

    public static void logException(Throwable th) {
        // String.valueOf turns a null message into "null", so Log.d never gets null text.
        Log.d("MyLogs", String.valueOf(th.getMessage()));
        Log.e("MyLogs", "Exception occurs", th);
    }

    /**
     * Reports an error the user has already been told about (EditProfile's avatar upload).
     */
    public static void handleError(Throwable th) {
        logException(th);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager ims = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ims != null) {
            // HIDE_NOT_ALWAYS leaves in place a keyboard the user opened explicitly.
            ims.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showMessageDialog(String message, FragmentActivity activity) {
        // Both dialog helpers show under the same "messageDialog" fragment tag.
        new MessageDialogFragment(message).show(activity.getSupportFragmentManager(), "messageDialog");
    }

    public static void showCancellableMessageDialog(String message, FragmentActivity activity, boolean cancelable) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment(message);
        dialogFragment.setCancelable(cancelable);
        dialogFragment.show(activity.getSupportFragmentManager(), "messageDialog");
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 10 × 3 = 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static boolean isDarkTheme(Context context) {
        int currentNightMode = context
                .getResources()
                .getConfiguration()
                .uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // An undefined night mode counts as dark, so only an explicit "no" gives false.
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES || currentNightMode == Configuration.UI_MODE_NIGHT_UNDEFINED;
    }
}
