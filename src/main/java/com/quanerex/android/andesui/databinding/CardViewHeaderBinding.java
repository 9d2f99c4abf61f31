package com.quanerex.android.andesui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.andesui.modal.views.AndesModalHeaderTypeComponent;
import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * The header of the card modal with a custom view: its title and the header type row that centres it.
 */
public final class CardViewHeaderBinding implements ViewBinding {
    public final View rootView;
    public final AndesTextView title;
    public final AndesModalHeaderTypeComponent headerType;

    public CardViewHeaderBinding(View rootView, AndesTextView title, AndesModalHeaderTypeComponent headerType) {
        this.rootView = rootView;
        this.title = title;
        this.headerType = headerType;
    }

    /** Binds an inflated header; a missing child throws, naming its id. */
    public static CardViewHeaderBinding bind(View view) {
        int id = R.id.andes_modal_card_header_title;
        AndesTextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.header_type;
            AndesModalHeaderTypeComponent headerType = ViewBindings.findChildViewById(view, id);
            if (headerType != null) {
                return new CardViewHeaderBinding(view, title, headerType);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
