package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.s
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesContainer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(dataType = FormData::class, keys = ["form"])
class FormBrickViewBuilder : BaseBrickViewBuilder<ViewGroup, FormData>() {

    override fun buildContainer(flox: Flox): View = AddressesContainer(flox.currentContext!!)

    override fun bindView(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) =
        bindChildren(flox, view as ViewGroup, brick)

    /**
     * FormData is available through s.f only while the children are bound; a brick without data
     * gets a default FormData.
     */
    override fun bindChildren(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        // The form data is only set while the children are bound
        s.f =
            brick.data as FormData? ?: FormData()
        super.bindChildren(flox, view, brick)
        // Cleared afterwards, so binds that happen outside this call see null.
        s.f = null
    }
}
