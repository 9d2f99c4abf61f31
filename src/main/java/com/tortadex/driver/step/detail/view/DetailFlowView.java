/*
 * Flow view controller for the step detail screen. A "delivery_detail_header_component" becomes a
 * HeaderDetailComponentLayout in the header area; its title moves into the collapsing toolbar, and
 * an offset listener is tied to the layout's hidden title view. All other components go to the
 * base controller. After layout components are built, a posted task sizes the elevated scroll view
 * from the container and last child. Action components get side and bottom margins, and
 * onCreateView styles the toolbar, the app bar and the scrim timing.
 */
package com.tortadex.driver.step.detail.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDTO;
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.header.detail.HeaderDetailComponentLayout;
import com.quanerex.android.ui.font.Font;

import java.util.List;
import java.util.Map;

public final class DetailFlowView extends FlowViewController {

    /**
     * Cached from the toolbar helper in onCreateView and passed to the arrow color helper.
     */
    public CollapsingToolbarLayout collapsingToolbar;

    public DetailFlowView(final AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public final void addComponent(final ComponentDTO component) {
        final String uiType = component.getUiType();
        if ("delivery_detail_header_component".equals(uiType)) {
            final HeaderDetailComponentDTO detailHeader = (HeaderDetailComponentDTO) component;
            // Built with the activity's base context, not the activity itself.
            final HeaderDetailComponentLayout headerDetailComponentLayout = new HeaderDetailComponentLayout(activity.getBaseContext());
            final HeaderDetailComponentDataDTO data = detailHeader.data;
            final CollapsingToolbarLayout headerDetailTitle = toolbarHelper.collapsingToolbar;
            headerDetailTitle.setTitle(data.getTitle());
            headerDetailComponentLayout.bindData(detailHeader);
            headerDetailComponentLayout.setBackgroundColor(activity.getResources().getColor(R.color.ui_meli_white));
            final int margin = activity.getResources().getDimensionPixelOffset(R.dimen.melidriver_small_size);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds only a top margin of the small size; the other sides stay 0.
            layoutParams.setMargins(0, margin, 0, 0);
            // The title inside the layout is hidden while the toolbar shows the text. The listener
            // is given that hidden title view together with this controller.
            headerDetailComponentLayout.setTitleViewVisibility(View.INVISIBLE);
            // Each detail header that is added registers one more app bar listener.
            toolbarHelper.addAppBarListener(
                    new StepToolbarOffsetListener(this, headerDetailComponentLayout.getTitleView(), 0)
            );
            addToHeader(headerDetailComponentLayout, layoutParams);
        } else {
            super.addComponent(component);
        }
    }

    @Override
    public final void createLayoutComponents(final Map components, final List formComponents) {
        super.createLayoutComponents(components, formComponents);
        final ViewGroup layout = getComponentContainer();
        // With an empty container the index is -1, and ViewGroup.getChildAt returns null, so the
        // null check covers that case.
        final View lastComponent = layout.getChildAt(layout.getChildCount() - 1);
        if (lastComponent != null) {
            // Adjusts the scroll view height once the last component has been laid out
            lastComponent.post(() -> {
                final int marginFab = (int) activity.getResources().getDimension(R.dimen.melidriver_fab_button_margin);
                final int minHeightScrollView = getComponentContainer().getHeight() + lastComponent.getHeight() - lastComponent.getPaddingBottom() - marginFab;
                activity.findViewById(R.id.melidriver_scrollview_elevated).setMinimumHeight(minHeightScrollView);
            });
        }
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(@NonNull final View view, @NonNull final ComponentDTO component) {
        ViewGroup.LayoutParams layoutParams = super.createLayoutParams(view, component);
        // Only action components are changed: large left and right margins, zero top and a small
        // bottom margin. getDimension is truncated to int. Other components keep the base params
        // unchanged.
        if (component instanceof ActionComponentDTO) {
            final int variableLeftRightMargin = (int) activity.getResources().getDimension(R.dimen.melidriver_layout_margin_large);
            final int varibableTopMargin = 0;
            final int variableBottomMargin = (int) activity.getResources().getDimension(R.dimen.melidriver_layout_margin_small);
            ViewUtils.setMargins(layoutParams, variableLeftRightMargin, varibableTopMargin, variableLeftRightMargin, variableBottomMargin);
        }
        return layoutParams;
    }

    @Override
    public final void onCreateView(final Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        collapsingToolbar = toolbarHelper.collapsingToolbar;
        // Must come after super.onCreateView, which is what this code relies on for toolbarHelper
        // to be ready.
        toolbarHelper.setExpandedTitle(R.style.melidriver_text_Regular_Medium_DarkGrey, Font.REGULAR.getFontPath(), R.dimen.melidriver_expanded_title_margin_top);

        final AppBarLayout toolbarAppBar = toolbarHelper.appBarLayout;
        toolbarAppBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.ui_meli_white));
        final ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when no support toolbar is set, and the arrow coloring
        // is then skipped.
        if (actionBar != null) {
            ViewUtils.swipeArrowColorToolbar(toolbarAppBar, actionBar, collapsingToolbar, activity);
        }
        final Toolbar driverToolbar = toolbarHelper.toolbar;
        // Removes the inset between the navigation icon and the title.
        driverToolbar.setContentInsetStartWithNavigation(0);
        // The scrim fades in or out over 200 ms.
        collapsingToolbar.setScrimAnimationDuration(200);
    }
}
