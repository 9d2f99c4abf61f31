/*
 * Wraps file-existence checks, single-line reads and process launching as instance methods,
 * turning failures into false or null instead of exceptions.
 */
package com.quanerex.android.devices_sdk.devices.helpers;

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class FilesHelper {
    public boolean filesExist(String[] paths) {
        try {
            // Stops at the first path that exists, so later paths are never checked; an empty
            // array falls through to false.
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppHelpers.logError("Denied read-access to the files", e);
        }

        return false;
    }

    public Boolean readFile(BufferedReader reader) {
        try {
            // Reports only whether a line could be read: end of stream and read errors both give
            // false, and the line itself is discarded.
            return reader.readLine() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public BufferedReader createBufferedReader(InputStreamReader inputStreamReader) {
        return new BufferedReader(inputStreamReader);
    }

    public Process getProcess(String[] args, Runtime runtime) {
        try {
            return runtime.exec(args);
        } catch (Exception e) {
            return null;
        }
    }

    public Runtime getRuntime() {
        return Runtime.getRuntime();
    }
}
