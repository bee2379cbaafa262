/*
 * Makes a fresh, uniquely named PNG file in a folder under the app's external files directory,
 * creating the folder first when needed.
 */
package com.app.hquotes.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * A new, uniquely named PNG file in the given folder under the app's external files
     * directory, or null when the folder or the file can't be made.
     */
    public static File getTempFile(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        // mkdirs runs only when the folder is missing. An existing directory goes straight on to
        // file creation.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            // createTempFile adds a unique middle part and creates the file empty, so two calls
            // never return the same name.
            return File.createTempFile("quote_", ".png", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
