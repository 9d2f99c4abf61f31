/*
 * A lifecycle Observer that rebinds a view when an observed model carries a pending update. A
 * shared flag lets one notification that follows binding be skipped. When the flag is set, it is
 * cleared and nothing else happens. Kind 0 treats the owner as a BrickViewBuilder and the data as
 * an UpdatableFloxModel. Any other kind treats the owner as an AndesTextViewViewBuilder and the
 * data as AndesTextViewData.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.addresses.core.framework.flox.core.UpdatableFloxModel
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.data.AndesTextViewData
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.viewBuilder.AndesTextViewViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.FloxUpdatable
import kotlin.jvm.internal.Ref

class LastUpdateObserver(
    val bindingFlag: Ref.BooleanRef, val owner: Any, val flox: Flox, val view: View, val kind: Int
): Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // A set flag absorbs exactly one change, and the next change is handled normally.
                if (bindingFlag.element) {
                    bindingFlag.element = false
                } else if (data != null) {
                    val updatableData = data as? UpdatableFloxModel
                    if (updatableData != null) {
                        val lastUpdate = updatableData.lastUpdate
                        if (lastUpdate != null) {
                            (owner as BrickViewBuilder).bindData(flox, view, lastUpdate, data)
                        }
                        // lastUpdate is cleared even when it was already null, so a later
                        // notification does not reapply the same update.
                        updatableData.lastUpdate = null
                    }
                }
            }
            else -> {
                if (bindingFlag.element) {
                    bindingFlag.element = false
                } else if (data is FloxUpdatable) {
                    val update = data.lastUpdate
                    if (update != null) {
                        (owner as AndesTextViewViewBuilder).applyData(
                            flox,
                            view as AndesTextView,
                            update as AndesTextViewData,
                            data as AndesTextViewData?
                        )
                    }
                }
            }
        }
    }
}
