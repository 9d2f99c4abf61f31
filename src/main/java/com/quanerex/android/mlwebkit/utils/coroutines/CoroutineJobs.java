package com.quanerex.android.mlwebkit.utils.coroutines;

import com.google.firebase.ml.modeldownloader.internal.q;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.n;

import kotlinx.coroutines.g0;
import kotlinx.coroutines.i1;

public abstract class CoroutineJobs {
  public static final LinkedHashMap runningJobs = new LinkedHashMap();

  // Lanza el bloque sólo si no hay un job activo con el mismo id; si lo hay, devuelve null.
  public static final i1 launchUniqueJob(g0 scope, n block) {
    i1 job;
    // The id is fixed, so every caller in the process shares one slot, whatever scope or block it
    // passes.
    if (runningJobs.containsKey("get-json-from-network-id")) {
      i1 runningJob = (i1)runningJobs.get("get-json-from-network-id");
      if ((runningJob != null ? runningJob.a() : false)) {
        job = null;
        return job;
      }
    }

    // Drops a stored job that failed the check before the new one takes its place.
    runningJobs.remove("get-json-from-network-id");
    job = q.l(scope, null, null, block, 3);
    runningJobs.put("get-json-from-network-id", job);
    return job;
  }
}
