package com.tortadex.driver.mvp.view;

/**
 * Marker for the view side of the MVP (Model View Presenter) pattern.
 */
public interface MvpView {
}
