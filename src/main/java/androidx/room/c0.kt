package androidx.room

/**
 * Launch options of a flox screen or deep link (a merged app class): [a] is the transition mode
 * ("push", "modal", ...), [b_3] whether a deep link leaves the app. The copy constructor keeps
 * the options built so far.
 */
class c0() {
    @JvmField
    var a: String? = null

    @JvmField
    var b_3: Boolean = false

    constructor(other: c0) : this() {
        a = other.a
        b_3 = other.b_3
    }
}
