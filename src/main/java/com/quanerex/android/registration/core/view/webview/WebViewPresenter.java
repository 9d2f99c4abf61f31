/*
 * Loads the web page for one registration step into its fragment's view. loadWebView maps the step
 * to a WebViewInfo and posts an empty step title on the default event bus. It then installs a
 * WebViewCallbackHandler built from that info and the fragment, and only then starts the load.
 */
package com.quanerex.android.registration.core.view.webview;

import com.quanerex.android.registration.core.model.mapping.WebViewInfoMapper;
import com.tortadex.driver.R;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.WebViewInfo;
import com.quanerex.android.registration.core.view.StepListener;
import com.quanerex.android.registration.core.view.default_step.StepTitleEvent;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;

public final class WebViewPresenter extends MvpPresenter<WebViewView> {

    public Step step;

    public final StepListener stepListener;

    public WebViewPresenter(Step step, final StepListener stepListener) {
        this.step = step;
        this.stepListener = stepListener;
    }

    public final void loadWebView() {
        final WebViewView view = getView();
        final Step currentStep = step;

        // The view must be a WebViewFragmentScreen whose view already exists, as it does by
        // onResume.
        final WebViewFragmentScreen fragmentView = (WebViewFragmentScreen) view;

        WebViewInfoMapper util = new WebViewInfoMapper();
        WebViewInfo info = (WebViewInfo) util.map(currentStep);
        // Found by id because the fragment's getWebView always returns null.
        final WebViewComponent webView = fragmentView.getView().findViewById(R.id.registration_fragment_webview);
        de.greenrobot.event.EventBus.getDefault().post(new StepTitleEvent(""));

        // Set before the load so that events from that load reach the handler.
        webView.setDelegate(new WebViewCallbackHandler(info, fragmentView, fragmentView));
        // The url comes from the WebViewInfo that the mapper builds from the current step.
        webView.executeJavascript(info.getUrl(), null);
    }

    @Override
    public final String toString() {
        return "WebViewPresenter{" +
                "step=" + step +
                ", stepListener=" + stepListener +
                '}';
    }
}
