// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

public final class FaceTecOverlayCustomization {
    public int backgroundColor;
    public boolean showBrandingImage;
}
