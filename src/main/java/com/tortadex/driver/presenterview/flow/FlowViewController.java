/*
 * Builds and maintains the component screen of a flow step inside an AppCompatActivity.
 * onCreateView inflates a linear or scroll stub and sets up the toolbar. createLayoutComponents
 * then walks the layout ids and sends each component through addComponent, which creates, binds,
 * margins, tags, places and registers its view. In non-linear mode lastViewId chains the views,
 * each anchored below the previous one, and is shared by the placing and updating methods. Views
 * implementing LifecycleCallbacks are registered with flowManager, which also gets the create,
 * save and restore calls, while StatefulView children save and restore their own state keyed by
 * tag.
 */
package com.tortadex.driver.presenterview.flow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.tortadex.driver.R;
import com.tortadex.driver.base.view.components.StatefulView;
import com.tortadex.driver.manager.LifecycleDispatcher;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.view.LifecycleCallbacks;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentLayoutFactory;
import com.tortadex.driver.view.components.ComponentOutputSource;
import com.quanerex.android.ui.font.Font;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FlowViewController {

    /**
     * Gets the lifecycle calls forwarded from here and keeps component views in its listener list
     * through weak references, so the list does not keep those views alive.
     */
    public LifecycleDispatcher flowManager;

    public androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Built in onCreateView from the activity and its collapsing toolbar, toolbar and app bar
     * views; it stays null before that, and updateToolbar reads its collapsingToolbar when a step
     * has a title.
     */
    public androidx.work.impl.constraints.trackers.h toolbarHelper;

    /**
     * Id of the last view placed in sequence; 0 means none yet, so the next view gets no anchor
     * rule. It is reset by createLayoutComponents and moved by addViewToLayout and
     * updateComponent.
     */
    public int lastViewId;

    public FlowViewController(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
        this.flowManager = new LifecycleDispatcher();
    }

    /**
     * Adds nothing when the factory makes no view for the DTO. Binding and margins come before
     * placement because createLayoutParams reuses or copies the view's existing params, so margins
     * set here carry into the params given to addView.
     */
    public void addComponent(ComponentDTO dto) {
        android.view.View view = ComponentLayoutFactory.instance.createView(activity, dto);
        if (view == null) {
            return;
        }

        if (view instanceof ComponentBinder) {
            ((ComponentBinder) view).bind(dto);
        }

        applyMargins(view, dto);
        // Must come before addViewToLayout, which stores this freshly generated id in lastViewId
        // as the anchor for the next component.
        setupViewTagAndId(view, dto);

        addViewToLayout(dto, view);

        // Lifecycle-aware views get onCreate with a null bundle right away and are then added to
        // flowManager's listener list.
        if (view instanceof LifecycleCallbacks) {
            LifecycleCallbacks flowView = (LifecycleCallbacks) view;
            flowView.onCreate(null);
            flowManager.listeners.add(new WeakReference<>(flowView));
        }
    }

    /**
     * In linear mode a table component fills the container both ways and skips anchoring, leaving
     * lastViewId unchanged. Every other view gets RelativeLayout params and is placed below the
     * previous view unless its data asks for free alignment.
     */
    public void addViewToLayout(ComponentDTO dto, android.view.View view) {
        android.view.ViewGroup.LayoutParams params = null;

        if (isLinearLayout() && "table_component".equals(dto.getUiType())) {
            params = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = createLayoutParams(view, dto);
            com.tortadex.driver.model.step.ComponentDataDTO data = dto.data;
            boolean freeAlignment = data != null && data.isFreeAlignment();
            // Example: with lastViewId 0 the anchor is -2 and no rule is added; with lastViewId 17
            // the view gets a BELOW rule on view 17.
            int anchor = getAnchorRule(view, lastViewId);
            // -2 means no anchor rule
            if (anchor != -2 && params instanceof android.widget.RelativeLayout.LayoutParams && !freeAlignment) {
                ((android.widget.RelativeLayout.LayoutParams) params).addRule(anchor, lastViewId);
            }
            // A freely aligned view still becomes the anchor for the next one.
            lastViewId = view.getId();
        }

        getComponentContainer().addView(view, params);
    }

    public final void addToHeader(View view, FrameLayout.LayoutParams params) {
        getHeaderContainer().setVisibility(View.VISIBLE);
        getHeaderContainer().addView(view, params);
    }

    /**
     * Finds the view by its component id tag. An unknown id falls back to addComponent, so an
     * update can also create. Only ComponentBinder views are rebound and get margins again, and
     * setting lastViewId makes a following addComponent anchor below this view.
     */
    public void updateComponent(ComponentDTO dto) {
        android.view.View view = getComponentContainer().findViewWithTag(dto.getId());
        if (view == null) {
            addComponent(dto);
            return;
        }

        if (view instanceof ComponentBinder) {
            lastViewId = view.getId();
            ((ComponentBinder) view).bind(dto);
            applyMargins(view, dto);
        }
    }

    /**
     * Builds components in the order of the layout id list and skips ids with no entry in
     * placeholders. Resetting lastViewId first leaves the first added view unanchored.
     */
    public void createLayoutComponents(Map<String, ComponentDTO> placeholders, List<String> layout) {
        Trace trace = FirebasePerformance.startTrace("createLayoutComponents");

        lastViewId = 0;

        for (String id : layout) {
            ComponentDTO dto = placeholders.get(id);
            if (dto != null) {
                addComponent(dto);
            }
        }

        trace.stop();
    }

    /**
     * Returns null when no view carries that tag or the view does not expose output.
     */
    public String getComponentOutput(String componentId) {
        android.view.View view = getComponentContainer().findViewWithTag(componentId);
        if (view instanceof ComponentOutputSource) {
            return ((ComponentOutputSource) view).getOutput();
        }
        return null;
    }

    /**
     * Always yields RelativeLayout.LayoutParams. Existing ones are reused as the same object, so
     * added rules land on the view's own params. Margin params are copied with their margins,
     * other params keep only width and height, and a view with none gets full width by content
     * height. dto.data must be non-null here.
     */
    public android.view.ViewGroup.LayoutParams createLayoutParams(android.view.View view, ComponentDTO dto) {
        android.view.ViewGroup.LayoutParams current = view.getLayoutParams();
        android.view.ViewGroup.LayoutParams params;

        if (current == null) {
            // Default to MATCH_PARENT x WRAP_CONTENT if no params exist
            params = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (current instanceof android.widget.RelativeLayout.LayoutParams) {
            params = current;
        } else if (current instanceof android.view.ViewGroup.MarginLayoutParams) {
            params = new android.widget.RelativeLayout.LayoutParams((android.view.ViewGroup.MarginLayoutParams) current);
        } else {
            params = new android.widget.RelativeLayout.LayoutParams(current);
        }

        // RelativeLayout specific logic
        com.tortadex.driver.model.step.ComponentDataDTO data = dto.data;
        // NO_ID (-1) stands for no rule, since RelativeLayout rule verbs are never negative; an
        // alignment other than center_in_parent or bottom, or an empty one, keeps it.
        int rule = android.view.View.NO_ID;

        if (!android.text.TextUtils.isEmpty(data.getAlignment())) {
            switch (data.getAlignment()) {
                case "center_in_parent":
                    rule = android.widget.RelativeLayout.CENTER_IN_PARENT;
                    break;
                case "bottom":
                    rule = android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
                    break;
            }
        }

        // Alignment is added to the RelativeLayout params, whether reused or newly built.
        if (rule != android.view.View.NO_ID && params instanceof android.widget.RelativeLayout.LayoutParams) {
            ((android.widget.RelativeLayout.LayoutParams) params).addRule(rule);
        }

        return params;
    }

    /**
     * Inflates the linear stub in linear mode and the scroll stub otherwise; with no stub in the
     * activity nothing is inflated.
     */
    public void onCreateView(android.os.Bundle savedInstanceState) {
        Trace trace = FirebasePerformance.startTrace("onCreateView");

        ViewStub viewStub = activity.findViewById(R.id.melidriver_stub_view);
        if (viewStub != null && isLinearLayout()) {
            viewStub.setLayoutResource(R.layout.melidriver_tree_linear_stub);
            viewStub.inflate();
        } else if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.melidriver_tree_scroll_stub);
            viewStub.inflate();
        }

        toolbarHelper = new androidx.work.impl.constraints.trackers.h(
            activity,
            (CollapsingToolbarLayout) activity.findViewById(R.id.melidriver_collapsing_toolbar),
            (Toolbar) activity.findViewById(R.id.melidriver_toolbar),
            (AppBarLayout) activity.findViewById(R.id.melidriver_app_bar_layout));

        Toolbar toolbar = toolbarHelper.toolbar;
        // Without a toolbar view no support action bar is set and the collapsing styling is
        // skipped.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            // Sets the collapsed title style and typeface, the same color resource for content and
            // status bar scrims, and a 100 ms scrim animation, then calls show. The collapsing
            // layout is used without a null check, so such a screen must contain that view.
            if (hasCollapsingToolbar()) {
                androidx.work.impl.constraints.trackers.h helper = toolbarHelper;
                CollapsingToolbarLayout collapsingLayout = helper.collapsingToolbar;
                collapsingLayout.setCollapsedTitleTextAppearance(R.style.melidriver_text_Regular_Medium_Black);
                collapsingLayout.setCollapsedTitleTypeface(
                    TypefaceUtils.load(helper.activity.getAssets(), Font.REGULAR.getFontPath()));
                collapsingLayout.setContentScrimColor(ContextCompat.getColor(helper.activity, R.color.meli_yellow));
                collapsingLayout.setStatusBarScrimColor(ContextCompat.getColor(helper.activity, R.color.meli_yellow));
                collapsingLayout.setScrimAnimationDuration(100L);
                helper.show();
            }
        }
        // flowManager's onCreate runs after the stub and toolbar are in place.
        flowManager.onCreate(savedInstanceState);

        trace.stop();
    }

    /**
     * Each StatefulView direct child of the container gets back the Parcelable saved under its
     * tag, or null if none was stored. The bundle must be non-null and each such child must have a
     * tag, since both are dereferenced.
     */
    public void restoreState(android.os.Bundle savedInstanceState) {
        android.view.ViewGroup container = getComponentContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            android.view.View view = container.getChildAt(i);
            if (view instanceof StatefulView) {
                android.os.Parcelable state = savedInstanceState.getParcelable(view.getTag().toString());
                ((StatefulView) view).onRestoreInstanceState(state);
            }
        }
        flowManager.restoreState(savedInstanceState);
    }

    /**
     * Mirrors restoreState: one Parcelable per StatefulView child, keyed by its tag string, which
     * is the component id set in setupViewTagAndId.
     */
    public void saveState(android.os.Bundle outState) {
        android.view.ViewGroup container = getComponentContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            android.view.View view = container.getChildAt(i);
            if (view instanceof StatefulView) {
                outState.putParcelable(
                    view.getTag().toString(),
                    ((StatefulView) view).onSaveInstanceState());
            }
        }
        flowManager.onSaveInstanceState(outState);
    }

    /**
     * In linear mode the component container is colored; otherwise the scroll view found by id
     * gets the color.
     */
    public final void setBackgroundColorInternal(int colorInt) {
        if (isLinearLayout()) {
            getComponentContainer().setBackgroundColor(colorInt);
        } else {
            activity.findViewById(R.id.melidriver_step_scroll).setBackgroundColor(colorInt);
        }
    }

    /**
     * Does nothing unless the view already has margin-capable params and the DTO supplies margins.
     * Each side is a dimension resource id resolved through the activity's resources and truncated
     * to whole pixels. Top and bottom come from the size lookup, left and right from their own
     * getters. Setting the params again makes the view pick up the change.
     */
    public final void applyMargins(android.view.View view, ComponentDTO dto) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        com.tortadex.driver.model.MarginDTO margin = dto.data.getMargins();

        if (params instanceof android.view.ViewGroup.MarginLayoutParams && margin != null) {
            android.content.res.Resources res = activity.getResources();

            android.view.ViewGroup.MarginLayoutParams marginParams = (android.view.ViewGroup.MarginLayoutParams) params;

            marginParams.setMargins(
                (int) res.getDimension(margin.getLeftMarginDimen()),
                (int) res.getDimension(margin.getDimenForSize(margin.top)),
                (int) res.getDimension(margin.getRightMarginDimen()),
                (int) res.getDimension(margin.getDimenForSize(margin.bottom)));

            view.setLayoutParams(marginParams);
        }
    }

    /**
     * The tag is the component id used by every lookup here; the generated id is unique and is
     * what the anchoring refers to.
     */
    public void setupViewTagAndId(android.view.View view, ComponentDTO component) {
        view.setTag(component.getId());
        view.setId(android.view.View.generateViewId());
    }

    public int getLayoutResId() {
        return R.layout.melidriver_activity_default_container;
    }

    public android.view.ViewGroup getComponentContainer() {
        return activity.findViewById(R.id.melidriver_view_components);
    }

    public final android.view.ViewGroup getHeaderContainer() {
        return activity.findViewById(R.id.melidriver_header_container);
    }

    /**
     * Linear mode holds only for the DeliveryListFlowView subclass. It chooses the stub, the table
     * sizing and which view takes the background color.
     */
    public boolean isLinearLayout() {
        return this instanceof com.tortadex.driver.step.deliverylist.view.DeliveryListFlowView;
    }

    /**
     * Every controller except ScanListDelegate styles a collapsing toolbar.
     */
    public boolean hasCollapsingToolbar() {
        return !(this instanceof com.tortadex.driver.step.scanner.view.ScanListDelegate);
    }

    // Returns -2 when there is no previous view to anchor below
    public int getAnchorRule(android.view.View view, int previousViewId) {
        return previousViewId == 0 ? -2 : android.widget.RelativeLayout.BELOW;
    }

    /**
     * Returns early with no step, no step data or no action bar. The back arrow shows only when
     * showBack is true, with a custom icon when ViewUtils supplies one. The header background
     * color wins over the general one; both go through Color.parseColor, which expects a form like
     * #RRGGBB and throws on an unparseable string.
     */
    public void updateToolbar(StepDTO step) {
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (step == null || step.getData() == null || actionBar == null) {
            return;
        }

        com.tortadex.driver.model.step.StepDataDTO data = step.getData();

        if (data.getShowBack()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable icon = com.tortadex.driver.util.ViewUtils.getBackIcon(
                activity,
                data.getBackStyle(),
                data.getBackColor());

            if (icon != null) {
                actionBar.setHomeAsUpIndicator(icon);
            }
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        String headerBg = data.getHeaderBackgroundColor();
        String bg = data.getBackgroundColor();

        if (!android.text.TextUtils.isEmpty(headerBg)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(headerBg)));
        } else if (!android.text.TextUtils.isEmpty(bg)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(bg)));
        }

        // A non-empty title is rendered from HTML and turns off the collapsing layout's own title,
        // leaving the action bar title; toolbarHelper must already be set.
        String title = data.getTitle();
        if (!android.text.TextUtils.isEmpty(title)) {
            actionBar.setTitle(android.text.Html.fromHtml(title));
            CollapsingToolbarLayout collapsingLayout = toolbarHelper.collapsingToolbar;
            if (collapsingLayout != null) {
                collapsingLayout.setTitleEnabled(false);
            }
        }
    }
}
