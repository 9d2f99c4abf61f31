package com.quanerex.android.mlwebkit.util;

import com.google.android.play.core.integrity.f;
import com.google.firebase.ml.modeldownloader.internal.q;

import java.util.List;

import kotlinx.coroutines.internal.c;
import kotlinx.coroutines.internal.k;
import kotlinx.coroutines.k1;
import kotlinx.coroutines.v;

public final class CoroutineListRunner {

  public final k1 job;
  public final c scope;

  public CoroutineListRunner() {
    v completableJob = f.a();
    this.job = (k1) completableJob;
    // The scope's context holds the same job stored in the job field, so both refer to one Job.
    this.scope = (c) com.google.firebase.a.b(k.a_2.plus(completableJob));
  }

  public final List resolveBlocking(List actions) {
    // The block's result is cast to List, so anything else throws ClassCastException.
    return (List) q.n(new CoroutineBlock$runBlocking$1(actions, null));
  }
}
