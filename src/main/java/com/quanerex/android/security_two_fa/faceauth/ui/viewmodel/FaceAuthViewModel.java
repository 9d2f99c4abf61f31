/*
 * Collects Rx subscriptions in one CompositeDisposable and disposes all of them in onCleared, when
 * the ViewModel is discarded.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class FaceAuthViewModel extends ViewModel {

  public final CompositeDisposable compositeDisposable = new CompositeDisposable();

  @Override
  public final void onCleared() {
    compositeDisposable.dispose();
  }

}
