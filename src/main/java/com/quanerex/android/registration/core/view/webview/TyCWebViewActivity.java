/*
 * Shows a web page full screen with the app bar hidden and sends no result back. Because
 * onUrlResult does nothing, reaching the callback URL stops that navigation in the delegate but
 * leaves the screen open. The user leaves only by pressing back, with slide animations in and out.
 */
package com.quanerex.android.registration.core.view.webview;

import android.os.Bundle;
import android.view.View;

import com.tortadex.driver.R;

public class TyCWebViewActivity extends AbstractWebViewActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onUrlResult(final String url) {
        // Nothing to do here.
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.registration_slide_in_right, R.anim.registration_fade_out);

        final View appBarLayout = findViewById(R.id.registration_appbar_layout);
        appBarLayout.setVisibility(View.GONE);

        // No spinner is shown before loading here, unlike the challenge screen.
        if (getWebView() != null && url != null) {
            loadUrl(url);
        } else {
            showError(500, "");
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.registration_fade_in, R.anim.registration_slide_out_right);
        super.onBackPressed();
    }
}
