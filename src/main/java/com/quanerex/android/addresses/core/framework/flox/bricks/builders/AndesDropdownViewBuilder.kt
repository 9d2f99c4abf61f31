/*
 * Registers the "xprodfe_dropdown" brick, which builds an AndesDropdownFloxWrapper and, on every
 * data update, runs the shared FloxAttributes handling before passing the flox and the data to the
 * wrapper's bind.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AndesDropdownFloxWrapper
import com.quanerex.android.flox.engine.Flox

@BrickRegistration(keys = ["xprodfe_dropdown"], dataType = AndesDropdownData::class)
class AndesDropdownViewBuilder :
    FloxAttributes<AndesDropdownFloxWrapper, AndesDropdownData> {

    override fun buildContainer(flox: Flox): View = AndesDropdownFloxWrapper(flox.currentContext!!, null, 0)

    override fun updateData(flox: Flox, view: AndesDropdownFloxWrapper, data: AndesDropdownData) {
        // The inherited handling runs first, so anything bind sets is applied last.
        super.updateData(flox, view, data)

        view.bind(flox, data)
    }
}
