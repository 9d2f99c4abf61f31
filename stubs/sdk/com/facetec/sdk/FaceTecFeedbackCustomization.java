// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.graphics.Typeface;

public final class FaceTecFeedbackCustomization {
    public int backgroundColors;
    public int cornerRadius;
    public int elevation;
    public boolean enablePulsatingText;
    public int textColor;
    public Typeface textFont;
}
