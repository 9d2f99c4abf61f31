// Stand-in for the crop options of the image cropper (see CropImage.java).
package com.theartofdev.edmodo.cropper;

/** Crop options: the aspect ratio m:n, kept when l is true. */
public final class j {

    public int m = 1;
    public int n = 1;
    public boolean l;

    /** Checks the options before they are used. */
    public void a() {
        if (m <= 0 || n <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }
}
