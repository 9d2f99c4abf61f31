package com.quanerex.android.addresses.core.presentation.floxrender

import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.floxrender.eventflow.RenderEventSubscriber
import com.quanerex.android.addresses.core.presentation.floxrender.renderconfig.DefaultRenderConfigFactory
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxActivity
import com.quanerex.android.addresses.core.presentation.view.core.NewContentArrivedEvent
import com.quanerex.android.flox.engine.Flox

/**
 * An addresses flox screen started from a [RenderConfig]: the configuration, tracking, headers and
 * query parameters of its start request come from the launching intent. The content of each
 * render_content event reaches it through [RenderEventSubscriber] and is shown as a new flox
 * fragment, as new content is on the other addresses screens.
 */
class FloxRenderActivity : AddressesFloxActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RenderEventSubscriber().subscribe(this) { floxId, brickId ->
            onEvent(NewContentArrivedEvent(floxId, brickId))
        }
    }

    override fun createFlox(): Flox = start(DefaultRenderConfigFactory().createRenderer(this, intent))

    override fun restoreFlox(savedInstanceState: Bundle): Flox? =
        AddressesFloxFlow.restoreFlow(this, this, savedInstanceState) { _, _, _, _ -> createFlox() }

    override fun saveFlox(outState: Bundle, flox: Flox?) {
        AddressesFloxFlow.saveState(outState, flox)
    }

    private fun start(renderConfig: RenderConfig): Flox = AddressesFloxFlow.init(
        startPath = START_PATH,
        activity = this,
        view = this,
        configuration = renderConfig.configuration,
        tracking = renderConfig.tracking,
        extraHeaders = renderConfig.headers,
        extraQueryParams = renderConfig.queryParams
    )

    private companion object {
        /** The addresses start request, the same one the form flow starts with. */
        const val START_PATH = "/addresses/middle_end/mobile/start"
    }
}
