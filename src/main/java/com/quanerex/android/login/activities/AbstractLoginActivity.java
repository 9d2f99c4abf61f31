/*
 * Base login activity that wraps every screen's content in one shared frame: a drawer holding a
 * coordinator with an app bar, a collapsing toolbar and shadow frames. All setContentView variants
 * build that frame and insert the screen's view, padded below the action bar. It also applies the
 * locale, window styling and tinted menu icons, and supplies the activity's title. A session id
 * and two visibility flags survive recreation through the saved bundle. An action mode, if one is
 * active, is tracked so that it can be finished on pause. Content must be set before
 * hideHeaderView or registerLayoutListener is used, because both read views captured during
 * inflation.
 */
package com.quanerex.android.login.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.KindGlobalLayoutListener;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.cache.common.e;
import com.google.android.material.appbar.AppBarLayout;
import com.tortadex.driver.R;
import com.quanerex.android.andesui.databinding.AndesLandingButtonsBinding;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.locale.LocaleContextWrapper2;
import com.quanerex.android.login.actionbar.ExtensibleCollapsingToolbarLayout;
import com.quanerex.android.login.databinding.LoginToolbarBinding;
import com.quanerex.android.melidata.behaviour.BehaviourAdapter;
import com.quanerex.android.ui.font.Font;

import de.greenrobot.event.EventBus;

public class AbstractLoginActivity extends AbstractTrackedLoginActivity {
    /**
     * Its target field holds the active ActionMode; the holder is created on the first action mode
     * and its target is cleared when that mode finishes.
     */
    public BehaviourAdapter actionModeHolder;
    public CoordinatorLayout coordinatorLayout;
    public int layoutId;
    /**
     * Built in onCreate on a fresh start and carried across recreation under the "API_PROXY_KEY"
     * bundle key.
     */
    public String sessionId;
    public Toolbar toolbar;
    /**
     * Both flags are reset to these defaults in onCreate, then replaced by saved values when a
     * bundle exists.
     */
    public boolean hidden = true;
    public boolean shown = false;
    /**
     * Ensures globalLayoutListener is added at most once, and lets onDestroy remove it only if it
     * was added.
     */
    public boolean layoutListenerAdded = false;
    public final KindGlobalLayoutListener globalLayoutListener = new KindGlobalLayoutListener(this, 5);
    public int retryCount = 0;
    public int menuResId = 0;
    public String subtitle;
    /**
     * Root binding created by inflateContentView; null until some setContentView variant has run.
     */
    public AndesLandingButtonsBinding binding = null;

    /**
     * Slides the new screen in from the right while the old one fades; onBackPressed plays the
     * reverse pair.
     */
    public void applyEnterTransition() {
        overridePendingTransition(R.anim.login_activity_slide_in_right, R.anim.login_activity_fade_out);
    }

    /**
     * GONE also frees the frame's layout space, unlike INVISIBLE.
     */
    public final void hideHeaderView() {
        ((LoginToolbarBinding) this.binding.firstChild).contentFrame.setVisibility(View.GONE);
    }

