/*
 * Runnable that calls onTimeRangeUpdated on the widget's listener, if one is set; action 0 and
 * every other action value run the same call.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

class ListenerNotifier(private val widget: TimeRangeWidget, private val action: Int) : Runnable {
    override fun run() {
        when(action){
            0 -> widget.listener?.let { listener ->
                listener.onTimeRangeUpdated(widget)
            }
            else -> widget.listener?.let { listener ->
                listener.onTimeRangeUpdated(widget)
            }
        }
    }
}
