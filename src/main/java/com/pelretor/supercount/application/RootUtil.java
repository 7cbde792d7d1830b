package com.pelretor.supercount.application;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted. Scores made on a rooted device are neither saved nor
 * uploaded.
 */
public class RootUtil {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su"};

    public static boolean isDeviceRooted() {
        return isTestKeysBuild() || hasSuBinary();
    }

    /**
     * A build signed with the public test keys, as custom ROMs often are.
     */
    private static boolean isTestKeysBuild() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * A su binary (or the Superuser app) in one of the usual system places.
     */
    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
