package com.quanerex.android.webkitlms.lms.web.presentation.action;

import android.app.Activity;

import com.quanerex.android.webkitlms.lms.web.di.LmsModule;

/**
 * Navigate home action.
 */

public final class NavigateHomeAction implements LmsAction {
    public final retrofit2.a webService;

    public NavigateHomeAction() {
        LmsModule module = LmsModule.instance;
        // Read once at construction, so later changes to LmsModule.retrofit do not reach this
        // action.
        this.webService = LmsModule.retrofit;
    }

    @Override
    public final boolean perform(final Activity activity) {
        com.facebook.imagepipeline.nativecode.c.a0();
        retrofit2.a handler = this.webService;
        // When the handler is null, navigation is skipped but true is still returned, so callers
        // see the same result either way.
        if (handler == null) {
            return true;
        }
        handler.J("lms://app/", activity);
        return true;
    }
}
