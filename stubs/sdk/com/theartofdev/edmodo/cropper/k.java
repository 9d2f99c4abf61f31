// Stand-in for the crop result of the image cropper (see CropImage.java).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/** The outcome of a crop: the uri of the cropped image (b), or the error that stopped it (c). */
public class k {

    public final Uri b;
    public final Exception c;

    public k(Uri b, Exception c) {
        this.b = b;
        this.c = c;
    }
}
