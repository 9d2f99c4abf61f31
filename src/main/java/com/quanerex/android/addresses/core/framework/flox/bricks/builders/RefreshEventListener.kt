package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent

internal class RefreshEventListener(
    private val event: FloxEvent<*>,
    private val flox: Flox
) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each swipe-to-refresh forwards the same event and flox, with null as the third argument.
     */
    override fun onRefresh() {
        kotlin.jvm.internal.e.Z(event, flox, null)
    }
}
