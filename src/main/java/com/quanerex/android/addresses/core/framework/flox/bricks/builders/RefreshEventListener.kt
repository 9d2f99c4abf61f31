package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent

internal class RefreshEventListener(
    private val event: FloxEvent<*>,
    private val flox: Flox
) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each swipe-to-refresh performs the same event on the same flox, with no completion callback.
     */
    override fun onRefresh() {
        flox.performEvent(event, null)
    }
}
