// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.graphics.Typeface;

public final class FaceTecResultScreenCustomization {
    public int activityIndicatorColor;
    public int backgroundColors;
    public int foregroundColor;
    public Typeface messageFont;
    public int customActivityIndicatorImage;
    public int customActivityIndicatorRotationInterval;
    public int resultAnimationBackgroundColor;
    public int resultAnimationForegroundColor;
    public int resultAnimationSuccessBackgroundImage;
    public boolean showUploadProgressBar;
    public int uploadProgressFillColor;
    public int uploadProgressTrackColor;
}
