/*
 * Presenter for the first flow step; it chooses which flow request to send and builds the sync
 * payload. Without a stored site id it requests the flow by the device language tag. With a site
 * id, it starts a flow when there is no session id and syncs an existing one otherwise, sending
 * the device time zone. A successful sync stores the session expiration and preloads configured
 * images. The payload comes from the FirstStepActivity view's flow type, intent extra and
 * notification data, plus stored outputs.
 */
package com.tortadex.driver.step.firststep.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager;
import com.tortadex.driver.model.FlowDTO;
import com.tortadex.driver.model.FlowSyncDTO;
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.tortadex.driver.step.firststep.view.FirstStepActivity;
import com.tortadex.driver.step.firststep.view.FirstStepView;
import com.tortadex.driver.util.NetworkEndpointUtils;
import com.tortadex.driver.util.ViewUtils;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Response;

public final class FirstStepPresenter extends AbstractFlowPresenter {

    public FirstStepPresenter(@NonNull final Context context,
                              @NonNull final String apiProxyKey) {
        super(context, apiProxyKey);
    }

    @Override
    public final void onStartView(final Bundle savedInstanceState) {
        // Only delegates to the base presenter.
        super.onStartView(savedInstanceState);
    }

    @NonNull
    @Override
    public final PendingRequest sendFlowSync(final FlowSyncDTO flowSync) {
        // Without a site the flow is requested by device language; otherwise it is started or resumed by session
        PendingRequest pendingRequest;
        if (TextUtils.isEmpty(MeliDriverAuthenticationSiteManager.getSiteId(getContext()))) {
            // Joined as language-country, so a default locale of en_US gives "en-US".
            final String languageBCP47 = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            pendingRequest = flowApi.syncFlowByLanguage(languageBCP47, NetworkEndpointUtils.INSTANCE.getEndpointScope(getContext()));
        } else if (TextUtils.isEmpty(flowSync.getSessionId())) {
            final String currentTimeZoneId = TimeZone.getDefault().getID();
            pendingRequest = flowApi.startFlow(flowSync, currentTimeZoneId, NetworkEndpointUtils.INSTANCE.getEndpointScope(getContext()));
        } else {
            final String currentTimeZoneId = TimeZone.getDefault().getID();
            pendingRequest = flowApi.syncFlow(flowSync, currentTimeZoneId, NetworkEndpointUtils.INSTANCE.getEndpointScope(getContext()));
        }
        return pendingRequest;
    }

    @Override
    public final void onFlowSyncSuccess(@NonNull final Response response) {
        super.onFlowSyncSuccess(response);
        // The body is cast and read without a null check, so a successful response must carry a
        // FlowDTO body.
        final FlowDTO flowDto = (FlowDTO) response.body();
        if (flowDto.getSessionConfig() != null) {
            final Context context = getContext();
            final long expirationDate = flowDto.getSessionConfig().getExpirationDateInMillis();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // Saved as milliseconds under "expirationDate"; commit writes synchronously on the
            // calling thread.
            settings.edit().putLong("expirationDate", expirationDate).commit();
        }
        if (flowDto.getApplicationConfig() != null
            && flowDto.getApplicationConfig().getImagesToPreload() != null) {
            ViewUtils.preLoadImages(flowDto.getApplicationConfig().getImagesToPreload());
        }

    }

    @Override
    @NonNull
    public final FlowSyncDTO buildFlowSyncDTO() {
        final FlowSyncDTO flowSyncDTO = new FlowSyncDTO();
        // The view is null when none is attached, and then only stored outputs go into the
        // payload. The cast requires the view to be a FirstStepActivity.
        final FirstStepView view = (FirstStepView) getView();
        if (view != null) {
            final Map data = flowSyncDTO.getData();
            final FirstStepActivity activity = ((FirstStepActivity) view);
            if (activity.getFlowType() != null) {
                data.put("flow_type", activity.getFlowType());
            }
            // current_step is sent only when the intent extra is non-empty, and submit_data only
            // together with it.
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("current_step"))) {
                data.put("current_step", activity.getIntent().getStringExtra("current_step"));
                if (activity.getNotificationData() != null) {
                    data.put("submit_data", activity.getNotificationData());
                }
            }
            flowSyncDTO.setData(data);
        }
        // Runs whether or not a view was attached.
        addStoredOutputs(flowSyncDTO);
        return flowSyncDTO;
    }

}
