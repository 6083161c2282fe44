/*
 * Wires Hilt into the activity. The constructor registers a context listener that calls inject
 * once. inject takes the activity component from componentManager, which builds it lazily, and
 * passes two preferences to ComposeMainActivity's setters. onCreate and onDestroy bracket the
 * saved-state holders, and Hilt's factory wraps the default view-model factory.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.auth2.ActivityComponentImpl;

import com.cydeto.jalvofen.ComposeMainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's activity base over ComponentActivity (ComposeMainActivity): the activity component, built
 * once per instance, injects credentialPreferences and allPreferences before onCreate.
 */
public abstract class BaseComposeMainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile, together with the lock below, lets the double-checked test in componentManager see
     * a fully built manager from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a repeated context callback does not set the preferences twice.
     */
    private boolean injected = false;

    public BaseComposeMainActivity() {
        super();
        // ComponentActivity fires this at the start of its onCreate, so the fields are set once a
        // subclass's super.onCreate returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component already exists here, because inject ran during super.onCreate.
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The inner null test stops two threads that both passed the outer test from each building
        // a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ActivityComponentImpl module = (ActivityComponentImpl) generatedComponent();
            // The assignment checks the cast, so any subclass other than ComposeMainActivity fails
            // here with ClassCastException.
            ComposeMainActivity activity = UnsafeCasts.unsafeCast(this);
            activity.setCredentialPreferences(module.getComponent().getCredentialPreferences().get());
            activity.setAllPreferences(module.getComponent().getAllPreferences().get());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
