// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.app.Activity;

/** How the project ends a session once it has processed its face scan; the session screen then closes. */
public final class FaceTecFaceScanResultCallback {

    private final Activity session;
    private boolean done;

    FaceTecFaceScanResultCallback(Activity session) {
        this.session = session;
    }

    public void cancel() {
        end(Activity.RESULT_CANCELED);
    }

    /** Hands on the server's scan result blob; false once the session has ended. */
    public boolean proceedToNextStep(String scanResultBlob) {
        if (done || scanResultBlob == null) {
            return false;
        }
        end(Activity.RESULT_OK);
        return true;
    }

    private void end(int resultCode) {
        if (!done) {
            done = true;
            session.runOnUiThread(() -> {
                session.setResult(resultCode);
                session.finish();
            });
        }
    }
}
