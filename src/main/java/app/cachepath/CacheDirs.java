/*
 * Static helpers for a cache directory path: a null check that logs at INFO when no path is set,
 * and plain string joining.
 */
package app.cachepath;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class CacheDirs {

    public static boolean requireCacheDir(final String cacheDir, final ILogger logger) {
        final boolean hasCacheDir = cacheDir != null;

        if (!hasCacheDir) logger.log(SentryLevel.INFO, "No cached dir path is defined in options.");

        return hasCacheDir;
    }

    /**
     * No separator is inserted between the parts, and a null part appears as the text "null".
     */
    public static String concatPath(final String prefix, final String suffix) {
        return prefix + suffix;
    }

}
