package com.quanerex.android.flox.engine.view_builders

import android.view.View
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

private val boundObservers = WeakHashMap<Any?, () -> Unit>()

/**
 * A [BrickViewBuilder] typed by the view [V] it builds and the brick data [D] it shows. Binding
 * hands the brick's first data to [createData] and [applyData], then each later data of the brick
 * to [applyData]; by default [applyData] runs [updateData].
 */
@Suppress("UNCHECKED_CAST")
interface TypedBrickViewBuilder<V, D> : BrickViewBuilder {

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View? = buildContainer(flox)

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) {
        bindView(flox, view as V, brick)
    }

    fun bindView(flox: Flox, view: V, brick: FloxBrick<*>) {
        bindBrickData(flox, view, brick)
    }

    /** Applies the brick's data now and observes its later changes while the activity lives or until the view is bound again. */
    fun bindBrickData(flox: Flox, view: V, brick: FloxBrick<*>) {
        boundObservers.remove(view)?.invoke()
        var current = brick.data as D?
        current?.let {
            createData(flox, view, it)
            applyData(flox, view, it, null)
        }
        val owner = flox.activity ?: return
        val liveData = brick.liveData ?: return
        val observer = Observer<Any?> { changed ->
            val newData = changed as D?
            if (newData != null && newData !== current) {
                if (current == null) createData(flox, view, newData)
                applyData(flox, view, newData, current)
                current = newData
            }
        }
        liveData.observe(owner, observer)
        // Held weakly, so a view whose activity is gone does not stay in the map through its observer.
        val observerRef = WeakReference(observer)
        boundObservers[view] = { observerRef.get()?.let { liveData.removeObserver(it) } }
    }

    /** Applies [data] to [view]; [previousData] is null the first time. */
    fun applyData(flox: Flox, view: V, data: D, previousData: D?) {
        updateData(flox, view, data)
    }

    /** Runs once, with the first data the view gets. */
    fun createData(flox: Flox, view: V, data: D) {}

    /** Runs with every data the view gets. */
    fun updateData(flox: Flox, view: V, data: D) {}
}
