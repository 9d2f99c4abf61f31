/*
 * Finishes the given activity when performed and always reports true.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.action;

import android.app.Activity;

/**
 * Finish activity action.
 */
public final class FinishActivityAction implements LmsAction {
    @Override
    public final boolean perform(final Activity activity) {
        activity.finish();
        return true;
    }
}
