package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesContainer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(dataType = FormData::class, keys = ["form"])
class FormBrickViewBuilder : BaseBrickViewBuilder<ViewGroup, FormData>() {

    override fun buildContainer(flox: Flox): View = AddressesContainer(flox.currentContext!!)

    override fun bindView(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) =
        bindChildren(flox, view, brick)

    /**
     * FormData is available through [currentFormData] only while the children are bound; a brick without data
     * gets a default FormData.
     */
    override fun bindChildren(flox: Flox, view: ViewGroup, brick: FloxBrick<*>) {
        // The form data is only set while the children are bound
        currentFormData =
            brick.data as FormData? ?: FormData()
        super.bindChildren(flox, view, brick)
        // Cleared afterwards, so binds that happen outside this call see null.
        currentFormData = null
    }

    companion object {
        /** The data of the form whose children are being bound, null outside that binding. */
        @JvmStatic
        var currentFormData: FormData? = null
    }
}
