/*
 * Activity for the receiver options step that acts as the MVP view for ReceiverOptionsPresenter
 * and hosts ReceiverOptionsFlow as its flow controller. The presenter calls validateField and
 * getFormTag, and both look components up through the flow's container and the tags it remembers.
 */
package com.tortadex.driver.step.receiveroption.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.receiveroption.presenter.ReceiverOptionsPresenter;
import com.tortadex.driver.view.components.form.FormComponentLayout;

/**
 * {@code Activity} for the receiver options step.
 */
public class ReceiverOptionsActivity extends MeliDriverFlowActivity<ReceiverOptionsView,
    ReceiverOptionsPresenter, ReceiverOptionsFlow> implements ReceiverOptionsView {

    // region ReceiverOptionsView implementation
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validateField(final String fieldId) {
        boolean result = false;
        ReceiverOptionsFlow flow = (ReceiverOptionsFlow) getPresenter();
        // Components are found by view tag, so fieldId must equal the tag the component view was
        // given. A missing view, or one that is not a FormComponentLayout, yields false.
        final View field = flow.getComponentContainer().findViewWithTag(fieldId);

        if (field instanceof FormComponentLayout) {
            result = ((FormComponentLayout) field).validate();
        }

        return result;
    }

    /**
     * Returns the form component's output rather than its tag, or null when the flow never
     * recorded a form.
     */
    public final String getFormTag() {
        String result = null;
        ReceiverOptionsFlow flow = (ReceiverOptionsFlow) getPresenter();
        if (!TextUtils.isEmpty(flow.formTag)) {
            result = flow.getComponentOutput(flow.formTag);
        }
        return result;
    }

    @Override
    public final boolean isLoading() {
        return true;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new ReceiverOptionsPresenter(this, apiProxyKey);
    }

    @NonNull
    @Override
    public FlowViewController createPresenter2() {
        return new ReceiverOptionsFlow(this);
    }

    @NonNull
    @Override
    public MvpView getMvpView() {
        return this;
    }
}
