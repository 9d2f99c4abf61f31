// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the storage of a feature's event batches. A monitoring service: it keeps
// what it is given where a caller reads it back and sends nothing.
package com.datadog.android.v2.core.internal.storage;

import com.datadog.android.v2.api.context.a;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public interface o {

    /** Hands the batch being written (a new one when {@code forceNewBatch}) to the callback. */
    void l(a datadogContext, boolean forceNewBatch, Function1<Object, Unit> callback);

    /** Hands the next batch to read to the callback, or runs {@code noBatchCallback} when there is none. */
    void e(Function0<Unit> noBatchCallback, Function4<?, ?, ?, ?, ?> batchCallback);

    /** Hands the batch's data to the callback once the batch is read. */
    void f(b batchId, Function1<List<byte[]>, Unit> callback);
}
