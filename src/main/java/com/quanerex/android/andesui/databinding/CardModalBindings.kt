package com.quanerex.android.andesui.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardDefaultFragment
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardViewFragment
import com.tortadex.driver.R

/**
 * The views of a shown card modal that its title centring reads: its header. They are reached from
 * here, beside the header bindings, since the modals' folder is in the build list and these bindings
 * (their AndesTextView title) are not.
 */
class CardModalBinding<H : ViewBinding>(val header: H)

/** The default card modal's header views; null while the modal's view holds no header. */
val AndesModalCardDefaultFragment.binding: CardModalBinding<CardDefaultHeaderBinding>?
    get() = view?.takeIf { it.findViewById<View>(R.id.andes_modal_card_header_title) != null }
        ?.let { CardModalBinding(CardDefaultHeaderBinding.bind(it)) }

/** The custom-view card modal's header views; null while the modal's view holds no header. */
val AndesModalCardViewFragment.binding: CardModalBinding<CardViewHeaderBinding>?
    get() = view?.takeIf { it.findViewById<View>(R.id.andes_modal_card_header_title) != null }
        ?.let { CardModalBinding(CardViewHeaderBinding.bind(it)) }
