// Stand-in for play-services-recaptcha's RecaptchaClient: init opens a handle for a site key, execute
// hands out an opaque token for an action on an open handle, close closes the handle.
package com.google.android.gms.recaptcha;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class RecaptchaClient {

    private final Context context;

    RecaptchaClient(Context context) {
        this.context = context;
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("site key is empty"));
        }
        return Tasks.forResult(new RecaptchaHandle(siteKey, context.getPackageName()));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle == null || handle.isClosed()) {
            return Tasks.forException(new IllegalStateException("reCAPTCHA handle is not open"));
        }
        String token = handle.siteKey + "." + action.getAction() + "." + UUID.randomUUID();
        return Tasks.forResult(new RecaptchaResultData(token));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(handle.close());
    }
}
