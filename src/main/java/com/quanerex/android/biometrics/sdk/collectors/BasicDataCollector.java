/*
 * Runs the device, screen and application collectors and then fills business data, all on one
 * Track, and returns that same Track from call. The Context is held only through a weak reference
 * and cleared once read. A second call, or a call after the Context has been collected, therefore
 * returns the Track without collecting anything. doCancel does nothing, so once call has started
 * it runs to completion.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;

import com.facebook.imagepipeline.nativecode.c;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.biometrics.sdk.domain.BusinessData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Cancelable;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class BasicDataCollector implements Serializable, Callable<Track>, Cancelable {

    private static final long serialVersionUID = 1L;
    private final WeakReference<Context> contextRef;
    private final Track track;

    public BasicDataCollector(Context context, Track track) {
        contextRef = new WeakReference<>(context);
        this.track = track;
    }

    @Override
    public Track call() throws Exception {

        if (contextRef == null) {

            return track;
        }

        Context context = contextRef.get();

        if (context == null) {

            return track;
        }

        // Clearing the reference here means the collectors below run at most once per instance.
        contextRef.clear();

        //device
        Track mTrack = track;
        DeviceDataCollector deviceDataCollector = new DeviceDataCollector();
        deviceDataCollector.collectData(context, mTrack);

        //screen
        mTrack = track;
        ScreenDataCollector screenDataCollector = new ScreenDataCollector();
        screenDataCollector.collectData(context, mTrack);

        //application
        mTrack = track;
        ApplicationDataCollector applicationDataCollector = new ApplicationDataCollector();
        applicationDataCollector.collectData(context, mTrack);

        //business
        mTrack = track;
        // A null Track skips business data, and the Track returned is then null as well.
        if (mTrack != null) {
            BusinessData businessData = mTrack.getBusinessData();
            if (businessData == null) {
                businessData = new BusinessData();
            }

            try {
                // Each value comes from a static call on c, and c.K() is read separately for the
                // email and for the device profile id. A null session leaves that field null. An
                // exception before the last setter means a newly built BusinessData is never
                // attached.
                businessData.setSiteId(c.L());
                businessData.setUserId(c.M());
                Session session = c.K();

                businessData.setEmail(session == null ? null : session.getEmail());
                session = c.K();
                businessData.setDeviceProfileId(session == null ? null : session.getDeviceProfileId());
                mTrack.setBusinessData(businessData);
            } catch (Exception e) {
                Log2.e("BasicDataCollector");
            }
        }
        return track;
    }

    @Override
    public void doCancel() {
        //nothing to do here.
    }

}
