package com.quanerex.android.remedy.core.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.fragments.ItemsListener
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment

/**
 * Full-screen modal that hosts an UploadFileFragment for one item of a group list, with this
 * dialog's arguments (the item's header and the files it already has). The files picked there go
 * to [owner], and the modal closes.
 */
class DialogableFragment : DialogFragment(), ItemsListener {

    /** Receives the files picked in the modal. */
    var owner: ItemsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenModal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.remedy_fragment_dialogable, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = UploadFileFragment()
        fragment.arguments = arguments
        childFragmentManager.commit {
            replace(R.id.dialogable_frame, fragment)
        }
    }

    override fun onItemsLoaded(itemsResponse: List<Uri>) {
        owner?.onItemsLoaded(itemsResponse)
        dismiss()
    }
}
