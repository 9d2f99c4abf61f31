/*
 * Hosts a registration step screen, acting as its own registration view. It builds a
 * RegistrationStepPresenter for its logic and an AnotherRecieverFlowView for its layout, and it
 * validates form fields by their view tags.
 */
package com.tortadex.driver.step.anotherreciever.view;

import android.view.MenuItem;
import android.view.View;

import com.tortadex.driver.base.step.registration.presenter.RegistrationStepPresenter;
import com.tortadex.driver.base.step.registration.view.RegistrationView;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.view.components.ValidatableComponentOutput;

public class AnotherRecieverActivity extends MeliDriverFlowActivity<RegistrationView, RegistrationStepPresenter, AnotherRecieverFlowView> implements RegistrationView {

    @Override
    public final boolean validateField(String componentTag) {
        // The lookup by tag runs in the presenter's component container. A missing view (null) or
        // one that is not a ValidatableComponentOutput fails the instanceof check, and the method
        // then reports false.
        View component = getPresenter().getComponentContainer().findViewWithTag(componentTag);
        if (component instanceof ValidatableComponentOutput) {
            ValidatableComponentOutput componentLayout = (ValidatableComponentOutput) component;
            return componentLayout.validate();
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's home/up arrow behaves exactly like the system back button, and
        // returning true consumes the event.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final BasePresenter createPresenter() {
        // apiProxyKey is an inherited field that is handed to the presenter along with this view.
        return new RegistrationStepPresenter(this, apiProxyKey);
    }

    @Override
    public final FlowViewController createPresenter2() {
        // Supplies the flow view controller, built around this activity, that lays out the step's
        // components.
        return new AnotherRecieverFlowView(this);
    }

    @Override
    public final MvpView getMvpView() {
        return this;
    }
}
