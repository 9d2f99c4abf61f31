package com.quanerex.android.registration.core.view.custom.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.login.listeners.DispatchRunnable;

import java.util.ArrayList;

/**
 * Custom ScrollView that allows us to scroll up and make the toolbar appear.
 */
public class ToolbarScrollView extends ScrollView {

    /**
     * Decorators that apply changes based on the scroll position of this view.
     */
    public final ArrayList<ScrollDecorator> decorators = new ArrayList<>(2);

    /**
     * Default constructor.
     *
     * @param context the context
     */
    public ToolbarScrollView(final Context context) {
        super(context);
    }

    /**
     * Prepares the toolbar for ScrollView.
     *
     * @param toolbar The toolbar
     * @param title The title
     */
    public final void addToolbarDecorator(final Toolbar toolbar,
                                          final String title) {

        // The limit is in pixels and read from a dimension resource. Both decorator types use the
        // same limit.
        final int scrollLimit = getResources()
            .getDimensionPixelOffset(R.dimen.registration_toolbar_color_scroll_limit);

        final ToolbarScrollDecorator toolbarDecorator = new ToolbarScrollDecorator(getContext(),
            toolbar,
            title,
            scrollLimit,
            ContextCompat.getColor(getContext(), R.color.ui_components_android_color_primary),
            ContextCompat.getColor(getContext(), R.color.ui_components_action_bar_text_color));

        // The decorator is added before the initial post, so it already receives every later
        // onScrollChanged.
        decorators.add(toolbarDecorator);

        setInitialScrollPosition(toolbarDecorator);
    }

    private void setInitialScrollPosition(final ScrollDecorator decorator) {
        // post defers the runnable to this view's message queue, so it runs only after this call
        // returns.
        post(new DispatchRunnable(this, decorator, 5));
    }

    /**
     * Adds a StatusBarScrollDecorator to the ScrollView decorators.
     *
     * @param window The current window
     * @param toolbar The toolbar to listen for scroll changes
     */
    public final void addStatusBarDecorator(final Window window, final Toolbar toolbar)
    {
        final int scrollLimit = getResources()
            .getDimensionPixelOffset(R.dimen.registration_toolbar_color_scroll_limit);

        // Base and scrim are the same color here, so every fraction yields that one color before
        // StatusBarDecorator darkens it.
        final StatusBarScrollDecorator statusBarDecorator = new StatusBarScrollDecorator(toolbar,
            scrollLimit,
            ContextCompat.getColor(getContext(), R.color.ui_components_android_color_primary),
            ContextCompat.getColor(getContext(), R.color.ui_components_android_color_primary),
            new StatusBarDecorator(window));

        decorators.add(statusBarDecorator);

        setInitialScrollPosition(statusBarDecorator);
    }

    @Override
    public final void onScrollChanged(final int left,
                                      final int top,
                                      final int oldLeft,
                                      final int oldTop) {

        // The ScrollView's own handling runs before any decorator sees the new position.
        super.onScrollChanged(left, top, oldLeft, oldTop);

        // This is computed once per scroll event and shared by all decorators, which are updated
        // in the order they were added.
        final int maxScrollOffset = getMaxScrollOffset();

        for (final ScrollDecorator decorator : decorators) {
            decorator.updateForScroll(top, maxScrollOffset);
        }
    }

    /**
     * Calculate the max scroll offset.
     */
    public int getMaxScrollOffset() {
        // Only the first child is measured, as ScrollView holds one. For example, a 1800 px child
        // in a 1200 px view gives 600. A shorter child gives a negative value.
        return getChildAt(0).getHeight() - getHeight();
    }

    public ToolbarScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
