/*
 * Gives an activity a toolbar action bar unless the activity already has a navigation behaviour.
 * setContentView wraps the caller's view in a coordinator layout with an app bar, styles the
 * toolbar and installs it as the support action bar. The controller is created lazily from the
 * style factory on first request and cached. The current item lives in three places (the builder
 * default, the controller, and a saved Bundle holding only its name), and restoreAction reconciles
 * them on resume and on state restore. Every lifecycle hook returns early when a navigation
 * component is present, since no controller exists then.
 */
package com.quanerex.android.action.bar.base;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.ActionBarFactory;
import com.quanerex.android.action.bar.ActionBarItem;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.core.behaviour.navigation.NavigationListener;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

public abstract class BaseActionBarBehaviour<Builder extends BaseActionBarBuilder> extends Behaviour {

    /**
     * Bundle key for the current item's name, prefixed with the class name so it does not clash
     * with other keys in the same Bundle.
     */
    public static final String CURRENT_ACTION_KEY = BaseActionBarBehaviour.class.getName() + "#KEY_CURRENT_ACTION";
    /**
     * Static and shared by every behaviour, builder and ActionBarItem.forName; while false, each
     * NAVIGATION request is turned into BACK.
     */
    public static boolean isNavigationAllowed = true;
    public final int scrollFlags;
    public final AppBarLayout.ScrollingViewBehavior scrollingBehaviour;
    public final ActionBarFactory styleFactory;
    /**
     * Filled and cached by getActionBarController; null until first requested.
     */
    public ActionBarController actionBarController;
    /**
     * Starts as the builder's item and is replaced during restore; only its name survives saved
     * instance state.
     */
    public ActionBarItem currentAction;

    public BaseActionBarBehaviour(final BaseActionBarBuilder builder) {
        currentAction = builder.action;
        scrollFlags = builder.scrollFlags;
        scrollingBehaviour = builder.scrollingBehaviour;
        styleFactory = builder.styleFactory;
    }

    /**
     * Returns the action bar controller if available. the controller will be null for NavigationBar flows.
     *
     * @return null iff there is a navigation bar in the current activity.
     */
    @Nullable
    public final ActionBarController getActionBarController() {
        // With a navigation behaviour there is no toolbar controller, so null is returned and
        // nothing is cached.
        if (hasNavigationComponent()) {
            return null;
        }
        if (actionBarController == null) {
            // Created once per behaviour; every later call returns this same controller.
            final Toolbar toolbar = getActivity().findViewById(R.id.ui_components_toolbar_actionbar);
            actionBarController = getStyleFactory().createController(getActivity(), toolbar);
        }
        return actionBarController;
    }

    /**
     * Returns the configured style factory, or the default one if none was set.
     */
    public final ActionBarFactory getStyleFactory() {
        // The default factory is read on every call when the builder set none.
        return styleFactory != null ? styleFactory : OnboardingDataSource.
                defaultActionBarFactory;
    }

    /**
     * Returns true iff the navigation component is present on this activity.
     */
    public final boolean hasNavigationComponent() {
        // Casts the activity to AbstractActivity, so this behaviour has to be attached to one.
        return ((AbstractActivity) getActivity()).getBehaviour(NavigationListener.class) != null;
    }

    /**
     * Restores the current action.
     *
     * @param savedInstanceState instance previously saved.
     */
    public final void restoreAction(final Bundle savedInstanceState) {
        // Precedence: an item already on the controller wins, then a name from the Bundle;
        // otherwise currentAction keeps its previous value, at first the builder default. Example:
        // after recreation with "BACK" saved and no item on the controller, currentAction becomes
        // forName("BACK").
        if (actionBarController != null && actionBarController.getItem() != null) {
            currentAction = actionBarController.getItem();
        } else if (savedInstanceState != null && savedInstanceState.getString(CURRENT_ACTION_KEY) != null) {
            // Comes here only if we just restored the saved instance state [onRestoreInstanceState]
            currentAction = ActionBarItem.forName(savedInstanceState.getString(CURRENT_ACTION_KEY));
        }

        // Callers must have ruled out a navigation component, since getActionBarController would
        // then return null.
        if (currentAction != null) {
            // we have either restored the action manually or the navigation bar has restored a new one internally.
            getActionBarController().setItem(currentAction);
        }
    }

