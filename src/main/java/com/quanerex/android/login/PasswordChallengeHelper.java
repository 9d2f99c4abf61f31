/*
 * Builds the enter_password response for a password challenge and attaches any recaptcha data from
 * the same parameters.
 */
package com.quanerex.android.login;

import com.google.gson.JsonObject;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

public abstract class PasswordChallengeHelper extends ChallengeHelper {

    public static ChallengeResponseResource.Response buildPasswordResponse(com.google.mlkit.common.internal.model.KindHolder parameters) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "enter_password";
        // A non-null parameters.b is cast to String, stored under "password" in the answer, and
        // also kept as the SmartLockSaveHandler singleton's pending password. When it is null, the
        // response has no answer, but the recaptcha data still applies.
        String str = (String) parameters.b;
        if (str != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("password", str);
            response.answer = jsonObject;
            SmartLockSaveHandler.getInstance().pendingPassword = str;
        }
        applyRecaptchaSession(response, parameters);
        return response;
    }
}
