/*
 * Hilt application base. The manager builds AppComponent from the application context and a
 * DataModule the first time the component is asked for, and onCreate injects through it once.
 */
package app;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.auth2.AppComponent;
import app.auth2.ComponentBase;
import app.di.DataModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's application base: holds the singleton component (AppComponent), built on first use, and
 * injects the application in onCreate.
 */
public abstract class BaseJalvofenApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so a repeated call returns at once.
     */
    private boolean injected = false;

    /**
     * The supplier is not called here; the manager calls it on the first generatedComponent()
     * call.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(BaseJalvofenApplication.this), new DataModule());
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the component exists before the rest of startup.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((ComponentBase) generatedComponent()).injectMembers();
        }
    }
}
