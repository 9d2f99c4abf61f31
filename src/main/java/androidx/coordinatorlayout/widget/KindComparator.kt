package androidx.coordinatorlayout.widget

import com.quanerex.android.configuration.manager.Configurable

/**
 * Comparator whose rule is picked by [kind].
 */
class KindComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(x: Any?, y: Any?): Int = when (kind) {
        // Configurables run from the highest priority down.
        13 -> (y as Configurable).priority.compareTo((x as Configurable).priority)
        else -> throw IllegalStateException("no comparator $kind")
    }
}
