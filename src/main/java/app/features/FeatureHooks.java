package app.features;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;

import tasks.TaskCompleteListener;

import tasks.TaskResult;

import binding.ValueWrapper;
import binding.BindingOwner;
import binding.BindingContext;

import appcore.BindingSupport;

import versioninfo.VersionSource;

import actions.ActionGroup;

/**
 * One object serves three unrelated callbacks, so a new instance can be handed to any of them.
 */
public final class FeatureHooks implements TaskCompleteListener, VersionSource.Extractor, io.sentry.android.core.internal.gestures.f_2 {

    /**
     * The listener is bound with the first context; only the second context ends up in the
     * returned wrapper.
     */
    public static ValueWrapper bindAndWrap(
        BindingContext bindingContext,
        BindingOwner owner,
        ActionGroup.Entries.ActionListener listener,
        BindingContext bindingContext2
    ) {
        BindingSupport.bind(bindingContext, owner, listener);
        return new ValueWrapper<>(bindingContext2);
    }

    @Override
    public String getMinSdk(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24; below that, or without
        // ApplicationInfo, an empty string is returned.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public void onComplete(TaskResult task) {
        // The outcome is only logged; nothing is retried.
        if (!task.isSuccessful()) {
            Log.e("Firebase topics", "Error occurs on subscribe to topic", task.getException());
        } else {
            Log.d("Firebase topics", "Successful subscribe to topic");
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean c(View view) {
        // Visibility 0 is View.VISIBLE, so invisible or gone views never match even when
        // clickable.
        return view.isClickable() && view.getVisibility() == 0;
    }

}
