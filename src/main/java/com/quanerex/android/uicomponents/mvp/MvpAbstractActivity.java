package com.quanerex.android.uicomponents.mvp;

import android.os.Bundle;

import com.quanerex.android.commons.core.AbstractActivity;

public abstract class MvpAbstractActivity<V extends ViewContract, P extends MvpPresenter> extends AbstractActivity implements MvpView {

    public PresenterDelegate delegate;
    public boolean retainOnConfigChange;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A delegate handed back across a configuration change keeps the same presenter. Otherwise
        // a fresh presenter and delegate are created.
        delegate = (PresenterDelegate) getLastCustomNonConfigurationInstance();
        if (null == delegate) {
            final MvpPresenter presenter = createPresenter();
            delegate = new PresenterDelegate(presenter);
        }
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // Null unless shouldRetain() holds, so the next instance then builds a new presenter.
        return shouldRetain() ? delegate : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        final ViewContract view = getMvpView();
        // Attached on every start and detached in onStop, so the presenter only holds the view
        // between the two.
        delegate.presenter.attachView(view);
    }

    @Override
    public final void onStop() {
        delegate.presenter.detachView(shouldRetain());
        super.onStop();
    }

    /**
     * Used to check whenever or not restore the presenter when a configuration change occurs<br>
     * This relies on {@link #isChangingConfigurations()}. <br> This will only work if an MvpView keeps
     * a strong or indirect strong reference to the {@link ViewContract} in order to avoid being reclaimed by the
     * GC.
     *
     * @return {@code true} if the presenter will be restored for this Activity, {@code false} otherwise
     */
    public boolean shouldRetain() {
        // retainOnConfigChange defaults to false, so keeping the presenter must be turned on.
        return isChangingConfigurations() && retainOnConfigChange;
    }

    public abstract MvpPresenter createPresenter();
}
