/*
 * Acts as a pass-through screen: onCreate starts one deep-link activity, then onResume finishes
 * this activity and sends a tracking event for a no-history path, so the screen does not stay
 * behind its target.
 */
package com.quanerex.android.registration.core.view.enter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.imagepipeline.nativecode.c;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.melidata.MelidataCore;

public class EnterSelectorActivity extends Activity {

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // A logged-in user opens the login deep link; anyone else goes to registration, which gets the launching
        // origin along.
        if (c.Y()) {
            startActivity(new SafeIntent(this, Uri.parse("meli://login")));
        } else {
            final Uri data = getIntent().getData();
            // A launching intent with no data URI, or with no origin parameter, yields an origin
            // passed as empty text.
            final String queryParameter = data != null ? data.getQueryParameter("origin") : null;
            final Uri parse = Uri.parse(String.format("meli://registration/?origin=%s", (queryParameter == null) ? "" : queryParameter));
            startActivity(new SafeIntent(this, parse));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Finishing in the first resume closes this screen right after it has launched its target.
        finish();
        MelidataCore.newEventTrack(null).setPath("/application/workaround/nohistory").send();
    }
}
