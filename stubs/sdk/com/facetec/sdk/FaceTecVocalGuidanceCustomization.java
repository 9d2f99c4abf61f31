// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

public final class FaceTecVocalGuidanceCustomization {

    public enum VocalGuidanceMode { FULL_VOCAL_GUIDANCE, MINIMAL_VOCAL_GUIDANCE, NO_VOCAL_GUIDANCE }

    public VocalGuidanceMode mode = VocalGuidanceMode.NO_VOCAL_GUIDANCE;
    public int facescanSuccessfulSoundFile;
    public int pleaseFrameYourFaceInTheOvalSoundFile;
    public int pleaseMoveCloserSoundFile;
    public int pleasePressTheButtonToStartSoundFile;
    public int pleaseRetrySoundFile;
    public int uploadingSoundFile;
}
