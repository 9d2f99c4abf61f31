/*
 * Ties a fragment's lifecycle to an MVP presenter held in a PresenterDelegate. onCreate builds a
 * presenter through createPresenter, onViewCreated attaches the view contract from getMvpView, and
 * onDestroyView detaches it and passes whether the instance is being retained.
 */
package com.quanerex.android.uicomponents.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quanerex.android.commons.core.AbstractFragment;

public abstract class MvpAbstractFragment<V extends ViewContract, P extends MvpPresenter> extends AbstractFragment implements MvpView {

    public PresenterDelegate delegate;

    @SuppressWarnings("unchecked")
    public final P getPresenter() {
        // Before onCreate the delegate is null, so a presenter is built here on first use;
        // onCreate later builds its own regardless.
        if (null == delegate) {
            final MvpPresenter presenter = createPresenter();
            delegate = new PresenterDelegate(presenter);
        }
        return (P) delegate.presenter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MvpPresenter presenter = createPresenter();
        delegate = new PresenterDelegate(presenter);
    }

    @Override
    public void onDestroyView() {
        final Activity activity = getActivity();
        final boolean isChangingConfig = activity != null && activity.isChangingConfigurations();
        // Retain only when setRetainInstance is on and the activity is being recreated for a
        // configuration change; with no activity this counts as not changing.
        final boolean retain = getRetainInstance() && isChangingConfig;
        delegate.presenter.detachView(retain);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ViewContract viewContract = getMvpView();
        delegate.presenter.attachView(viewContract);
    }

    public abstract MvpPresenter createPresenter();

    @Override
    public String toString() {
        return "MvpAbstractFragment{" +
                "delegate=" + delegate +
                '}';
    }
}
