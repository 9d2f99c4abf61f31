package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.TypedBrickViewBuilder

/**
 * An addresses brick view builder: besides its own data, each update applies the style every
 * addresses brick may carry ([BaseStyleData]: spacing as margins, visibility, background colour).
 * The apply*Defaults functions are what an override runs to keep that common behaviour. [V] has
 * no View bound: with one, the typed bindView of [TypedBrickViewBuilder] would clash on the JVM with its View form.
 */
interface FloxAttributes<V, D> : TypedBrickViewBuilder<V, D> {

    override fun updateData(flox: Flox, view: V, data: D) {
        applyUpdateDefaults(flox, view, data)
    }

    /** The common part of the first data: nothing beyond what each update applies. */
    fun applyCreatedDefaults(flox: Flox, view: V, data: D) {}

    /** The common part of every update: the brick's style. */
    fun applyUpdateDefaults(flox: Flox, view: V, data: D) {
        val style = data as? BaseStyleData<*> ?: return
        val styled = view as View
        style.spacing?.setAsMargin(styled)
        style.visibility?.let { styled.visibility = it.androidVisibility }
        style.backgroundColor?.let { styled.setBackgroundColor(Color.parseColor(it)) }
    }

    /** The common handling of a changed data: it is applied again. */
    fun applyDefaults(flox: Flox, view: V, data: D) {
        updateData(flox, view, data)
    }

    /** The common binding of a brick: its data now and on every change. */
    fun applyBrickDefaults(flox: Flox, view: V, brick: FloxBrick<*>) {
        bindBrickData(flox, view, brick)
    }
}
