/*
 * Configures a header-style action bar from a builder snapshot. setContentView lets the base wrap
 * the content, then applies the title and either a transparent or a white toolbar. onStart checks
 * the title, toolbar and controller, and for a transparent header tied to a scroll view it
 * installs a scroll listener with two colors. onResume re-tints the current item. Title,
 * transparency and scroll view id are copied once in the constructor and never change.
 * setContentView has to run before onStart, which throws when the toolbar id is absent from the
 * activity.
 */
package com.quanerex.android.action.bar.andes;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.zxing.common.MergedScrollChangeListener;
import com.tortadex.driver.R;
import com.tortadex.driver.view.components.selectors.ParcelCreator;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.ActionBarFactory;
import com.quanerex.android.action.bar.ActionBarItem;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;
import com.quanerex.android.flox.engine.header_config.HeaderActionBarDelegate;

public class AndesHeaderBehaviour extends BaseActionBarBehaviour<AndesHeaderBuilder> {

    public final Boolean transparent;
    public final int scrollViewId;
    public final String title;

    /**
     * Always throws after delegating to the builder constructor, so usable instances come only
     * from an AndesHeaderBuilder.
     */
    public AndesHeaderBehaviour() {
        this(new AndesHeaderBuilder());
        // avoid using this constructor.
        throw new ExceptionInInitializerError("Avoid using this constructor. It's immutable.");
    }

    @Override
    public final int getLayoutId() {
        // The base inflates this layout and casts its root to CoordinatorLayout, so it must also
        // hold the app bar and toolbar ids looked up later.
        return R.layout.ui_components_action_bar_view;
    }

    public AndesHeaderBehaviour(final AndesHeaderBuilder builder) {
        super(builder);
        this.transparent = builder.transparent;
        this.scrollViewId = builder.scrollViewId;
        this.title = builder.title;
    }

    @Nullable
    @Override
    public final <T> T getComponent(@NonNull Class<T> componentType) {
        // isAssignableFrom matches the requested type or any supertype, so asking for
        // ActionBarController or Object yields the cached controller. A BehaviorDelegate request
        // gets a fresh wrapper on every call. The controller, and so the result, is null when a
        // navigation component is present.
        if (componentType.isAssignableFrom(ActionBarController.class)) {
            return (T) getActionBarController();
        } else if (componentType.isAssignableFrom(BehaviorDelegate.class)) {
            return (T) new BehaviorDelegate(getActionBarController());
        }
        return super.getComponent(componentType);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after the base has pushed the restored item to the controller; the same item is
        // tinted and set again so the controller picks up the new tint.
        if (transparent) {
            final ActionBarController controller = getActionBarController();
            if (controller != null) {
                final ActionBarItem bar = controller.getItem();
                if (bar != null) {
                    getStyleFactory().applyTitleColor();
                    bar.iconTintColor = R.color.andes_gray_800;
                    controller.setItem(bar);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The builder's default empty title fails here, so every header needs a title before it
        // starts.
        if (title == null || title.length() == 0) {
            throw new IllegalStateException("Title must be set. For more info check the Andes Header Guidelines");
        }

        final AppCompatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final SupportToolbar toolbar = activity.findViewById(R.id.ui_components_toolbar_actionbar);
        final ActionBarController controller = getActionBarController();
        if (toolbar == null || controller == null) {
            // toolbar or action bar not set
            throw new IllegalStateException("Toolbar and ActionBar Component are required for AndesHeader to work");
        }

        // A scroll view id of 0, the builder default, skips the scroll listener; a nonzero id with
        // no matching view is skipped without error.
        if (transparent && scrollViewId != 0) {
            final NestedScrollView scrollView = activity.findViewById(scrollViewId);
            if (scrollView != null) {

                final ActionBarFactory factory = getStyleFactory();

                // Header colors come from the header config only when the factory is a
                // HeaderActionBarDelegate; otherwise the empty strings keep the black and white
                // defaults below.
                final String textColor = factory instanceof HeaderActionBarDelegate ? ((HeaderActionBarDelegate)factory).header.getTintColor() : "";
                final String colorFill = factory instanceof HeaderActionBarDelegate ? ((HeaderActionBarDelegate)factory).header.getHeaderColor() : "";

                factory.applyTextStyle();
                int invisibleColor = ContextCompat.getColor(activity, R.color.ui_components_black_color);
                factory.getBackgroundColor();
                int visibleColor = ContextCompat.getColor(activity, R.color.ui_components_white_color);

                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on a string it cannot parse.
                if(!TextUtils.isEmpty(textColor)) {
                    invisibleColor = Color.parseColor(textColor);
                }
                if(!TextUtils.isEmpty(colorFill)) {
                    visibleColor = Color.parseColor(colorFill);
                }

                scrollView.setOnScrollChangeListener(new MergedScrollChangeListener(toolbar, visibleColor, invisibleColor));
            }
        }

        // Registers this toolbar as the support action bar each time the screen starts.
        activity.setSupportActionBar(toolbar);
    }

    /**
     * Initializes the toolbar and other required properties for behaviour to work.
     *
     * @param view view passed in by developer.
     * @param params the layout parameters passed in by developer.
     * @return the actual view for display.
     */
    @Override
    public final View setContentView(final View view, final ViewGroup.LayoutParams params) {
        final AppCompatActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("The '" + getClass().getSimpleName() + "' only works on Activity flows.");
        }

        // Relies on the base having wrapped the content in the inflated coordinator layout, since
        // the toolbar is looked up inside it.
        final CoordinatorLayout container = (CoordinatorLayout) super.setContentView(view, params);
        final SupportToolbar toolbar = container.findViewById(R.id.ui_components_toolbar_actionbar);
        final ActionBarFactory factory = getStyleFactory();
        toolbar.setTitle(title);
        if (transparent) {
            // A fully transparent ColorDrawable makes SupportToolbar drop its elevation to the 0.1
            // minimum, so the header shows no shadow. The text color is a resource id that
            // SupportToolbar resolves.
            toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            toolbar.setTextColor(R.color.andes_transparent);
        } else {
            final Resources resources = activity.getResources();
            factory.getBackgroundColor();
            toolbar.setBackground(new ColorDrawable(resources.getColor(R.color.ui_components_white_color)));
        }
        activity.setSupportActionBar(toolbar);
        return container;
    }

    public static final Parcelable.Creator<AndesHeaderBehaviour> CREATOR = new ParcelCreator(9);
}
