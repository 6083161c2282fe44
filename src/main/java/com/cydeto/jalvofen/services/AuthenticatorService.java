/*
 * Answers a bind by building a new StubAccountAuthenticator on this service and returning that
 * object's binder.
 */
package com.cydeto.jalvofen.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.features.StubAccountAuthenticator;

public class AuthenticatorService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return new StubAccountAuthenticator(this).getIBinder();
    }
}
