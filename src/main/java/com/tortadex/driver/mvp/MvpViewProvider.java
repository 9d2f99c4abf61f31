package com.tortadex.driver.mvp;

import com.tortadex.driver.mvp.view.MvpView;

/**
 * Contract for retrieval of the UI 'view' instance.
 */
public interface MvpViewProvider {
  /**
   * Return the UI 'view' instance.
   */
  MvpView getMvpView();
}
