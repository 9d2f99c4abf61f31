// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.graphics.Typeface;

public final class FaceTecGuidanceCustomization {
    public int backgroundColors;
    public int foregroundColor;
    public Typeface headerFont;
    public Typeface subtextFont;
    public int buttonBackgroundNormalColor;
    public int buttonBackgroundHighlightColor;
    public int buttonBackgroundDisabledColor;
    public int buttonBorderColor;
    public int buttonBorderWidth;
    public int buttonCornerRadius;
    public Typeface buttonFont;
    public int buttonTextNormalColor;
    public int buttonTextDisabledColor;
    public int cameraPermissionsScreenImage;
    public Typeface readyScreenHeaderFont;
    public int readyScreenHeaderTextColor;
    public Typeface readyScreenSubtextFont;
    public int readyScreenSubtextTextColor;
    public int readyScreenTextBackgroundColor;
    public int retryScreenHeaderTextColor;
    public int retryScreenImageBorderColor;
    public int retryScreenOvalStrokeColor;
    public int retryScreenSubtextTextColor;
}
