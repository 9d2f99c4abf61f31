package com.google.firebase.iid

import android.net.Uri

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.view_builders.PaginatedListBrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.PaginationState
import com.quanerex.android.scanner.base.internal.resolve.ResolveListener
import com.quanerex.android.scanner.base.internal.resolve.Resolver

/**
 * Holder of four values whose role is picked by the constructor used; [kind] names that role:
 * 0 pagination request, 1 scan resolver, 2 split link, 3 work initializer providers,
 * 4 drawee config builder.
 */
class KindResolver : Resolver {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c_2: Any? = null
    @JvmField var d_2: Any? = null
    @JvmField var kind: Int = 0

    /**
     * Pagination form: a is the event that loads the next page, b the state it marks as running,
     * c_2 the flox that performs it and d_2 the builder that shows the loading row.
     */
    constructor(builder: PaginatedListBrickViewBuilder, event: FloxEvent<*>?, state: PaginationState, flox: Flox, unused: Void?) {
        a = event
        b = state
        c_2 = flox
        d_2 = builder
        kind = 0
    }

    /**
     * Resolver form: c_2 is the resolver that does the work, b the cache of resolved results and
     * d_2 the tracker set by [setTracker] while the screen is resumed.
     */
    constructor(controller: Resolver, results: Any?) {
        c_2 = controller
        b = results
        kind = 1
    }

    /**
     * Split link form: a is the experiment, b the link to open without a variant, c_2 the suffix
     * of the variant's target link key and d_2 the other query parameters, each put into the
     * target link in place of its `${name}`.
     */
    constructor(link: Uri?) {
        val params = LinkedHashMap<String, String>()
        if (link != null && link.isHierarchical) {
            for (name in link.queryParameterNames) {
                val value = link.getQueryParameter(name) ?: ""
                when (name) {
                    "experiment" -> a = value
                    "default_link" -> b = value
                    "suffix" -> c_2 = value
                    else -> params[name] = value
                }
            }
        }
        if (a == null) a = ""
        if (b == null) b = "meli://home"
        if (c_2 == null) c_2 = ""
        d_2 = params
        kind = 2
    }

    /**
     * Work initializer form: the providers of the executor (a), the event store (b), the work
     * scheduler (c_2) and the synchronization guard (d_2).
     */
    constructor(executor: Any?, eventStore: Any?, scheduler: Any?, guard: Any?) {
        a = executor
        b = eventStore
        c_2 = scheduler
        d_2 = guard
        kind = 3
    }

    /**
     * Selector form: 4 is the drawee config builder, whose drawable factories (a), debug overlay
     * supplier (b), controller factory (c_2) and image perf listener (d_2) start unset.
     */
    constructor(selector: Int) {
        kind = selector
    }

    /** Resolver form: sets the tracker, or clears it with null. */
    fun setTracker(tracker: Any?) {
        d_2 = tracker
    }

    override fun resolve(listener: ResolveListener) {
        (c_2 as Resolver).resolve(listener)
    }

    override fun cancel() {
        (c_2 as Resolver).cancel()
    }
}
