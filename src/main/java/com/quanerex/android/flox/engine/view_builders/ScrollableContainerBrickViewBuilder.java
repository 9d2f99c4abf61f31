/*
 * Builds a vertically stacked container of child bricks inside a NestedScrollView, and picks the
 * pull-to-refresh layout only when the brick's data carries a reload event. buildBrick inflates
 * the layout. bindView applies the background colour, fills the inner LinearLayout through
 * addBricks, sets up refresh and scrolling options, and registers reload and append listeners on
 * the brick. Those listeners later rebuild or extend the same LinearLayout. They share the static
 * helpers that insert divider views between children according to the brick's Separator.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.Scrolling;
import com.quanerex.android.flox.engine.flox_models.Separator;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ScrollableContainerBrickViewBuilder implements BrickViewBuilder {

    // Class public methods -----------------------------------------------------------------------

    @Override
    public View buildContainer(final Flox flox) {
        // A container has no brick, so isReloadDisabled sees null and the plain scrollable layout
        // is inflated.
        return buildBrick(flox, null);
    }

    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        final Context context = flox.getCurrentContext();
        final View view;
        // This test must agree with bindView, which looks for the refresh layout only under the
        // same isReloadDisabled check.
        if (isReloadDisabled(brick)) {
            view = LayoutInflater.from(context).inflate(R.layout.flox_scrollable_container, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.flox_swipeable_container, null);
        }
        return view;
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        // Data may be null, and every use below is guarded, so missing data means no background,
        // no separator and default scrolling.
        final ScrollableContainerBrickData data = (ScrollableContainerBrickData) brick.getData();
        final LinearLayout linearLayout;
        final NestedScrollView scrollView;

        if (data != null) {
            final String backgroundColor = data.getBackgroundColor();
            if (!TextUtils.isEmpty(backgroundColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the colour must be in a form it accepts, such as #RRGGBB.
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }

        linearLayout = (LinearLayout) view.findViewById(R.id.flox_activity_linear_layout);
        // Children are built and added before the listeners are attached, so the initial content
        // never goes through the reload or append paths.
        addBricks(flox, brick.getBricks(), linearLayout, data != null ? data.getSeparator() : null);

        scrollView = (NestedScrollView) view.findViewById(R.id.flox_scrollable_container_scroll_view);

        if (!isReloadDisabled(brick)) {
            SwipeRefreshLayout refreshLayout;
            boolean isReloadEnabled;

            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.flox_scrollable_container_refresh_layout);
            if (refreshLayout != null) {
                final ScrollableContainerBrickData reloadData = (ScrollableContainerBrickData) brick.getData();
                // Refreshing is enabled only when data is non-null and has a reload event;
                // otherwise the gesture is switched off and no listener is set.
                isReloadEnabled = reloadData != null && reloadData.getReloadEvent() != null;
                refreshLayout.setEnabled(isReloadEnabled);
                if (isReloadEnabled) {
                    refreshLayout.setOnRefreshListener(
                        new RefreshListener(flox, reloadData, refreshLayout, 1));
                }
            }
        }

        if (data != null && data.getScrolling() != null) {
            final Scrolling scrolling = data.getScrolling();
            scrollView.setVerticalScrollBarEnabled(scrolling.isVisible());
            // Overscroll is only ever turned off here; when hasOverscroll is true the layout's own
            // mode is left in place.
            if (!scrolling.hasOverscroll()) {
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        // Both listeners capture the LinearLayout filled above, so later reloads and appends
        // change this view's children.
        brick.setChildrenReloadListener(new ScrollableContainerReloadListener(linearLayout, brick, flox));
        brick.setAppendListener(new ScrollableContainerAppendListener(linearLayout, brick, flox));
    }

    // Helper methods -----------------------------------------------------------------------------

    public final boolean isReloadDisabled(final FloxBrick brick) {
        // Reload counts as disabled for a null brick, null data, or data without a reload event.
        // The cast assumes the data is ScrollableContainerBrickData.
        return brick == null || brick.getData() == null
            || ((ScrollableContainerBrickData) brick.getData()).getReloadEvent() == null;
    }

    public static void addBricks(final Flox flox, final List<FloxBrick> bricks,
        final LinearLayout target, final Separator separator) {
        FloxBrick current;

        // Index i is the position in the list, not among the added views. A brick whose view
        // builds as null gets no view and no divider, yet it still counts toward the last-item
        // test.
        for (int i = 0; i < bricks.size(); i++) {
            current = bricks.get(i);
            final View view = flox.buildBrick(current);
            if (view != null) {
                target.addView(view);
                // With three bricks, totalItems is 3, so dividers may follow indexes 0 and 1 but
                // never index 2.
                addDividerIfNeeded(target, separator, bricks.size(), i, current.getId());
            }
        }
    }

    /**
     * Adds a divider after the current last child before new bricks follow, because that child was
     * added as the end of its list and so got none. The last child's tag is read as a brick id and
     * matched from the end of the brick's children to find its index; if nothing matches, -1 is
     * passed on. totalItems is null, so only the separator's disabled and exclusion checks decide.
     * An empty container gets nothing.
     */
    public static void addSeparatorToLast(final LinearLayout container, final FloxBrick target, final Separator separator) {
        final int count = container.getChildCount();

        int lastItemIndex = -1;
        if (count - 1 != -1) {
            final String lastBrickId = (String) container.getChildAt(count - 1).getTag();
            final List<FloxBrick> bricks = target.getBricks();
            for (int i = bricks.size() - 1; i >= 0 ; i--) {
                if (bricks.get(i).getId().equals(lastBrickId)) {
                    lastItemIndex = i;
                    break;
                }
            }
            addDividerIfNeeded(container, separator, null, lastItemIndex, lastBrickId);
        }
    }

    public static void addDividerIfNeeded(final LinearLayout target, final Separator separator,
        final Integer totalItems, final int currentItem, final String brickId) {
        // A divider needs a separator that is not disabled and, when totalItems is known, a
        // current index before the last one; a null totalItems lifts the last-item limit.
        boolean hasToAdd = separator != null && !separator.isDisabled()
            && (totalItems == null || currentItem < totalItems - 1);

        if (hasToAdd) {
            // isExcluded is asked only after the other checks pass, and it receives both the brick
            // id and its index.
            hasToAdd = !separator.isExcluded(brickId, currentItem);
        }

        if (hasToAdd) {
            final LayoutInflater inflater = LayoutInflater.from(target.getContext());
            // The divider is inflated with the container as parent but not attached, so it gets
            // LinearLayout layout params before addView.
            target.addView(inflater.inflate(R.layout.flox_divider, target, false));
        }
    }

    static final class ScrollableContainerReloadListener implements ReloadListener {

        /**
         * Held weakly, so the brick's listener does not keep the view reachable; once the view is
         * collected, onReload does nothing.
         */
        private final WeakReference<LinearLayout> linearLayoutWeakReference;
        private final FloxBrick<ScrollableContainerBrickData> brick;
        private final Flox flox;

        ScrollableContainerReloadListener(
            final LinearLayout linearLayoutWeakReference,
            final FloxBrick brick,
            final Flox flox) {
            this.linearLayoutWeakReference = new WeakReference<>(linearLayoutWeakReference);
            this.brick = brick;
            this.flox = flox;
        }

        @Override
        public void onReload(final FloxBrick reloadedBrick) {
            // The reloadedBrick argument is not used; children and separator are read from the
            // brick captured at bind time.
            final LinearLayout container = linearLayoutWeakReference.get();
            if (container != null) {
                container.removeAllViews();
                final List<FloxBrick> reloadedChilds = (List) brick.getBricks();
                final ScrollableContainerBrickData data = brick.getData();
                final Separator separator = data == null ? null : data.getSeparator();
                // This runs after removeAllViews, so the child count is zero and no divider is
                // added. The children are then rebuilt from scratch.
                ScrollableContainerBrickViewBuilder.addSeparatorToLast(container, brick, separator);
                ScrollableContainerBrickViewBuilder.addBricks(flox, reloadedChilds, container, separator);
            }
        }
    }

    static final class ScrollableContainerAppendListener implements AppendListener {

        private final WeakReference<LinearLayout> linearLayoutWeakReference;
        private final FloxBrick<ScrollableContainerBrickData> brick;
        private final Flox flox;

        ScrollableContainerAppendListener(
            final LinearLayout linearLayoutWeakReference,
            final FloxBrick brick,
            final Flox flox) {
            this.linearLayoutWeakReference = new WeakReference<>(linearLayoutWeakReference);
            this.brick = brick;
            this.flox = flox;
        }

        @Override
        public void onAppend(final List<FloxBrick> appendedBricks) {
            final LinearLayout container = linearLayoutWeakReference.get();
            if (container != null) {
                final ScrollableContainerBrickData data = brick.getData();
                final Separator separator = data == null ? null : data.getSeparator();
                // A divider goes after the existing last child first. The new bricks are then
                // added with dividers between them but none after the last appended one.
                ScrollableContainerBrickViewBuilder.addSeparatorToLast(container, brick, separator);
                ScrollableContainerBrickViewBuilder.addBricks(flox, appendedBricks, container, separator);
            }
        }
    }
}
