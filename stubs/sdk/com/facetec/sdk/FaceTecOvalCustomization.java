// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

public final class FaceTecOvalCustomization {
    public int progressColor1;
    public int progressColor2;
    public int progressStrokeWidth;
    public int strokeColor;
    public int strokeWidth;
}
