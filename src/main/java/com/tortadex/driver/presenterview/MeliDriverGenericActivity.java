/*
 * Base activity that wraps every screen in a generic layout holding an error container, a loading
 * overlay and a stub that receives the subclass content. Subclass layouts set through
 * setContentView(int) are inflated into that stub, so the content sits beside the overlays. The
 * presenter is told when the view is created and when state is saved, and the activity is
 * registered on the event bus between onStart and onStop.
 */
package com.tortadex.driver.presenterview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.google.android.material.snackbar.Snackbar;
import com.tortadex.android.charlie_toolkit.ui.helper.ViewHelpers;
import com.tortadex.driver.R;
import com.tortadex.driver.mvp.view.MvpAbstractMeliDriverActivity;
import com.tortadex.driver.step.firststep.view.FirstStepActivity;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

import de.greenrobot.event.EventBus;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class MeliDriverGenericActivity<V extends GenericView, P extends BasePresenter> extends MvpAbstractMeliDriverActivity<V, P> implements GenericView {
    public static final int FLAG_NONE = 0;
    public ViewGroup errorContainer;
    public ViewStub contentStub;
    public View contentView;
    public View loadingView;
    /**
     * Set by BasePresenter.showError when an inline error is shown, and dismissed and cleared by
     * showContent.
     */
    public ErrorSnackbar pendingSnackbar;

    public final void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * An empty screen name is returned when no presenter is held.
     */
    public final String getScreenName() {
        BasePresenter presenter = this.presenterHolder.presenter;
        return presenter != null ? presenter.getScreenName() : "";
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * FirstStepActivity gets the full error view; every other subclass gets errors as a snackbar
     * over its content.
     */
    public boolean shouldShowInlineError() {
        return !(this instanceof FirstStepActivity);
    }

    public final void showContent() {
        hideLoading();
        this.errorContainer.removeAllViews();
        this.errorContainer.setVisibility(View.GONE);
        ErrorSnackbar errorSnackbar = this.pendingSnackbar;
        if (errorSnackbar != null) {
            ((Snackbar) errorSnackbar.delegate).dismiss();
            this.pendingSnackbar = null;
        }
        this.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setContentView(int i) {
        this.contentStub.setLayoutResource(i);
        this.contentView = this.contentStub.inflate();
    }

    public final void showError() {
        this.contentView.setVisibility(View.GONE);
        hideLoading();
        this.errorContainer.setVisibility(View.VISIBLE);
        // The error view is built with error type 0 and no retry listener.
        LoginUtils.showErrorView(0, this.errorContainer, null, getScreenName());
    }

    public final void showLoading() {
        this.errorContainer.removeAllViews();
        this.errorContainer.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The generic layout is set through the view overload, not the int overload above, so it
        // becomes the whole window and must be in place before the lookups below.
        setContentView(getLayoutInflater().inflate(R.layout.melidriver_activity_generic, (ViewGroup) null));
        this.errorContainer = (ViewGroup) findViewById(R.id.activity_error_view);
        View findViewById = findViewById(R.id.melidriver_activity_loading);
        this.loadingView = findViewById;
        // The no-op listener makes the loading overlay take taps so the content underneath can't
        // be clicked while loading.
        findViewById.setOnClickListener(ViewHelpers.NO_OP_CLICK_LISTENER);
        this.contentStub = (ViewStub) findViewById(R.id.melidriver_view_content_container);
        this.retainInstance = true;
        // This relies on the presenter already being held after super.onCreate.
        this.presenterHolder.presenter.onCreateView(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.presenterHolder.presenter.onSaveState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
