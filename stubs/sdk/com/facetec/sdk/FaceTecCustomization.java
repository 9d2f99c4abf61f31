// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
// The look the project gives the (absent) scan screens; the stand-in only keeps what is set.
package com.facetec.sdk;

public final class FaceTecCustomization {

    public static String overrideResultScreenSuccessMessage;

    public FaceTecSecurityWatermarkImage securityWatermarkImage = FaceTecSecurityWatermarkImage.FACETEC;
    public FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();
    public FaceTecCancelButtonCustomization cancelButtonCustomization = new FaceTecCancelButtonCustomization();
    public FaceTecFeedbackCustomization feedbackCustomization = new FaceTecFeedbackCustomization();
    public FaceTecFrameCustomization frameCustomization = new FaceTecFrameCustomization();
    public FaceTecGuidanceCustomization guidanceCustomization = new FaceTecGuidanceCustomization();
    public FaceTecOvalCustomization ovalCustomization = new FaceTecOvalCustomization();
    public FaceTecOverlayCustomization overlayCustomization = new FaceTecOverlayCustomization();
    public FaceTecResultScreenCustomization resultScreenCustomization = new FaceTecResultScreenCustomization();

    public void setCancelButtonCustomization(FaceTecCancelButtonCustomization customization) {
        cancelButtonCustomization = customization;
    }

    public void setFeedbackCustomization(FaceTecFeedbackCustomization customization) {
        feedbackCustomization = customization;
    }

    public void setFrameCustomization(FaceTecFrameCustomization customization) {
        frameCustomization = customization;
    }

    public void setGuidanceCustomization(FaceTecGuidanceCustomization customization) {
        guidanceCustomization = customization;
    }

    public void setOvalCustomization(FaceTecOvalCustomization customization) {
        ovalCustomization = customization;
    }

    public void setOverlayCustomization(FaceTecOverlayCustomization customization) {
        overlayCustomization = customization;
    }

    public void setResultScreenCustomization(FaceTecResultScreenCustomization customization) {
        resultScreenCustomization = customization;
    }
}
