/*
 * Holds one presenter so an activity can hand it across configuration changes.
 */
package com.quanerex.android.uicomponents.mvp;

public final class PresenterDelegate {

    public final MvpPresenter presenter;

    public PresenterDelegate(final MvpPresenter presenter) {
        this.presenter = presenter;
    }
}
