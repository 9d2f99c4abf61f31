/*
 * Hosts one flox brick full screen inside a FullScreenModal. The flox id, content brick id and
 * title come from the fragment arguments on first creation and from the saved state after
 * recreation, under the same three keys that onSaveInstanceState writes. onViewCreated resolves
 * the flox through FloxManager, builds the content brick and puts it in the modal's content
 * container. onResume then sets up the toolbar with the view kept from onViewCreated.
 */
package com.quanerex.android.flox.engine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.ui.widgets.FullScreenModal

/**
 * An instance of this fragment should be used in order to present a flox modal.
 */
internal class FloxFullScreenModal : FullScreenModal() {

    private var floxId: String? = null
    private var contentBrickId: String? = null
    @JvmField var title: String? = null
    private var rootView: View? = null

    /**
     * Returns no layout resource id, because the content is built from a brick in onViewCreated.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getToolbarTitle(): String? {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments. If both are null, the !! below throws.
        val args = savedInstanceState ?: arguments
        floxId = args!!.getString("FLOX_ID")
        contentBrickId = args.getString("MODAL_CONTENT_ID_KEY")
        title = args.getString("MODAL_TITLE_KEY")
    }

    override fun onResume() {
        super.onResume()
        // rootView stays null until onViewCreated has run, so the toolbar is set up with whatever
        // view was last created.
        setupToolbar(rootView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate, or a recreated modal loses its content
        // and title.
        outState.putString("MODAL_CONTENT_ID_KEY", contentBrickId)
        outState.putString("FLOX_ID", floxId)
        outState.putString("MODAL_TITLE_KEY", title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        val container =
            view.findViewById<ViewGroup>(R.id.ui_fullscreenmodal_content_container)
        val flox =
            FloxManager.getFloxForContext(floxId!!, requireContext())
        // A missing flox is reported and the container is left untouched, so the modal shows no
        // brick content.
        if (flox == null) {
            CrashReporter.reportException(TrackableException("Cannot get FloxInstance at FloxFullScreenModal.FloxId: $floxId. ContentBrickId: $contentBrickId"))
            return
        }
        val contentBrick = flox.getBrick(contentBrickId)
        val brickView = flox.buildBrick(contentBrick)
        // Clearing the container first means that when the view is recreated, the new brick view
        // replaces the old one instead of being stacked under it.
        container.removeAllViews()
        container.addView(brickView)
    }

    override fun toString(): String {
        return "FloxFullScreenModal{" +
            "floxId='" + floxId + '\'' +
            ", contentBrickId='" + contentBrickId + '\'' +
            ", title='" + title + '\'' +
            '}'
    }
}
