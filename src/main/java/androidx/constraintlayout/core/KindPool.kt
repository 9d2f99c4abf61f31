package androidx.constraintlayout.core

/**
 * Pool of up to [capacity] reusable solver objects (the row and variable pools of the solver's
 * cache); [kind] 0 is the plain pool. Backed by the solver's own simple pool.
 */
class KindPool(capacity: Int, @JvmField val kind: Int) {
    private val pool = Pools.SimplePool<Any>(capacity)

    /** A pooled instance, or null when the pool is empty. */
    fun acquire(): Any? = pool.acquire()

    /** Returns [instance] to the pool; false when the pool is full. */
    fun release(instance: Any): Boolean = pool.release(instance)
}
