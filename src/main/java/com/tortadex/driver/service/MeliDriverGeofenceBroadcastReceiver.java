/*
 * Forwards each geofencing broadcast unchanged to GeoFenceIntentService, where it is handled as
 * queued background work.
 */
package com.tortadex.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class MeliDriverGeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 2 is the job id of the geofence work
        JobIntentService.enqueueWork(context, GeoFenceIntentService.class,
                2, intent);
    }
}
