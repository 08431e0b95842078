package com.brarania.dzzs.utils;

import java.io.File;

public class FileUtils {

    /**
     * The image cache folder, in the app's own cache dir.
     */
    public static String getCacheDir() {
        File dir = new File(UIUtils.getContext().getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
