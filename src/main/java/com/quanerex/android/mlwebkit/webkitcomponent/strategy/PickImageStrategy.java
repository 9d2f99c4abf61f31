/*
 * Lets a web page pick an image from the device gallery and returns it through a ResultCallback.
 * handle stores the host and callback in fields, subscribes an EventListenerAdapter to the
 * activity-result topic and launches the gallery pick intent through the host.
 * handleActivityResult later reads those same fields, so handle must run before any result
 * arrives. The result path resolves the chosen Uri to a file path, reads its EXIF rotation, checks
 * the path against the allowed types from the message, decodes, rotates and re-encodes the image
 * as JPEG, enforces an optional size limit and responds with either a map describing the image or
 * an error code.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PickImageStrategy implements Strategy {

    /**
     * Set by handle and read by handleActivityResult when the picked image comes back; a later
     * handle call replaces both, so the answer goes to the most recent callback and host.
     */
    public ResultCallback resultCallback;
    public WebViewHost host;

    @Override
    public void handle(WebViewHost host, Object message, ResultCallback result) {
        this.resultCallback = result;
        this.host = host;

        // The listener is subscribed before the picker starts so it is in place when the result
        // bundle is published, and it is given the original message so the result handler can read
        // its mimeTypes, maxSize and isBase64 entries.
        EventDispatcher.subscribe(
                "activity_for_result_topic",
                new EventListenerAdapter(this, message)
        );

        // ACTION_PICK on the external image collection opens a gallery chooser whose result
        // carries a content Uri for the chosen image.
        Intent getPickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        host.startActivity2(getPickImageIntent);

        getPickImageIntent.setType("image/*");
    }


    /**
     * Handles the result bundle published for the picker: only request code 1010 is processed and
     * any other code returns without responding, while a result code other than RESULT_OK answers
     * PICK_FILE_ERROR. Failures respond with a null payload and an error string, success with the
     * prepared map and a null error.
     */
    @SuppressWarnings("unchecked")
    public static void handleActivityResult(
            PickImageStrategy strategyWeak,
            Object message,
            Bundle dataBundle
    ) {
        // Stays true when the mimeTypes list is empty, so an empty list accepts any file.
        boolean isValidMimeType=true;
        // Rotation in degrees applied before encoding; stays 0 when EXIF cannot be read or the
        // device is below Android N.
        int orientation = 0;
        final double maxBytesSize;
        byte[] dataImgArray;

        final int requestCode = dataBundle.getInt("request_code");
        if (requestCode == 1010) {
            final int resultCode = dataBundle.getInt("result_code");
            if (resultCode == Activity.RESULT_OK) {
                Uri result = dataBundle.getParcelable("data");
                String realPath;
                {//Path get
                    // Queries the content Uri for its DATA column to get a file-system path, which
                    // the EXIF read, the type check and the filename and type fields of the result
                    // all depend on.
                    Cursor cursor = strategyWeak.host.getContext().getContentResolver().query(result, null, null, null, null);
                    try {
                        // A null cursor, an empty result or a provider without the DATA column all
                        // end with PICK_FILE_ERROR; the finally block still closes the cursor on
                        // that early return.
                        if (cursor == null || !cursor.moveToFirst()
                                || cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) < 0) {
                            strategyWeak.resultCallback.respond(null, "PICK_FILE_ERROR");
                            return;
                        }
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        realPath = cursor.getString(idx);
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                }
                final File file = new File(realPath);
                {//EXIF
                    InputStream input;
                    String stringExif;
                    try {
                        stringExif = file.getAbsolutePath();
                        input = new FileInputStream(stringExif);
                        // The InputStream constructor of ExifInterface exists only from Android N,
                        // so older devices skip the rotation lookup and keep orientation 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                ExifInterface exif = new ExifInterface(input);
                                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                // Maps the EXIF orientation tag to degrees; for example
                                // ORIENTATION_ROTATE_90 gives 90, and any other value, including
                                // flips and undefined, gives 0.
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        orientation = 90;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        orientation = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        orientation = 270;
                                        break;
                                    default:
                                        orientation = 0;
                                }
                            } catch (IOException e) {
                                e.getMessage();
                                Log2.error("ERRO_IOEXCEPTION");
                                orientation = 0;
                            }
                        }
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // mimeTypes must be present as a list in the message; its entries are used as
                // regular expression alternatives matched against the file path, not parsed as
                // MIME types.
                final ArrayList<String> mimeTypes = (ArrayList<String>) ((Map<?, ?>) message).get("mimeTypes");
                StringBuilder mimeType = new StringBuilder();
                {//MIME check
                    if (!mimeTypes.isEmpty()) {
                        for (String type : mimeTypes) {
                            mimeType.append(type.concat("|"));
                        }
                        // Drops the trailing separator; for example ["jpg", "png"] becomes
                        // jpg|png, and find succeeds on /sdcard/DCIM/a.png because png appears
                        // somewhere in the path.
                        String patternString = (mimeType.deleteCharAt(mimeType.length() - 1)).toString();
                        Pattern pattern = Pattern.compile(patternString);
                        Matcher matcher = pattern.matcher(file.toString());
                        isValidMimeType = matcher.find();
                    }
                }
                if (!isValidMimeType) {
                    strategyWeak.resultCallback.respond(null, "INVALID_FILE_TYPE_ERROR");
                } else {
                    Bitmap bmp = null;
                    final ContentResolver resolver = strategyWeak.host.getContext().getContentResolver();
                    // Decodes from the content Uri rather than the path; try-with-resources closes
                    // the stream, and an open or read failure or undecodable data leaves bmp null,
                    // so the check below answers PICK_FILE_ERROR.
                    try (InputStream imageStream = resolver.openInputStream(result)) {
                        bmp = BitmapFactory.decodeStream(imageStream);
                    } catch (FileNotFoundException e) {
                        bmp = null;
                    } catch (IOException e) {
                        e.getMessage();
                        Log2.error("ERRO_IOEXCEPTION");
                        bmp = null;
                    }
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    {//Get the bytes from the image
                        if (bmp == null) {
                            strategyWeak.resultCallback.respond(null, "PICK_FILE_ERROR");
                            return;
                        }
                        // preRotate by the EXIF degrees and createBitmap produce an upright copy;
                        // for 90 or 270 the width and height swap.
                        if (orientation != 0) { // rotate if needed
                            Matrix matrix = new Matrix();
                            matrix.preRotate(orientation);
                            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                        }
                        // Re-encodes as JPEG at quality 70 whatever the source format, so the size
                        // and data fields below describe the compressed bytes, not the original
                        // file.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                        byte[] byteArray = stream.toByteArray();
                        dataImgArray = byteArray;
                    }
                    {//data size is bigger than the maxSize value?
                        // maxSize must be a Double for the cast to succeed, and a value of 0 or
                        // less disables the limit; for example maxSize 500000 rejects a
                        // 600000-byte JPEG with INVALID_FILE_SIZE_ERROR.
                        if (((Map<?, ?>) message).get("maxSize") != null) {
                            maxBytesSize = (Double) ((Map<?, ?>) message).get("maxSize");
                            if (maxBytesSize > 0 && dataImgArray.length > maxBytesSize) {
                                strategyWeak.resultCallback.respond(null, "INVALID_FILE_SIZE_ERROR");
                                return;
                            }
                        }
                    }
                    Boolean isBase64;
                    {//Is a Base64 instead?
                        // A missing isBase64 entry counts as false, so the raw byte array is
                        // returned by default.
                        isBase64 = (((Map<?, ?>) message).get("isBase64") != null ?
                                ((Boolean) ((Map<?, ?>) message).get("isBase64")).booleanValue() : false);
                    }
                    {//preparedData
                        HashMap<String, Object> preparedData = new HashMap<>();
                        preparedData.put("filename", file.getName());
                        preparedData.put("size", dataImgArray.length);
                        // type is the text after the last dot of the path, so photo.jpeg gives
                        // jpeg; a path with no dot yields the whole path, since lastIndexOf
                        // returns -1 and substring starts at 0.
                        preparedData.put("type", file.toString().substring(file.toString().lastIndexOf(".") + 1));
                        // NO_WRAP keeps the Base64 string on a single line without newline
                        // characters.
                        preparedData.put("data", isBase64.equals(Boolean.TRUE) ? Base64.encodeToString(dataImgArray, Base64.NO_WRAP) : dataImgArray);
                        strategyWeak.resultCallback.respond(preparedData, null);
                    }
                }
            } else {
                // Reached for a cancelled pick or any other result code that is not RESULT_OK.
                strategyWeak.resultCallback.respond(null, "PICK_FILE_ERROR");
            }
        }
    }
}
