/*
 * Hands out the version code and name that the build generates into BuildConfig; it is never
 * instantiated.
 */
package com.solvovia.www.other;

import com.solvovia.www.BuildConfig;

/**
 * The app's build settings.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
