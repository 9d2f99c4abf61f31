package androidx.window.core

import com.google.firebase.ml.modeldownloader.internal.r

/**
 * Holds a [value] that has passed its checks so far. A check in [O] that the
 * value fails yields a [d] carrying that check's message instead.
 */
class f(
    val value: Any,
    val verificationMode: `SpecificationComputer$VerificationMode`,
    val n: e
) : r() {
    val l = "n"
    override fun O(
        label: String,
        condition: (Any) -> Boolean
    ): r {
        // A passing check returns this so checks can chain. The first failing label decides the
        // result.
        return if (condition(value)) this else d(
            value,
            l,
            label,
            n,
            verificationMode
        )
    }
    /**
     * The value is returned whether or not any check has run.
     */
    override fun e(): Any = value
}
