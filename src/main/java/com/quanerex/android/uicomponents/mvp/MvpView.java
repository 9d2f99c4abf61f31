package com.quanerex.android.uicomponents.mvp;

/**
 * A View in the MVP arch to be controlled by a Presenter.
 */
public interface MvpView {

    /**
     * Retrieves the {@link ViewContract} to attach to the presenter.
     *
     * @return the view contract of this View.
     */
    ViewContract getMvpView();
}
