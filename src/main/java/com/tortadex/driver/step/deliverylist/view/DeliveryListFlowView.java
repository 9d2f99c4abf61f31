/*
 * Flow view controller for the delivery list. Components whose ui type is "header_component" go to
 * a custom header builder on both add and update, and all other components go to the base
 * controller. After the base builds layout components, the recycler's first item decoration is
 * swapped for a DeliveryListItemDecorator. onCreateView styles the expanded title and header color
 * and then shows the toolbar. The header builder moves the title into the collapsing toolbar and
 * keeps one header view per component id in the header container.
 */
package com.tortadex.driver.step.deliverylist.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.action.DeepLinkActionDTO;
import com.tortadex.driver.model.components.action.ShowModalActionDTO;
import com.tortadex.driver.model.components.header.list.HeaderComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.util.DeliveryListItemDecorator;
import com.tortadex.driver.view.components.header.list.HeaderComponentLayout;
import com.quanerex.android.ui.font.Font;

import java.util.List;
import java.util.Map;

public final class DeliveryListFlowView extends FlowViewController {

    /**
     * Set in createLayoutComponents. It stays null if the layout has no view with that id.
     */
    public RecyclerView recyclerView;

    public DeliveryListFlowView(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public final void addComponent(final ComponentDTO component) {
        // The match on ui type is exact, and the cast requires that every component of this type
        // is a HeaderComponentDTO.
        if("header_component".equals(component.getUiType())) {
            addHeaderComponent((HeaderComponentDTO) component);
        }else{
            super.addComponent(component);
        }
    }

    @Override
    public final void updateComponent(final ComponentDTO component) {
        if("header_component".equals(component.getUiType())) {
            // Updates take the same path as additions, which replace the header layout shown.
            addHeaderComponent((HeaderComponentDTO) component);
        }else{
            super.updateComponent(component);
        }
    }

    @Override
    public final void createLayoutComponents(final Map components, final List formComponents) {
        super.createLayoutComponents(components, formComponents);
        // Looked up after the base call. If the view is missing, the decoration swap is skipped.
        recyclerView = activity.findViewById(R.id.melidriver_component_list_recyclerview);
        if (recyclerView != null) {
            // Index 0 must exist, because RecyclerView throws on an out-of-range decoration index.
            // The existing decoration is replaced, not stacked with the new one.
            recyclerView.removeItemDecorationAt(0);
            final DeliveryListItemDecorator deliveryListInfoDecorator = new DeliveryListItemDecorator(activity);
            recyclerView.addItemDecoration(deliveryListInfoDecorator);
        }
    }

    @Override
    public final void onCreateView(final Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Sets the expanded title style, font path and margin before the header color is applied
        // and the toolbar is shown.
        toolbarHelper.setExpandedTitle(R.style.ProximaNova_Light_XLarge, Font.LIGHT.getFontPath(), R.dimen.melidriver_delivery_list_title_margin);
        toolbarHelper.setToolbarColor(R.color.melidriver_header_background);
        toolbarHelper.show();
    }

    /**
     * Builds a fresh header layout on every call, including updates.
     */
    public final void addHeaderComponent(@NonNull final HeaderComponentDTO header) {
        final HeaderComponentLayout headerLayout = new HeaderComponentLayout(activity);
        final int margin = activity.getResources()
            .getDimensionPixelOffset(R.dimen.melidriver_layout_margin_large);
        final int marginXL = activity.getResources()
            .getDimensionPixelOffset(R.dimen.melidriver_layout_margin_xl);
        headerLayout.bindData(header);
        // The layout's own title is hidden because the same text goes to the collapsing toolbar
        // below.
        headerLayout.setTitleViewVisibility(View.INVISIBLE);
        // Uses the large margin on the left and right and the xl margin on the top and bottom.
        headerLayout.setPadding(margin, marginXL, margin, marginXL);
        final ActionComponentDataDTO action = header.data.getAction();
        if (action instanceof DeepLinkActionDTO) {
            final DeepLinkActionDTO deepLinkAction = (DeepLinkActionDTO) action;
        } else if (action instanceof ShowModalActionDTO) {
            final ShowModalActionDTO showModalAction = (ShowModalActionDTO) action;
        }
        final CollapsingToolbarLayout headerDetailTitle = activity.findViewById(R.id.melidriver_collapsing_toolbar);
        headerDetailTitle.setTitle(header.data.getTitle());
        // Tagging with the component id lets a later call for the same id find and remove this
        // view.
        headerLayout.setTag(header.getId());
        // A header built before for the same component (a step rebound or updated) is replaced.
        final View oldHeader = getHeaderContainer().findViewWithTag(header.getId());
        if (oldHeader != null) {
            getHeaderContainer().removeView(oldHeader);
        }
        // A freshly built layout has no parent, so it is added here and the header container is
        // made visible.
        if (headerLayout.getParent() == null) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getHeaderContainer().setVisibility(View.VISIBLE);
            getHeaderContainer().addView(headerLayout, layoutParams);
        }
    }
}
