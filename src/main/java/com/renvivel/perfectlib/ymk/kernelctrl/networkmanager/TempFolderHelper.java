package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.Globals;

/**
 * The folder for files that are only needed while a download runs: the app's cache folder.
 */
final class TempFolderHelper {
    private TempFolderHelper() {
    }

    static String getFolderPath() {
        return Globals.getInstance().getCacheDir().getAbsolutePath();
    }
}
