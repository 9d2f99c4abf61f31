/*
 * Activity for the signature step that plugs a SignaturePresenter and a SignatureStepHandler into
 * the generic flow activity and serves as its own view. After each step is shown it copies the
 * handler's receiverInfo into the presenter, so the presenter works with the header text gathered
 * while the step's components were laid out.
 */
package com.tortadex.driver.step.signature.view;

import android.view.MenuItem;

import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.step.signature.presenter.SignaturePresenter;

/**
 * @see MeliDriverFlowActivity
 */
public class SignatureActivity extends MeliDriverFlowActivity<SignatureView, SignaturePresenter, SignatureStepHandler> implements SignatureView {

    @Override
    public final boolean isLoading() {
        // Fixed at true for this screen, whatever the loading indicator currently shows.
        return true;
    }

    @Override
    public final void showStep(StepDTO step) {
        // The copy runs after super.showStep, so it takes whatever value the handler holds once
        // the step has been displayed.
        super.showStep(step);
        ((SignaturePresenter) presenterHolder.presenter).receiverInfo =
                getViewController().receiverInfo;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar arrow goes through onBackPressed, so it gets the same handling as the system
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SignaturePresenter(this, apiProxyKey);
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new SignatureStepHandler(this);
    }

    @Override
    public final MvpView getMvpView() {
        return this;
    }
}
