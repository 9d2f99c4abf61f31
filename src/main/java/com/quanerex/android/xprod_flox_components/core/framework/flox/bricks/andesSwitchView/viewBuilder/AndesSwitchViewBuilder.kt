/*
 * Creates and configures a switch brick for the "xprodfe_switch" UI type. buildBrick only calls
 * buildContainer, which makes a full-width, wrap-height AndesSwitch. bindView then copies each
 * non-null field of AndesSwitchViewData onto that switch and registers a status-change listener
 * last. A null field leaves the switch's existing setting untouched.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder

import android.widget.LinearLayout

import com.quanerex.android.andesui.switchandes.AndesSwitch
import com.quanerex.android.andesui.switchandes.align.AndesSwitchAlign
import com.quanerex.android.andesui.switchandes.align.AndesSwitchVerticalAlign
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus
import com.quanerex.android.andesui.switchandes.type.AndesSwitchType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.TypedBrickViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data.AndesSwitchViewData
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BrickUiType

@BrickUiType(uiType = "xprodfe_switch")
class AndesSwitchViewBuilder : TypedBrickViewBuilder<AndesSwitch, AndesSwitchViewData> {

    /**
     * The `!!` throws if Flox has no current context, so this must run while a context is
     * attached.
     */
    override fun buildContainer(flox: Flox): AndesSwitch = AndesSwitch(flox.currentContext!!).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bindView(flox: Flox, andesSwitch: AndesSwitch, brick: FloxBrick<*>) {
        with(andesSwitch) {
            (brick.data as AndesSwitchViewData?)?.let {
                it.text?.let { text -> setText(text) }
                it.align?.let {
                    setAlign(
                        when(it) {
                            AndesSwitchViewData.SwitchAlign.LEFT -> AndesSwitchAlign.LEFT
                            AndesSwitchViewData.SwitchAlign.RIGHT -> AndesSwitchAlign.RIGHT
                        }
                    )
                }
                // true maps to the DISABLED type and false to ENABLED; null keeps whatever type
                // the switch already has.
                it.disabled?.let { disabled ->
                    setType(if (disabled) AndesSwitchType.DISABLED else AndesSwitchType.ENABLED)
                }
                it.checked?.let { check ->
                    setStatus(if (check) AndesSwitchStatus.CHECKED else AndesSwitchStatus.UNCHECKED)
                }
                it.verticalAlign?.let { aligned ->
                    setVerticalAlign(
                        when(aligned) {
                            AndesSwitchViewData.SwitchVerticalAlign.TOP -> AndesSwitchVerticalAlign.TOP
                            AndesSwitchViewData.SwitchVerticalAlign.CENTER -> AndesSwitchVerticalAlign.CENTER
                        }
                    )
                }
                // The listener receives the switch, this binding's data and the Flox instance, and
                // it is attached after the status is set above.
                setOnStatusChangeListener(AndesSwitchViewListener(this, it, flox))
            }
        }
    }

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>) = buildContainer(flox)
}
