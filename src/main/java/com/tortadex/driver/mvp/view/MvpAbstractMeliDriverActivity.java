/*
 * Base activity that owns a presenter and ties it to the request and event buses. onCreate picks a
 * per-instance proxy key, then either creates a presenter or reuses one retained across a
 * configuration change. It registers that presenter and its login and flow-sync observers, and
 * onDestroy undoes each of these registrations. onStart attaches the view and onStop detaches it,
 * passing the proxy key both times.
 */
package com.tortadex.driver.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortadex.driver.login.LoginEventObserver;
import com.tortadex.driver.login.RegistrationEventObserver;
import com.tortadex.driver.mvp.MvpViewProvider;
import com.tortadex.driver.mvp.delegate.PresenterHolder;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.restclient.adapter.bus.RequestBus;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import de.greenrobot.event.EventBus;

import java.util.Objects;

public abstract class MvpAbstractMeliDriverActivity<V extends MvpView, P extends BasePresenter>
    extends AbstractActivity implements MvpViewProvider {
  /**
   * While this stays false, the presenter is never kept across a configuration change; a subclass
   * must set it to true.
   */
  public boolean retainInstance = false;
  public PresenterHolder presenterHolder;
  public String apiProxyKey;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A first creation gets a fresh key such as "MyActivity-1234". After recreation the saved key
    // is reused, so the presenter keeps seeing the same key.
    if (savedInstanceState == null) {
      apiProxyKey = getClass().getSimpleName() + "-" + System.currentTimeMillis();
    } else {
      apiProxyKey = savedInstanceState.getString("API_PROXY_KEY");
    }
    final Bundle bundle = new Bundle();
    // Extras are added after the saved state, so an extra overrides a saved value with the same
    // key.
    if (savedInstanceState != null) {
      bundle.putAll(savedInstanceState);
    }
    if (getIntent().getExtras() != null) {
      bundle.putAll(getIntent().getExtras());
    }
    presenterHolder = (PresenterHolder) getLastCustomNonConfigurationInstance();
    // Only a newly created presenter gets onStartView; a retained one keeps its existing state.
    if (presenterHolder == null) {
      final BasePresenter presenter = createPresenter();
      presenter.onStartView(bundle);
      presenterHolder = new PresenterHolder(presenter);
    }
    final BasePresenter p = presenterHolder.presenter;

    // Throws ClassCastException unless createPresenter returned an AbstractFlowPresenter.
    AbstractFlowPresenter abstractFlowPresenter = ((AbstractFlowPresenter) p);
    RequesterId requesterId = RequesterId.from(abstractFlowPresenter.requesterKey);
    RequestBus.register(abstractFlowPresenter, requesterId);

    LoginEventObserver loginEventObserver = abstractFlowPresenter.loginHandler;
    Objects.requireNonNull(loginEventObserver);
    // The isRegistered check avoids a second EventBus registration of the same observer, which
    // EventBus rejects.
    if (!EventBus.getDefault().isRegistered(loginEventObserver)) {
      EventBus.getDefault().register(loginEventObserver);
    }

    RegistrationEventObserver registrationEventObserver = abstractFlowPresenter.flowSyncHandler;
    Objects.requireNonNull(registrationEventObserver);
    if (!EventBus.getDefault().isRegistered(registrationEventObserver)) {
      EventBus.getDefault().register(registrationEventObserver);
    }
  }

  @Override
  public void onDestroy() {
    // This runs on every destroy, including a configuration change that keeps the presenter, so
    // the next onCreate registers the same presenter again.
    AbstractFlowPresenter abstractFlowPresenter = ((AbstractFlowPresenter) this.presenterHolder.presenter);
    RequesterId requesterId = RequesterId.from(abstractFlowPresenter.requesterKey);
    RequestBus.unregister(abstractFlowPresenter, requesterId);

    LoginEventObserver loginEventObserver = abstractFlowPresenter.loginHandler;
    Objects.requireNonNull(loginEventObserver);
    if (EventBus.getDefault().isRegistered(loginEventObserver)) {
      EventBus.getDefault().unregister(loginEventObserver);
    }

    RegistrationEventObserver registrationEventObserver = abstractFlowPresenter.flowSyncHandler;
    Objects.requireNonNull(registrationEventObserver);
    if (EventBus.getDefault().isRegistered(registrationEventObserver)) {
      EventBus.getDefault().unregister(registrationEventObserver);
    }
    super.onDestroy();
  }

  /**
   * Create the {@link BasePresenter} for this view.
   */
  public abstract BasePresenter createPresenter();

  @Override
  public final Object onRetainCustomNonConfigurationInstance() {
    // Returning null makes the next onCreate build a new presenter.
    if (isChangingConfigurations() && retainInstance) {
      return presenterHolder;
    } else {
      return null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // A null or empty key is not saved, so a recreated activity would restore it as null.
    if (!TextUtils.isEmpty(apiProxyKey)) {
      outState.putString("API_PROXY_KEY", apiProxyKey);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    presenterHolder.presenter.attachView(getMvpView(), apiProxyKey, getApplicationContext());
    super.onStart();
  }

  @Override
  public void onStop() {
    // The flag tells the presenter whether it will carry over to the recreated activity.
    presenterHolder.presenter.detachView(apiProxyKey,
        isChangingConfigurations() && retainInstance);
    super.onStop();
  }
}
