/*
 * Builds an action bar whose toolbar sits inside a collapsing layout within an app bar, with an
 * optional header view inflated into the collapsing layout and an optional footer view appended to
 * the app bar. The constructor copies the config's values into fields. setContentView uses them to
 * wire the views only when the activity has no support action bar and no navigation component;
 * otherwise it leaves everything to the base class. The toolbar texts start fully transparent, and
 * a fade listener on the app bar's offset brings them back as the header collapses.
 */
package com.quanerex.android.action.bar.header;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.android.components.util.TooltipLayoutListener;
import com.tortadex.driver.R;
import com.tortadex.driver.view.components.selectors.ParcelCreator;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;
import com.quanerex.android.action.bar.header.internal.HeaderActionBarWrapper;

/**
 * Action bar behaviour with a collapsing header view and an optional footer view
 * added below the toolbar inside the app bar.
 */
public final class HeaderActionBarBehaviour extends BaseActionBarBehaviour<HeaderActionBarConfig> {

    public static final Parcelable.Creator<HeaderActionBarBehaviour> CREATOR = new ParcelCreator(10);

    /**
     * Applied to both the toolbar and the header view; the config defaults it to pin.
     */
    public final int collapseMode;

    public final int headerLayoutId;

    /**
     * Set only when setContentView inflates a header; stays null when headerLayoutId is -1
     * (View.NO_ID) or when setContentView took the base path.
     */
    public View headerView;

    public final int footerLayoutId;

    public View footerView;

    /**
     * Id of a view group in the content; when it is found, a TooltipLayoutListener is attached to
     * it while the header is added.
     */
    public final int groupViewId;

    /**
     * Holds the view returned by the base setContentView, but only on the header path.
     */
    public View contentView;

    public HeaderActionBarBehaviour() {
        this(new HeaderActionBarConfig());
    }

    public HeaderActionBarBehaviour(HeaderActionBarConfig config) {
        super(config);
        collapseMode = config.collapseMode;
        headerLayoutId = config.headerLayoutId;
        headerView = null;
        footerLayoutId = config.footerLayoutId;
        footerView = null;
        groupViewId = config.groupViewId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ui_components_action_bar_header_view;
    }

    @Override
    public final View setContentView(final View view, final ViewGroup.LayoutParams params) {

        // Both conditions must hold for the header wiring; with a support action bar or a
        // navigation component, the content goes through the base class unchanged.
        if (getActivity().getSupportActionBar() == null && !hasNavigationComponent()) {
            // Set the view to the content.
            contentView = super.setContentView(view, params);

            // The app bar layout and the collapsing toolbar layout inside it.
            final AppBarLayout appBarLayout = contentView.findViewById(R.id.ui_components_action_bar_appbar_layout);
            final CollapsingToolbarLayout contentLayout = appBarLayout
                .findViewById(R.id.ui_components_action_bar_header_collapsing_layout);

            final SupportToolbar toolbar = contentLayout.findViewById(R.id.ui_components_toolbar_actionbar);
            // Set collapsing mode
            final CollapsingToolbarLayout.LayoutParams toolbarLayoutParams =
                (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            // The params object is changed in place and passed back through setLayoutParams, so
            // the toolbar lays out again with the new mode.
            toolbarLayoutParams.setCollapseMode(collapseMode);
            toolbar.setLayoutParams(toolbarLayoutParams);
            // A temporary subtitle creates the subtitle text view, so it gets the alpha as well.
            toolbar.setSubtitle(".");
            // Hidden without animation so the titles don't show over an expanded header; the fade
            // listener raises them later.
            HeaderToolbarFadeListener.setTextViewsAlpha(toolbar, 0.0f, false);
            // Clears the placeholder text so no dot remains once the texts fade in.
            toolbar.setSubtitle(null);

            // Inflate and add a header view (Collapsing).
            if (contentLayout.getChildCount() <= 1) {
                // Reached only while the collapsing layout holds just the toolbar, so a second
                // setContentView call adds no second header.
                if (headerLayoutId != -1) {
                    headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, contentLayout, false);
                }
                if (headerView != null) {
                    // A fallback id lets HeaderActionBarWrapper find the header later, since it
                    // looks the header up by id from the root view.
                    if (headerView.getId() == View.NO_ID) {
                        headerView.setId(R.id.ui_components_action_bar_header_header_id);
                    }
                    // Keeps the inflated size when present, otherwise full width and wrap content;
                    // these are converted into collapsing params so the collapse mode applies to
                    // the header.
                    final ViewGroup.LayoutParams headerParams = headerView.getLayoutParams() == null
                        ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : headerView.getLayoutParams();
                    final CollapsingToolbarLayout.LayoutParams headerViewLayoutParams =
                        new CollapsingToolbarLayout.LayoutParams(headerParams);
                    headerViewLayoutParams.setCollapseMode(collapseMode);

                    // With the default groupViewId of View.NO_ID, findViewById returns null and no
                    // tooltip listener is added.
                    final ViewGroup group = contentView.findViewById(groupViewId);
                    if (group != null) {
                        group.getViewTreeObserver().addOnGlobalLayoutListener(
                                new TooltipLayoutListener(this, group, contentLayout));
                    }

                    // Index 0 places the header before the toolbar in drawing order, so the
                    // toolbar is drawn on top as the header collapses.
                    contentLayout.addView(headerView, 0, headerViewLayoutParams);
                }
            }

            // Inflate and add a footer view (AppBar)
            if (appBarLayout.getChildCount() <= 1) {
                // Same guard as for the header: it runs only while the app bar holds just the
                // collapsing layout, so repeat calls add neither a second footer nor a second fade
                // listener.
                if (footerLayoutId != -1) {
                    footerView = LayoutInflater.from(getContext()).inflate(footerLayoutId, appBarLayout, false);
                }
                if (footerView != null) {
                    if (footerView.getId() == View.NO_ID) {
                        footerView.setId(R.id.ui_components_action_bar_header_footer_id);
                    }
                    // Added without params, so it is appended after the collapsing layout with the
                    // app bar's default params.
                    appBarLayout.addView(footerView);
                }
                // Find the toolbar, then listen to offset changes.
                final Toolbar tb = appBarLayout.findViewById(R.id.ui_components_toolbar_actionbar);
                // The texts were set to zero alpha above, which matches the listener's initial
                // textFaded of false.
                appBarLayout.addOnOffsetChangedListener(new HeaderToolbarFadeListener(tb));
            }
            return contentView;
        }
        return super.setContentView(view, params);
    }

    @Override
    public final Object getComponent(final Class clazz) {
        // isAssignableFrom also matches any supertype of the wrapper, such as ActionBarController,
        // so those requests get the wrapper too. The header id is -1 when no header was added, and
        // the wrapper's getHeaderView then returns null.
        if (clazz.isAssignableFrom(HeaderActionBarWrapper.class)) {
            final int headerId = headerView != null ? headerView.getId() : -1;
            final int footerId = footerView != null ? footerView.getId() : -1;
            return new HeaderActionBarWrapper(this.getActionBarController(), headerId);
        } else if (clazz.isAssignableFrom(BehaviorDelegate.class)) {
            // A new delegate is built on each call.
            return new BehaviorDelegate(getActionBarController());
        }
        return super.getComponent(clazz);
    }
}
