/*
 * Collects small callbacks in one class. It reports the app's minimum SDK as a library version
 * string, logs the result of a Firebase topic subscription, and offers a view filter that picks
 * clickable visible views without skipping children.
 */
package app.features;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;

import com.google.android.gms.tasks.Task;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class FeatureHooks implements OnCompleteListener, LibraryVersionComponent.VersionExtractor<Context> {

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a missing
        // info both give an empty string.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.e("Firebase topics", "Error occurs on subscribe to topic", task.getException());
        } else {
            Log.d("Firebase topics", "Successful subscribe to topic");
        }
    }

    public boolean skipChildren() {
        return false;
    }

    public boolean select(View view) {
        return view.isClickable() && view.getVisibility() == View.VISIBLE;
    }

}
