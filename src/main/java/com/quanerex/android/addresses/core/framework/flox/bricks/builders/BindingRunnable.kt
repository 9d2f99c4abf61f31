/*
 * A Runnable with two jobs chosen by kind. Kind 0 pushes new and original text field models into a
 * text input wrapper. Any other kind records one finished result code toward a shared combined
 * result. The four constructor fields are cast differently in each branch, so callers must pass
 * objects of exactly the types that branch expects.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import io.opentelemetry.sdk.common.CompletableResultCode
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.flox.engine.Flox
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BindingRunnable(
    val target: Any,
    val flox: Any?,
    val data: Any?,
    val originalData: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as AndesTextInputFloxWrapper<*, TextFieldModel>).update(
                    flox as Flox,
                    data as TextFieldModel,
                    originalData as TextFieldModel
                )
            }
            else -> {
                // Settles the combined result once the last pending result has completed.
                val code = target as CompletableResultCode
                val failed = flox as AtomicBoolean
                val pending = data as AtomicInteger
                val result = originalData as CompletableResultCode
                if (!code.isSuccess) {
                    failed.set(true)
                }
                // Only the run that brings the counter to zero settles the result. For example,
                // with the counter at 3 and one failed code among the three runs, the third run
                // calls fail.
                if (pending.decrementAndGet() == 0) {
                    if (failed.get()) {
                        result.fail()
                    } else {
                        result.succeed()
                    }
                }
            }
        }
    }
}
