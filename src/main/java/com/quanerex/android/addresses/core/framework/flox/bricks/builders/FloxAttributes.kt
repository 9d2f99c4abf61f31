package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.view_builders.a

/**
 * An addresses brick view builder: besides its own data, each update applies the style every
 * addresses brick may carry ([BaseStyleData]: spacing as margins, visibility, background colour).
 */
interface FloxAttributes<V : View, D> : a<V, D> {

    override fun updateData(flox: Flox, view: V, data: D) {
        val style = data as? BaseStyleData<*> ?: return
        style.spacing?.setAsMargin(view)
        style.visibility?.let { view.visibility = it.androidVisibility }
        style.backgroundColor?.let { view.setBackgroundColor(Color.parseColor(it)) }
    }
}
