/*
 * Passes its stored url and the activity to LmsModule.retrofit, which is read when perform runs
 * rather than at construction; perform always returns true.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.action;

import android.app.Activity;

import com.quanerex.android.webkitlms.lms.web.di.LmsModule;

/**
 * Open url action.
 */
public final class OpenUrlAction implements LmsAction {
    public final String url;

    public OpenUrlAction(final String url) {
        retrofit2.a handler = LmsModule.retrofit;
        this.url = url;
    }

    @Override
    public final boolean perform(final Activity activity) {
        LmsModule.retrofit.J(this.url, activity);
        return true;
    }
}
