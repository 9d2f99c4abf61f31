/*
 * Sends the request described by a request event and hands the reply to RequestCallback. Before
 * sending, it may show a loading overlay on the current brick, runs any loading events, and fills
 * in the Flox base URL when the event has none. A remote flag, on by default, chooses between a
 * call factory built with a request-scope behavior delegate and one built only from the Flox id.
 * Both factories get the same token and supported data types. The completion is not called here;
 * it travels with the callback.
 */
package com.quanerex.android.flox.engine.performers.request;

import android.content.Context;
import android.text.TextUtils;

import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;

import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Class that makes a request to the backend.
 * </p>
 */
public final class RequestPerformer implements Performer {

    public final KeepniteFlags featureFlags = KeepniteFlags.INSTANCE;

    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        RequestEventData data = (RequestEventData) event.getData();
        RequestEventData requestEventData = (RequestEventData) event.getData();

        if (OnboardingDataSource.shouldShowLoading(requestEventData.getLoadingMode())) {
            // Registers a default_loading brick, records the current brick as the loading
            // container, and shows the loading brick as its overlay through a show_overlay event.
            List<FloxBrick> floxBricks = Collections.singletonList(new FloxBrickBuilder()
                    .createBrick("default_loading", "loading"));
            flox.registerBricksInDatasource((List) floxBricks);
            final String currentBrick = flox.getCurrentBrick();
            flox.setLoadingContainerBrick(currentBrick);
            flox.performEvent(OnboardingDataSource.createOverlayEvent("show_overlay",
                    "default_loading", currentBrick));
        }

        List loadingEvents = requestEventData.getLoadingEvents();
        if (loadingEvents != null) {
            flox.performEvents(loadingEvents);
        }

        // The event data is changed in place, so the call factory reads the Flox base URL whenever
        // the event left it empty.
        String baseUrl = data.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            data.setBaseUrl(flox.getBaseUrl());
        }

        // When the flag cannot be read, the default of true selects the delegate-backed factory.
        if (featureFlags.getFlag(flox.getCurrentContext(), "flox_http_connection_enabled", true)) {
            String floxId = flox.getId();
            Context context = flox.getCurrentContext();
            RequestScopeRepository requestScopeRepository = new RequestScopeRepository(context);
            BehaviorDelegate behaviorDelegate = new BehaviorDelegate(requestScopeRepository);
            RequestCallFactory requestCallFactory = new RequestCallFactory(floxId, behaviorDelegate);
            requestCallFactory.setAccessToken(flox.getAccessToken());
            flox.getScope();
            requestCallFactory.setSupportedEventDataTypes(flox.getSupportedEventDataTypes());
            requestCallFactory.setSupportedBrickDataTypes(flox.getSupportedBrickDataTypes());
            // enqueue is asynchronous; the completion runs later from RequestCallback.
            requestCallFactory.createCall(event, flox.getStorage()).enqueue(new RequestCallback(flox, event, completion));
        } else {
            String floxId = flox.getId();
            RequestCallFactory requestCallFactory = new RequestCallFactory(floxId);
            requestCallFactory.setAccessToken(flox.getAccessToken());
            flox.getScope();
            requestCallFactory.setSupportedEventDataTypes(flox.getSupportedEventDataTypes());
            requestCallFactory.setSupportedBrickDataTypes(flox.getSupportedBrickDataTypes());
            requestCallFactory.createCall(event, flox.getStorage()).enqueue(new RequestCallback(flox, event, completion));
        }
    }
}
