/*
 * Inflates the full modal base layout without attaching it, then finds its nine required children
 * under the new view, one after another. It wraps them, together with the layout root, as typed
 * fields. The lookups stop at the first missing id, which is reported through a
 * NullPointerException carrying that id's resource name. The root is cast to ConstraintLayout only
 * once every child has been found.
 */
package com.quanerex.android.andesui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.modal.views.AndesModalHeaderTypeComponent;
import com.quanerex.android.andesui.modal.views.AndesModalImageComponent;
import com.quanerex.android.andesui.stickyscrollview.AndesStickyScrollView;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesModalBaseFullBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout containerBody;
    public final LinearLayout contentButtonGroup;
    public final LinearLayout contentButtonGroupFixed;
    public final AndesModalHeaderTypeComponent headerType;
    public final AndesModalImageComponent imageHeader;
    public final ConstraintLayout rootView;
    public final AndesStickyScrollView scrollView;
    public final AndesTextView subTitle;
    public final AndesTextView title;

    public AndesModalBaseFullBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, LinearLayout linearLayout, LinearLayout linearLayout2, AndesModalHeaderTypeComponent andesModalHeaderTypeComponent, AndesModalImageComponent andesModalImageComponent, AndesStickyScrollView andesStickyScrollView, AndesTextView andesTextView, AndesTextView andesTextView2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.containerBody = constraintLayout3;
        this.contentButtonGroup = linearLayout;
        this.contentButtonGroupFixed = linearLayout2;
        this.headerType = andesModalHeaderTypeComponent;
        this.imageHeader = andesModalImageComponent;
        this.scrollView = andesStickyScrollView;
        this.subTitle = andesTextView;
        this.title = andesTextView2;
    }

    public static AndesModalBaseFullBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot false, the parent, if given, only supplies layout parameters and the
        // view is not added to it, so the caller must place getRoot() in the hierarchy.
        View inflate = layoutInflater.inflate(R.layout.andes_modal_base_full_layout, viewGroup, false);
        // The container and title ids come from com.tortadex.driver.R, and the others come from the
        // app R. Each id must still be found inside this layout.
        int i = com.tortadex.driver.R.id.container;
        // Lookups search only under the inflated view, not under the parent, and each cast expects
        // the declared type; a view of another type throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.tortadex.driver.R.id.container);
        if (constraintLayout != null) {
            i = R.id.container_body;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.container_body);
            if (constraintLayout2 != null) {
                i = R.id.content_button_group;
                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.content_button_group);
                if (linearLayout != null) {
                    i = R.id.content_button_group_fixed;
                    LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.content_button_group_fixed);
                    if (linearLayout2 != null) {
                        i = R.id.header_type;
                        AndesModalHeaderTypeComponent andesModalHeaderTypeComponent = (AndesModalHeaderTypeComponent) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.header_type);
                        if (andesModalHeaderTypeComponent != null) {
                            i = R.id.image_header;
                            AndesModalImageComponent andesModalImageComponent = (AndesModalImageComponent) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.image_header);
                            if (andesModalImageComponent != null) {
                                i = R.id.scroll_view;
                                AndesStickyScrollView andesStickyScrollView = (AndesStickyScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.scroll_view);
                                if (andesStickyScrollView != null) {
                                    i = R.id.sub_title;
                                    AndesTextView andesTextView = (AndesTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.sub_title);
                                    if (andesTextView != null) {
                                        i = com.tortadex.driver.R.id.title;
                                        // com.tortadex.driver.R is the same class as the imported
                                        // R, so this id is looked up exactly like the ones above.
                                        AndesTextView andesTextView2 = (AndesTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.tortadex.driver.R.id.title);
                                        if (andesTextView2 != null) {
                                            // Arguments follow lookup order; subTitle comes before
                                            // title, and since both are AndesTextView, switching
                                            // them compiles but swaps the two texts. The same
                                            // holds for the three ConstraintLayouts and the two
                                            // LinearLayouts.
                                            return new AndesModalBaseFullBinding((ConstraintLayout) inflate, constraintLayout, constraintLayout2, linearLayout, linearLayout2, andesModalHeaderTypeComponent, andesModalImageComponent, andesStickyScrollView, andesTextView, andesTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if header_type is absent, the first four lookups succeed, i was last set to
        // R.id.header_type, and the message reads "Missing required view with ID: " followed by
        // that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Returns the inflated ConstraintLayout, not the parent passed to inflate.
        return this.rootView;
    }
}
