/*
 * Registration step activity with the same presenter and field validation as FormActivity, but it
 * uses a plain FlowViewController instead of RegistrationFlow2, so none of that class's toolbar
 * colouring applies. Its pendingOutputs map pairs fields that fail their own check, and it keeps
 * that state between validateField calls.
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

public class NonCollapsibleFormActivity extends MeliDriverFlowActivity<RegistrationView, RegistrationStepPresenter, FlowViewController>
        implements RegistrationView {

    /**
     * Holds one stored output per match-constraint key, taken from the first failing field that
     * used the key.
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
        return new FlowViewController(this);
    }

    @Override
    public final boolean validateField(String id) {
        View component = getPresenter().getComponentContainer().findViewWithTag(id);
        // Ids whose view is missing or is not a ValidatableComponentOutput are rejected without
        // touching pendingOutputs.
        if (!(component instanceof ValidatableComponentOutput)) return false;

        ValidatableComponentOutput field = (ValidatableComponentOutput) component;
        boolean isFullyValid = field.validate();
        if (!isFullyValid) {
            // Fields sharing a match constraint are checked against the first output stored for it
            String fieldId = field.getMatchConstraintValue();
            if (pendingOutputs.containsKey(fieldId)) {
                isFullyValid = field.acceptsValue(pendingOutputs.get(fieldId));
            } else pendingOutputs.put(fieldId, field.getOutput());
            // Removal happens only after an accept, so a rejected later field leaves the stored
            // output for the next one to try; the first failing field for a key always returns
            // false.
            if (isFullyValid) pendingOutputs.remove(fieldId);
        }
        return isFullyValid;
    }

}