    /**
     * Inflates the shared frame, checks that every required view exists, and binds them. It then
     * sets the frame as the activity content and installs the toolbar as the action bar. Finally
     * it adds the screen's own view to the coordinator.
     */
    public final void inflateContentView(int layoutResId, View viewToInflate, ViewGroup.LayoutParams params) {
        // Inflated with no parent and not attached; it is attached later through
        // super.setContentView.
        View layoutView = getLayoutInflater().inflate(R.layout.login_abstract_activity, null, false);
        int i = R.id.login_content_layout;
        View contentLayout = layoutView.findViewById(i);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(i)));
        }
        // i2 always holds the id just looked up, so the final exception names the first missing
        // view. For example, a layout without the shadow frame reports login_action_bar_shadow.
        int i2 = R.id.custom_header;
        ViewStub customHeader = (ViewStub) contentLayout.findViewById(i2);
        if (customHeader != null) {
            i2 = R.id.login_abstract_layout_content_view_stub;
            ViewStub contentViewStub = (ViewStub) contentLayout.findViewById(i2);
            if (contentViewStub != null) {
                i2 = R.id.login_action_bar_shadow;
                FrameLayout actionBarShadow = (FrameLayout) contentLayout.findViewById(i2);
                if (actionBarShadow != null) {
                    i2 = R.id.login_action_bar_shadow_for_header;
                    FrameLayout actionBarShadowForHeader = (FrameLayout) contentLayout.findViewById(i2);
                    if (actionBarShadowForHeader != null) {
                        i2 = R.id.login_action_bar_toolbar_container;
                        AppBarLayout actionBarToolbarContainer = (AppBarLayout) contentLayout.findViewById(i2);
                        if (actionBarToolbarContainer != null) {
                            i2 = R.id.login_collapsing_toolbar_layout;
                            ExtensibleCollapsingToolbarLayout collapsingToolbarLayout = (ExtensibleCollapsingToolbarLayout) contentLayout.findViewById(i2);
                            if (collapsingToolbarLayout != null) {
                                // The content layout is itself the coordinator, and it fills both
                                // the root and coordinator slots of the binding.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) contentLayout;
                                i2 = R.id.login_toolbar_actionbar;
                                Toolbar toolbarInBinding = (Toolbar) contentLayout.findViewById(i2);
                                if (toolbarInBinding != null) {
                                    LoginToolbarBinding loginToolbarBinding = new LoginToolbarBinding(coordinatorLayout, customHeader, contentViewStub, actionBarShadow, actionBarShadowForHeader, actionBarToolbarContainer, collapsingToolbarLayout, coordinatorLayout, toolbarInBinding);
                                    DrawerLayout drawerLayout = (DrawerLayout) layoutView;
                                    ListView listView = (ListView) layoutView.findViewById(R.id.login_navigation_layout);
                                    if (listView != null) {
                                        this.binding = new AndesLandingButtonsBinding(drawerLayout, loginToolbarBinding, drawerLayout, listView, 3);
                                        // Calls the superclass directly, because this class's own
                                        // setContentView overrides route back into this method.
                                        super.setContentView(drawerLayout);
                                        ((DrawerLayout) this.binding.mainView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                        LoginToolbarBinding secondaryButton = (LoginToolbarBinding) this.binding.firstChild;
                                        this.coordinatorLayout = secondaryButton.coordinator;
                                        Toolbar toolbar = secondaryButton.toolbar;
                                        this.toolbar = toolbar;
                                        setSupportActionBar(toolbar);
                                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                        getSupportActionBar().show();
                                        if (getSupportActionBar() != null) {
                                            // The title comes from the manifest label through
                                            // applyActivityLabel.
                                            applyActivityLabel(getSupportActionBar());
                                            String title = (String) getSupportActionBar().getTitle();
                                        }
                                        Toolbar toolbar2 = this.toolbar;
                                        if (toolbar2 != null) {
                                            // Each direct TextView child of the toolbar gets the
                                            // login text size. It is set in pixels, because
                                            // getDimension has already converted the value to px.
                                            for (int i3 = 0; i3 < toolbar2.getChildCount(); i3++) {
                                                View child = toolbar2.getChildAt(i3);
                                                if (child instanceof TextView) {
                                                    TextView textView = (TextView) child;
                                                    Font font = Font.REGULAR;
                                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_actionbar_text_size));
                                                }
                                            }
                                        }
                                        // A positive resource id replaces any passed view; the
                                        // View overloads pass -1, so their view is kept.
                                        if (layoutResId > 0) {
                                            viewToInflate = getLayoutInflater().inflate(layoutResId, null);
                                        }
                                        if (viewToInflate != null) {
                                            // Adds the theme's actionBarSize to the top padding so
                                            // content starts under the toolbar. For example, 16px
                                            // of padding with a 56px bar becomes 72px.
                                            TypedArray attributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                                            int actionBarHeight = (int) attributes.getDimension(0, 0.0f);
                                            // A TypedArray must be recycled once it has been read.
                                            attributes.recycle();
                                            viewToInflate.setPadding(viewToInflate.getPaddingLeft(), viewToInflate.getPaddingTop() + actionBarHeight, viewToInflate.getPaddingRight(), viewToInflate.getPaddingBottom());
                                        }
                                        if (params == null) {
                                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        }
                                        // Index 0 makes the content the coordinator's first child,
                                        // so it draws beneath the app bar and the shadows added
                                        // later.
                                        this.coordinatorLayout.addView(viewToInflate, 0, params);
                                        return;
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(R.id.login_navigation_layout)));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(contentLayout.getResources().getResourceName(i2)));
    }

    /**
     * Reads coordinatorLayout, so a content view must already be set; calling again after success
     * has no effect.
     */
    public final void registerLayoutListener() {
        if (this.layoutListenerAdded) {
            return;
        }
        this.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        this.layoutListenerAdded = true;
    }

    /**
     * Uses the activity's manifest label resource. It falls back to login_app_name only when there
     * is neither a label resource nor a plain-text label. A plain-text label alone, or a failed
     * lookup (which is only logged), leaves i at 0 and the title untouched.
     */
    public void applyActivityLabel(ActionBar actionBar) {
        int i;
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            i = activityInfo.labelRes;
            if (i == 0 && activityInfo.nonLocalizedLabel == null) {
                i = R.string.login_app_name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log2.d(this, "Error while trying to get activity information: %s", e.getMessage());
            i = 0;
        }
        if (i != 0) {
            actionBar.setTitle(i);
        }
    }

    /**
     * Clearing the target stops onPause from finishing a mode that has already ended.
     */
    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        super.onActionModeFinished(actionMode);
        this.actionModeHolder.target = null;
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        super.onActionModeStarted(actionMode);
        // Created lazily, so the holder stays null until the first action mode starts.
        if (this.actionModeHolder == null) {
            this.actionModeHolder = new BehaviourAdapter((Object) null);
        }
        this.actionModeHolder.target = actionMode;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent data) {
        super.onActivityResult(i, i2, data);
        // Only request code 232 with result code 0 posts the sticky event, so subscribers that
        // register later still receive it.
        if (232 == i && i2 == 0) {
            EventBus.getDefault().postSticky(new e());
        }
    }

    @Override
    public void onBackPressed() {
        // If default back handling throws IllegalStateException, the activity finishes through
        // supportFinishAfterTransition instead. In either case the exit animation pair is applied.
        try {
            super.onBackPressed();
        } catch (IllegalStateException unused) {
            supportFinishAfterTransition();
        }
        overridePendingTransition(R.anim.login_activity_fade_in, R.anim.login_activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A MAIN-action launch that lands on top of an existing task finishes at once, and all
        // setup below is skipped.
        if (!isTaskRoot() && (getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN"))) {
            finish();
            return;
        }
        Window window = getWindow();
        // Draws the system bar backgrounds with a transparent, non-translucent status bar, so
        // content can show behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        this.hidden = true;
        this.shown = false;
        // A fresh start creates a new session id and plays the enter animation; a recreation
        // restores the id and flags instead.
        if (bundle == null) {
            // For example, "LoginActivity-123" for a class with that simple name and that
            // millisecond clock value.
            this.sessionId = getClass().getSimpleName() + "-" + System.currentTimeMillis();
            applyEnterTransition();
            return;
        }
        this.sessionId = bundle.getString("API_PROXY_KEY");
        this.hidden = bundle.getBoolean("is_hidden");
        this.shown = bundle.getBoolean("is_shown");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Tints each item's icon with login_action_bar_icons; SRC_IN keeps the icon's shape but
        // replaces its colour.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            Integer iconColor = Integer.valueOf(R.color.login_action_bar_icons);
            if (icon != null && iconColor != null) {
                icon.setColorFilter(getResources().getColor(iconColor.intValue(), null), PorterDuff.Mode.SRC_IN);
            }
            item.setIcon(icon);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus only when registered, and removes the layout
        // listener only when registerLayoutListener added it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.layoutListenerAdded) {
            this.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An item with the id checked here behaves like back and consumes the event; all other
        // items go to the superclass.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any action mode still running is finished when the activity pauses.
        BehaviourAdapter behaviourAdapter = this.actionModeHolder;
        if (behaviourAdapter != null) {
            ActionMode actionMode = (ActionMode) behaviourAdapter.target;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // An empty session id is not saved, so the restore in onCreate then reads null.
        if (!TextUtils.isEmpty(this.sessionId)) {
            bundle.putString("API_PROXY_KEY", this.sessionId);
        }
        bundle.putBoolean("is_hidden", this.hidden);
        bundle.putBoolean("is_shown", this.shown);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void setContentView(int layoutResID) {
        inflateContentView(layoutResID, null, null);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the locale from CountryConfigManager, so resources resolve
        // for that locale.
        super.attachBaseContext(LocaleContextWrapper2.wrapWithDefault(base, CountryConfigManager.getCurrentLocale()));
    }

    public void onLayoutReady() {
    }

    @Override
    public void setContentView(View view) {
        inflateContentView(-1, view, null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        inflateContentView(-1, view, params);
    }
}
