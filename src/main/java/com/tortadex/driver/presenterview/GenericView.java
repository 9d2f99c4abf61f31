/*
 * Marker view type for generic activities that adds nothing to MvpView.
 */
package com.tortadex.driver.presenterview;

import com.tortadex.driver.mvp.view.MvpView;

public interface GenericView extends MvpView {
}
