/*
 * Forms a decimal string from the process id and the wake lock's identity hash, then concatenates
 * the tag, with a missing tag treated as empty.
 */
package app.connection;

import android.os.PowerManager;
import android.text.TextUtils;

@Deprecated
public final class WakeLockUtils {

    public static void buildWakeLockTag(PowerManager.WakeLock wakeLock, String tag) {
        int myPid = android.os.Process.myPid();
        String pidAndHash = String.valueOf((long) myPid << 32 | (long) System.identityHashCode(wakeLock));
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        pidAndHash.concat(tag);
    }
}
