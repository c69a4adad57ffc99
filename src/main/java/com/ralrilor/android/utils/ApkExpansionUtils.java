/*
 * Removes this app's APK expansion (OBB) files and their folder from shared external storage. It
 * does this only on Android versions below M, and only when external storage is mounted. Each file
 * in the package's obb folder is deleted first, and then the folder itself.
 */
package com.ralrilor.android.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import timber.log.Timber;

public abstract class ApkExpansionUtils {

    public static void checkAndDelete(Context context) {
        // API 23 (M) and newer return at once and leave any files in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Timber.d("External storage is mounted, deleting the APK expansion files");

            File sdcard = Environment.getExternalStorageDirectory();
            File expPath = new File(sdcard.toString() + "/Android/obb/" + context.getPackageName());
            if (expPath.exists()) {
                Timber.d("Found the APK expansion files folder: %s", expPath.getAbsolutePath());
                // listFiles() returns null when the path is not a readable directory, so that case
                // is logged instead of iterated.
                File[] files = expPath.listFiles();
                if (files == null) {
                    Timber.d("No APK expansion files found or they can't be read");
                } else {
                    for (File file : files) {
                        Timber.d("Deleting the APK expansion file: %s", file.getName());
                        file.delete();
                    }
                }

                Timber.d("Deleting the APK expansion files folder");
                // File.delete() fails on a non-empty directory, so this only succeeds if every
                // file in the loop was removed; both results are ignored.
                expPath.delete();
            } else {
                Timber.d("No APK expansion files folder found, skipping deletion");
            }
        }
    }

}
