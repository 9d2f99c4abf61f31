/*
 * Owns a main-dispatcher coroutine scope tied to its own job, and resolves action lists through a
 * blocking CoroutineBlock run.
 */
package com.quanerex.android.mlwebkit.util;

import java.util.List;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class CoroutineListRunner {

  public final Job job;
  public final CoroutineScope scope;

  public CoroutineListRunner() {
    // A parentless job, so cancelling it stops this scope's coroutines only.
    CompletableJob completableJob = JobKt.Job(null);
    this.job = completableJob;
    this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(completableJob));
  }

  public final List resolveBlocking(List actions) {
    // Runs on a new CoroutineBlock, not on scope.
    return new CoroutineBlock().runBlocking(actions);
  }
}
