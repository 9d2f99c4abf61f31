/*
 * Adapts the shared flow layout for this step. After the superclass creates the view, onCreateView
 * styles the collapsing toolbar and pads the component container. addComponent moves a
 * "title_header_component" into the header area, hides its own title and shows that text as the
 * collapsing toolbar title; every other component goes through the superclass. createLayoutParams
 * gives action components extra side and bottom margins, and all other components keep the
 * superclass params.
 */
package com.tortadex.driver.step.anotherreciever.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.title.TitleHeaderComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.title.TitleHeaderComponentLayout;
import com.quanerex.android.ui.font.Font;

public final class AnotherRecieverFlowView extends FlowViewController {

    /**
     * Holds null until onCreateView copies it from toolbarHelper.
     */
    public CollapsingToolbarLayout collapsingToolbar;

    public AnotherRecieverFlowView(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public final void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        toolbarHelper.setExpandedTitle(R.style.ProximaNova_Light_XLarge,
                Font.LIGHT.getFontPath(),
                R.dimen.melidriver_component_header_title_margin);

        collapsingToolbar = toolbarHelper.collapsingToolbar;

        collapsingToolbar.setBackgroundColor(activity.getResources().getColor(R.color.melidriver_background));
        // The scrim fades in and out over 200 ms while the toolbar collapses or expands.
        collapsingToolbar.setScrimAnimationDuration(200L);

        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, so the arrow
        // colour is adjusted only when one exists.
        if (actionBar != null) {
            AppBarLayout appBarLayout = toolbarHelper.appBarLayout;
            ViewUtils.swipeArrowColorToolbar(appBarLayout, actionBar, collapsingToolbar, activity);
        }

        Toolbar theToolbar = toolbarHelper.toolbar;
        // A start inset of zero removes the gap between the navigation icon and the title.
        theToolbar.setContentInsetStartWithNavigation(0);


        int paddingTop = activity.getResources().getDimensionPixelOffset(R.dimen.melidriver_layout_margin_xl);
        int paddingBottom = activity.getResources().getDimensionPixelOffset(R.dimen.melidriver_button_bottom_spacing);
        // Only the top and bottom are padded. The left and right stay at 0, so horizontal spacing
        // comes from each component's own margins, such as the action margins below.
        getComponentContainer().setPadding(0, paddingTop, 0, paddingBottom);

    }

    @Override
    public final void addComponent(@NonNull ComponentDTO component) {
        String componentType = component.getUiType();
        // The match is on the UI type string, and the cast assumes every DTO of this type is a
        // TitleHeaderComponentDTO.
        if ("title_header_component".equals(componentType)) {
            TitleHeaderComponentDTO headerComponentDTO = (TitleHeaderComponentDTO) component;
            TitleHeaderComponentLayout headerLayout = new TitleHeaderComponentLayout(activity.getBaseContext());
            headerLayout.bindHeader(headerComponentDTO);
            // INVISIBLE rather than GONE keeps the title's space in the header's height. The text
            // is still shown, but in the collapsing toolbar instead.
            headerLayout.setTitleViewVisibility(View.INVISIBLE);
            String title = headerComponentDTO.data.getTitle();

            // This local variable is looked up by id and shadows the field of the same name.
            CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.melidriver_collapsing_toolbar);
            collapsingToolbar.setTitle(title);

            // Uses the same dimension that onCreateView gives as the expanded title margin, so the
            // header sits in line with the expanded title.
            int topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.melidriver_component_header_title_margin);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, topMargin, 0, 0);
            addToHeader(headerLayout, layoutParams);
        } else {
            super.addComponent(component);
        }
    }

    @NonNull
    @Override
    public final ViewGroup.LayoutParams createLayoutParams(@NonNull View component, @NonNull ComponentDTO componentDTO) {
        // Starts from the superclass params and changes margins only for action components.
        ViewGroup.LayoutParams layoutParams = super.createLayoutParams(component, componentDTO);
        if (componentDTO instanceof ActionComponentDTO) {
            // getDimension returns a float, and the int cast truncates it; for example, 16.5 px
            // becomes 16.
            final int margin = (int) activity.getResources().getDimension(R.dimen.melidriver_layout_margin_large);
            final int bottomMargin = (int) activity.getResources().getDimension(R.dimen.melidriver_layout_margin_xl);

            // Sets the order as left, top, right, bottom: the large margin on both sides, 0 on top
            // and the xl margin below.
            ViewUtils.setMargins(layoutParams, margin, 0, margin, bottomMargin);
        }

        return layoutParams;
    }
}
