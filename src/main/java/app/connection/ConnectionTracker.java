/*
 * Tracks bound service connections in a process-wide singleton and wraps Context.bindService and
 * unbindService around that record. A bind first refuses a target package marked stopped. It then
 * records the connection in a concurrent map and binds, with an executor on API 29 and up when one
 * is given, and drops the record again if the bind throws or returns false. An unbind drops the
 * record even when the platform call fails. Connections of type zzr skip the map on both paths.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzr;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    public static final Object lock = new Object();

    /**
     * Volatile so a thread that sees a non-null instance in the unlocked check also sees a fully
     * built tracker.
     */
    public static volatile ConnectionTracker instance;

    /**
     * Maps each recorded connection to itself; entries are added only by bindWithSource and
     * removed on a failed bind or on unbind.
     */
    public final ConcurrentHashMap connectionMap = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        // Double-checked: the first test skips the lock once set, and the second, under the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The caller name logged on a duplicate bind is the context's class name; no executor is
        // passed, so the plain three-argument bind is used.
        return bindWithSource(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // For a recorded connection the stored value is unbound; values are stored as their own
        // keys, so this is normally the same object.
        ServiceConnection connection = !(serviceConnection instanceof zzr) &&
                this.connectionMap.containsKey(serviceConnection) ? (ServiceConnection) this.connectionMap.get(serviceConnection) : serviceConnection;
        try {
            // Unbind errors from an unknown or already released connection are swallowed, and the
            // finally block still clears the record.
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // ignore
        } finally {
            this.connectionMap.remove(serviceConnection);
        }
    }

    public final boolean bindWithSource(Context context,
                                        String callerName,
                                        Intent intent,
                                        ServiceConnection serviceConnection,
                                        int flags,
                                        Executor executor
    ) {
        // Only an explicit component carries a package to check; an implicit intent skips the
        // stopped check.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                int appFlags = Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags;
                // A package flagged ApplicationInfo.FLAG_STOPPED is refused
                // with false; an unknown package falls through and binding is still tried.
                if ((appFlags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }
        boolean atLeastQ = true;
        if (!(serviceConnection instanceof zzr)) {
            // putIfAbsent leaves an existing entry in place; previous is that entry, or null on a
            // first bind.
            ServiceConnection previous = (ServiceConnection) this.connectionMap.putIfAbsent(serviceConnection, serviceConnection);
            // Warns only when an equal but distinct connection object is already recorded; binding
            // the same object again logs nothing.
            if (previous != null && serviceConnection != previous) {
                String connectionName = serviceConnection.toString();
                String action = intent.getAction();
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connectionName, callerName, action));
            }
            boolean bound;
            try {
                atLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (atLeastQ && executor != null) {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove clears the entry only while it still maps to this
                // connection, then the error is rethrown unchanged.
                this.connectionMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            // A false result means no binding was made, so the record is dropped to keep the map
            // matching live bindings.
            if (!bound) {
                this.connectionMap.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        } else {
            // Untracked connection: the same API 29 executor choice as above, without any
            // bookkeeping.
            atLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            if (atLeastQ) {
                if (executor != null) {
                    return context.bindService(intent, flags, executor, serviceConnection);
                }
            }

            return context.bindService(intent, serviceConnection, flags);
        }
    }
}
