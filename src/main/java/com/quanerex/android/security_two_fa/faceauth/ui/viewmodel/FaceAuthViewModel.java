package com.quanerex.android.security_two_fa.faceauth.ui.viewmodel;

import androidx.lifecycle.k0;

public class FaceAuthViewModel extends k0 {

  public final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a(0);

  @Override
  public final void a() {
    disposables.dispose();
  }

}
