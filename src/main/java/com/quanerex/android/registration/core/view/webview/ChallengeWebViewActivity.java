/*
 * Shows a challenge page and returns its outcome to the activity that started it. onCreate reads
 * the three tracks from the intent, sends the view track, and then loads the page, or shows a 500
 * error if the web view or the URL is missing. Reaching the callback URL, pressing up and pressing
 * back all end in onUrlResult. That method reads the "code" query parameter, sends the cancel or
 * resolve track, returns a ChallengeResponse under "challenge_response" with RESULT_OK, and
 * finishes.
 */
package com.quanerex.android.registration.core.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.quanerex.android.registration.core.tracking.TrackingHelper;
import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.ChallengeResponse;
import com.quanerex.android.registration.core.tracking.model.Track;

public class ChallengeWebViewActivity extends AbstractWebViewActivity {

    public TrackingHelper tracker;

    public Track viewTrack;

    public Track canceledTrack;

    public Track resolvedTrack;

    @Override
    public final void onUrlResult(final String url) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();

        // For example, a URL ending in ?code=abc yields "abc". An empty URL gives "", and a URL
        // without a code parameter gives null, which the next line turns into "".
        final String code = TextUtils.isEmpty(url) ? "" : Uri.parse(url).getQueryParameter("code");
        final ChallengeResponse response = new ChallengeResponse(TextUtils.isEmpty(code) ? "" : code);

        // An empty response is tracked with canceledTrack, any other response with resolvedTrack.
        // Each track goes to both Melidata and Analytics.
        if (TextUtils.isEmpty(response.getResponse())) {
            ensureTracker();
            tracker.trackMelidata(canceledTrack);
            tracker.trackAnalytics(canceledTrack, getApplicationContext());
        } else {
            ensureTracker();
            tracker.trackMelidata(resolvedTrack);
            tracker.trackAnalytics(resolvedTrack, getApplicationContext());
        }

        bundle.putSerializable("challenge_response", response);
        intent.putExtras(bundle);
        // RESULT_OK is sent even on a cancel, so the caller tells the two apart only by an empty
        // response. It is set before finish so that the result is delivered.
        setResult(RESULT_OK, intent);
        finish();
        // Runs after finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.registration_fade_in, R.anim.registration_slide_out_right);
    }

    /**
     * Creates the tracker lazily, so the tracking calls never run on a null helper.
     */
    public final void ensureTracker() {
        if (tracker == null) {
            tracker = new TrackingHelper();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry animation, paired with the exit animation set in onUrlResult.
        overridePendingTransition(R.anim.registration_slide_in_right, R.anim.registration_fade_out);
        final String toolbarTitle = getIntent().getStringExtra("title");
        // super.onCreate has already set the content view, so the toolbar can be found here.
        final Toolbar toolbar = findViewById(R.id.registration_screen_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.show();
        AddressesFloxUtils.setupToolbar(this, toolbar, toolbarTitle);

        // Each track is null if its extra is missing.
        viewTrack = (Track) getIntent().getSerializableExtra("view_track");
        canceledTrack = (Track) getIntent().getSerializableExtra("canceled_track");
        resolvedTrack = (Track) getIntent().getSerializableExtra("resolved_track");

        tracker = new TrackingHelper();

        ensureTracker();
        tracker.trackMelidata(viewTrack);
        tracker.trackAnalytics(viewTrack, getApplicationContext());

        if (getWebView() != null && url != null) {
            // The spinner appears before the load, and the delegate hides it when the page
            // finishes.
            showSpinner();
            loadUrl(url);
        } else {
            // Retrying from this error loads an empty URL, because url was unusable.
            showError(500, "");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onUrlResult("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // super is not called because onUrlResult already finishes the activity, so back acts as a
        // cancel.
        onUrlResult("");
    }
}
