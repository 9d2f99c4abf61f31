/*
 * Reads the EXIF orientation tag from an image stream and returns the rotation in degrees (0, 90,
 * 180 or 270) needed to show the image upright, or 0 when the tag cannot be read.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.handler;

import android.media.ExifInterface;
import android.os.Build;

import com.quanerex.android.commons.logging.Log2;

import java.io.IOException;
import java.io.InputStream;

public final class ExifRotationHelper {

    public final int readRotation(java.io.InputStream inputStream) {

        int rotateDegree;

        // The InputStream constructor of android.media.ExifInterface needs API 24, so older
        // devices and a null stream return 0 without reading anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (inputStream != null)) {

            int degrees;

            try {
                ExifInterface exifInterface =
                        new ExifInterface(inputStream);

                int orientationState =
                        exifInterface.getAttributeInt(
                                "Orientation", 0);

                // EXIF values 3, 6 and 8 map to 180, 90 and 270; a missing tag (default 0), value
                // 1 and the mirrored values 2, 4, 5 and 7 all give 0.
                if (orientationState != 3) {

                    if (orientationState != 6) {

                        degrees = orientationState != 8 ? 0 : 270;
                    } else {
                        degrees = 90;
                    }
                } else {

                    degrees = 180;
                }

                rotateDegree = degrees;

            } catch (IOException e) {
                e.getMessage();
                Log2.log("ERRO_IOEXCEPTION");
                return 0;
            }
        } else {
            rotateDegree = 0;
        }

        return rotateDegree;
    }
}
