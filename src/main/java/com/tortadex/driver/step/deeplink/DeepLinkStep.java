/*
 * Presenter for the deep link step that adds nothing to DefaultPresenter and only forwards its
 * constructor arguments.
 */
package com.tortadex.driver.step.deeplink;

import android.content.Context;

import com.tortadex.driver.presenterview.DefaultPresenter;

public final class DeepLinkStep extends DefaultPresenter {

    public DeepLinkStep(Context context, final String str) {
        super(context, str);
    }

}
