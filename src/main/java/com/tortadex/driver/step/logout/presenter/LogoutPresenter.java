/*
 * Logout step presenter that adds nothing to DefaultPresenter and only passes the context and
 * proxy key to its constructor.
 */
package com.tortadex.driver.step.logout.presenter;

import android.content.Context;

import com.tortadex.driver.presenterview.DefaultPresenter;

public final class LogoutPresenter extends DefaultPresenter {

    public LogoutPresenter(final Context context,
                           final String proxyKey) {
        super(context, proxyKey);
    }
}
