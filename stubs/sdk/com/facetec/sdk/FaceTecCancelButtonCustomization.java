// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.graphics.Rect;

public final class FaceTecCancelButtonCustomization {

    public enum ButtonLocation { CUSTOM, TOP_LEFT, TOP_RIGHT, DISABLED }

    public int customImage;
    private ButtonLocation location = ButtonLocation.TOP_LEFT;
    private Rect customLocation = new Rect();

    public ButtonLocation getLocation() {
        return location;
    }

    public void setLocation(ButtonLocation location) {
        this.location = location;
    }

    public void setCustomLocation(Rect customLocation) {
        this.customLocation = customLocation;
    }
}
