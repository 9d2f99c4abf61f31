/*
 * Wraps one presenter so the activity can keep it across configuration changes.
 */
package com.tortadex.driver.mvp.delegate;

import com.tortadex.driver.presenterview.BasePresenter;

public final class PresenterHolder {
  public final BasePresenter presenter;

  public PresenterHolder(BasePresenter presenter) {
    this.presenter = presenter;
  }
}