    @CallSuper
    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (hasNavigationComponent()) {
            return;
        }
        restoreAction(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (hasNavigationComponent()) {
            return;
        }
        // With a null Bundle only the controller's item or the existing currentAction is used, and
        // it is pushed to the controller on every resume.
        restoreAction(null);
    }

    @CallSuper
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hasNavigationComponent()) {
            return;
        }
        // Only the name is stored, so icon tint and listener are lost; restore rebuilds the item
        // with forName, which also maps NAVIGATION to BACK if navigation is off by then.
        if (getActionBarController().getItem() != null) {
            // we only stored the current action.
            outState.putString(CURRENT_ACTION_KEY, getActionBarController().getItem().name);
        }
    }

    /**
     * Initializes the toolbar and other required properties for behaviour to work.
     *
     * @param view view passed in by developer.
     * @param params the layout parameters passed in by developer.
     * @return the actual view for display.
     */
    @Override
    public View setContentView(final View view, final ViewGroup.LayoutParams params) {
        // An existing support action bar, or a navigation behaviour, leaves the content unwrapped
        // and unstyled.
        if (getActivity().getSupportActionBar() != null || hasNavigationComponent()) {
            return super.setContentView(view, params);
        }

        final View snippetView = super.setContentView(view, params);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the layout root must be a CoordinatorLayout for the cast to
        // succeed.
        final CoordinatorLayout container = (CoordinatorLayout) inflater.inflate(getLayoutId(), null, false);
        // Without caller params the content fills the width and wraps its height.
        final ViewGroup.LayoutParams layoutParams = params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params;
        final CoordinatorLayout.LayoutParams snippetParams = new CoordinatorLayout.LayoutParams(layoutParams);
        // The scrolling behaviour lays the content out below the app bar and links its scrolling
        // to it.
        snippetParams.setBehavior(scrollingBehaviour);
        snippetView.setTag(R.id.ui_components_action_bar_header_content_id, "content");
        container.addView(snippetView, snippetParams);

        final AppBarLayout appBarLayout = container.findViewById(R.id.ui_components_action_bar_appbar_layout);
        // Scroll flags go on the app bar's first child, which must carry
        // AppBarLayout.LayoutParams; a value of 0 keeps it from scrolling away.
        final AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
        params1.setScrollFlags(scrollFlags);
        // Brought to front so the app bar draws above the content added before it.
        appBarLayout.bringToFront();

        final AppCompatActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("The '" + getClass().getSimpleName() + "' only works on Activity flows.");
        }
        final SupportToolbar toolbar = container.findViewById(R.id.ui_components_toolbar_actionbar);
        activity.setSupportActionBar(toolbar);
        final ActionBarFactory factory = getStyleFactory();
        // Each factory hook is followed by a fixed setting, so this method always leaves the
        // toolbar with the fixed size, black text and white background.
        factory.applyTextSize();
        // Stored in pixels; SupportToolbar applies it to its TextViews on the next layout.
        toolbar.setTextSizeDimen(R.dimen.ui_components_action_bar_text_size);
        factory.applyTextStyle();
        toolbar.setTextColor(R.color.ui_components_black_color);
        factory.getBackgroundColor();
        toolbar.setBackgroundResource(R.color.ui_components_white_color);
        toolbar.setElevation(toolbar.getResources().getDimension(R.dimen.ui_components_action_bar_shadow_height));
        // A zero inset places the title directly after the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0);
        TextView titleView = null;
        // The first TextView child is taken as the title; if the toolbar has none yet, no font is
        // set.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                titleView = (TextView) childAt;
                break;
            }
        }
        if (titleView != null && getContext() != null) {
            Typeface fontFamily;
            try {
                factory.applyFont();
                // A missing font resource falls back to the default typeface; a null result leaves
                // the title's typeface unchanged.
                fontFamily = ResourcesCompat.getFont(getContext(),
                        R.font.andes_font_regular);
            } catch (Resources.NotFoundException e) {
                fontFamily = Typeface.DEFAULT;
            }

            if (fontFamily != null) {
                titleView.setTypeface(fontFamily);
            }
        }
        return container;
    }


    /**
     * Layout id this behaviour wil inflate.
     *
     * @return the layout id.
     */
    @LayoutRes
    public abstract int getLayoutId();

}
