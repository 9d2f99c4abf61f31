/*
 * One Observer class serves several sources, picking its behaviour by kind. Kinds 0 and 1 deliver
 * each pending value once, kind 2 reapplies a brick to a text field, and any other kind shows or
 * hides a Flox overlay. The casts are unchecked, so a mismatched kind throws ClassCastException.
 */
package com.tortadex.android.charlie_toolkit.model

import androidx.lifecycle.Observer
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextFieldFloxWrapper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxBehaviour
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@Suppress("UNCHECKED_CAST")
class ObserverWrapper(
    private val target: Any,
    private val delegate: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { // QueuedLiveData
                target as QueuedLiveData<Any?>
                delegate as Observer<Any?>
                // The pending flag is shared by all wrappers of one LiveData, so only the first
                // observer to clear it gets each value. A lifecycle replay of the last value is
                // skipped.
                if (target.pending.compareAndSet(true, false)) {
                    delegate.onChanged(value)
                    // Takes one queued item and passes it to setValue, which re-arms pending and
                    // dispatches again.
                    if (target.queue.isNotEmpty()) target.setValue(target.queue.poll())
                }
            }
            1 -> { // SingleEventLiveData
                target as SingleEventLiveData<*>
                delegate as Observer<Any?>
                if (target.pending.compareAndSet(true, false)) {
                    delegate.onChanged(value)
                }
            }
            // The value is ignored; each change reapplies the delegate brick.
            2 -> { // AndesTextField
                (target as AndesTextFieldFloxWrapper).applyLeftComponent(delegate as FloxBrick<*>)
            }
            else -> { // FloxBehaviour
                target as FloxBehaviour
                delegate as Flox
                // A null value hides the overlay; otherwise the delegate builds the brick that is
                // shown.
                when (val it = value as FloxBrick<*>?) {
                    null -> target.hideOverlay()
                    else -> target.showOverlay(delegate.buildBrick(it))
                }
            }
        }
    }
}
