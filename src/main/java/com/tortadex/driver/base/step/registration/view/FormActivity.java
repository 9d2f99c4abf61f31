/*
 * Activity for a registration step that builds a RegistrationStepPresenter and a RegistrationFlow2
 * controller, and checks form fields it finds by tag in the presenter's component container.
 * Fields that fail their own check are paired through pendingOutputs, which keeps its state across
 * validateField calls.
 */
package com.tortadex.driver.base.step.registration.view;

import android.view.View;

import com.tortadex.driver.base.step.registration.presenter.RegistrationStepPresenter;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.view.components.ValidatableComponentOutput;

import java.util.HashMap;

public class FormActivity extends MeliDriverFlowActivity<RegistrationView, RegistrationStepPresenter, RegistrationFlow2> implements RegistrationView {

    /**
     * Maps a match-constraint key to the output of the first failing field seen for it; the entry
     * stays until a later field accepts that output.
     */
    public final HashMap<String, String> pendingOutputs = new HashMap<>();

    @Override
    public final BasePresenter createPresenter() {
        return new RegistrationStepPresenter(this, apiProxyKey);
    }

    @Override
    public final MvpView getMvpView() {
        return this;
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new RegistrationFlow2(this);
    }

    @Override
    public final boolean validateField(String id) {
        View component = getPresenter().getComponentContainer().findViewWithTag(id);
        // A tag with no matching view gives null, which fails instanceof, so an unknown id returns
        // false.
        if (!(component instanceof ValidatableComponentOutput)) return false;

        ValidatableComponentOutput field = (ValidatableComponentOutput) component;
        boolean isFullyValid = field.validate();
        if (!isFullyValid) {
            // Fields sharing a match constraint are checked against the first output stored for it
            String fieldId = field.getMatchConstraintValue();
            // Example: field A fails, key k is absent, so A's output is stored and false is
            // returned; field B then fails, finds k, and returns acceptsValue(A's output),
            // removing k if true.
            if (pendingOutputs.containsKey(fieldId)) {
                isFullyValid = field.acceptsValue(pendingOutputs.get(fieldId));
            } else pendingOutputs.put(fieldId, field.getOutput());
            if (isFullyValid) pendingOutputs.remove(fieldId);
        }
        return isFullyValid;
    }
}
