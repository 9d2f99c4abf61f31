/*
 * Handles the buttons of the phone validation screen: kind 0 goes back, and any other kind asks
 * for the code another way, depending on the current channel.
 */
package com.quanerex.android.login;

import android.view.View;

import com.google.gson.JsonObject;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.Objects;

public final class PhoneValidationClickListener implements View.OnClickListener {

    public final int kind;

    public final PhoneValidationActivity activity;

    public PhoneValidationClickListener(PhoneValidationActivity phoneValidationActivity, int i) {
        this.kind = i;
        this.activity = phoneValidationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                // Runs before the channel check, so both the rechallenge path and the fallback
                // path start with input locked.
                this.activity.lockInput();
                // A code sent by SMS is requested again by voice call: a phone_validation response
                // marked as a rechallenge, with answer {"channel": "call"}, is appended to the
                // current challenge and sent. The match ignores case, and a null channel takes the
                // fallback path.
                if ("sms".equalsIgnoreCase(this.activity.phoneValidationData.channel)) {
                    MelidataCore melidataCore = this.activity.trackingHelper.melidataCore;
                    TrackType trackType = TrackType.EVENT;
                    Objects.requireNonNull(melidataCore);
                    new TrackBuilder(trackType, "/login/auth/phone_validation/rechallenge").send();
                    // The typed code is cleared before the rechallenge goes out.
                    this.activity.textField.setText("");
                    ChallengeResponseResource challengeResourceresponse = this.activity.response;
                    ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
                    response.code = "phone_validation";
                    response.rechallenge = Boolean.TRUE;
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("channel", "call");
                    response.answer = jsonObject;
                    challengeResourceresponse.addResponse(response);
                    ChallengeHelper.processChallengeResponse(challengeResourceresponse);
                    return;
                }
                // Any channel other than SMS leads to a web view after the fallback event is
                // tracked.
                MelidataCore melidataCore2 = this.activity.trackingHelper.melidataCore;
                TrackType trackType2 = TrackType.EVENT;
                Objects.requireNonNull(melidataCore2);
                new TrackBuilder(trackType2, "/login/auth/phone_validation/fallback").send();
                this.activity.openGenericWebView();
                return;
        }
    }
}
