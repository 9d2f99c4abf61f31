/*
 * Serves several layouts through one class: variant records which one is held, and mainView,
 * rootGroup and the two children are typed loosely so each constructor can fill them differently.
 * getRoot and the two root helpers choose a field by variant and cast it to that layout's root
 * type, so a field holding another type fails with ClassCastException. bind covers the landing
 * layout with two buttons.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

public final class AndesLandingButtonsBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class is held.
    public final int variant;
    public final View mainView;
    public final Object firstChild;
    public final ViewGroup rootGroup;
    public final Object secondChild;

    /**
     * Takes the main view first and the root group third; the later five-argument overload takes
     * them the other way round, and Java picks between the two by the arguments' static types.
     */
    public AndesLandingButtonsBinding(View mainView, Object firstChild, ViewGroup rootGroup, Object secondChild, int variant) {
        this.variant = variant;
        this.mainView = mainView;
        this.firstChild = firstChild;
        this.rootGroup = rootGroup;
        this.secondChild = secondChild;
    }

    public static AndesLandingButtonsBinding bind(View view) {
        // The bound view must itself be a LinearLayout, or this cast throws before any lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.iv_landing_primary_btn;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_landing_primary_btn);
        if (button != null) {
            i = R.id.iv_landing_secondary_btn;
            Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_landing_secondary_btn);
            if (button2 != null) {
                // With two LinearLayouts and two Buttons, the only matching overload is the
                // (LinearLayout, ViewGroup, Object, Object, int) one. So rootGroup and mainView
                // are both the bound view, the buttons become the two children, and variant is 5.
                return new AndesLandingButtonsBinding(linearLayout, linearLayout, button, button2, 5);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Example: the result of bind has variant 5, so this goes to getLinearLayoutRoot and
        // returns rootGroup, the bound LinearLayout; variants 0 and 2 cast mainView to
        // ConstraintLayout, 3 casts it to DrawerLayout, and 4 returns mainView uncast.
        switch (variant) {
            case 0:
                return getConstraintLayoutRoot();
            case 1:
                return getLinearLayoutRoot();
            case 2:
                return getConstraintLayoutRoot();
            case 3:
                return (DrawerLayout) mainView;
            case 4:
                return mainView;
            case 5:
                return getLinearLayoutRoot();
            case 6:
                return getLinearLayoutRoot();
            default:
                return getLinearLayoutRoot();
        }
    }

    public final LinearLayout getLinearLayoutRoot() {
        // Every branch returns rootGroup cast to LinearLayout, whatever the variant.
        switch (variant) {
            case 1:
                return (LinearLayout) rootGroup;
            case 5:
                return (LinearLayout) rootGroup;
            case 6:
                return (LinearLayout) rootGroup;
            default:
                return (LinearLayout) rootGroup;
        }
    }

    public final ConstraintLayout getConstraintLayoutRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) mainView;
            default:
                return (ConstraintLayout) mainView;
        }
    }

    public AndesLandingButtonsBinding(LinearLayout rootGroup, ViewGroup mainView, Object firstChild, Object secondChild, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.mainView = mainView;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
    }

    public AndesLandingButtonsBinding(LinearLayout rootGroup, AppCompatImageView firstChild, LinearLayout mainView,
            NestedLayoutBinding secondChild) {
        // This overload fixes variant to 1, which getRoot resolves through getLinearLayoutRoot to
        // rootGroup.
        this.variant = 1;
        this.rootGroup = rootGroup;
        this.firstChild = firstChild;
        this.mainView = mainView;
        this.secondChild = secondChild;
    }

    /** The primary button: the landing's first button (variant 5), the checkbox row's button (variant 2). */
    public final Object getPrimaryButton() {
        // The field is an Object, so callers cast to whatever their variant stores; after bind it
        // is a Button.
        return firstChild;
    }

    /** The secondary button, or in the card-items layout (variant 4) its title text. */
    public final Object getSecondaryButton() {
        return secondChild;
    }

    /** The group holding the items: the list in the card-items layout (variant 4). */
    public final ViewGroup getLayout() {
        return rootGroup;
    }
}
