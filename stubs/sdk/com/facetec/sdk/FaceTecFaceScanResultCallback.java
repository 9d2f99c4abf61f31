// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

/** How the project ends a session once it has processed its face scan. */
public final class FaceTecFaceScanResultCallback {

    private boolean done;

    public void cancel() {
        done = true;
    }

    /** Hands on the server's scan result blob; false once the session has ended. */
    public boolean proceedToNextStep(String scanResultBlob) {
        if (done || scanResultBlob == null) {
            return false;
        }
        done = true;
        return true;
    }
}
