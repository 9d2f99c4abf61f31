/*
 * Handles a geofencing event taken from the job queue. Events with an error or no triggering
 * geofences are dropped; otherwise every geofence that fired is unregistered with the geofencing
 * client. On a real enter transition, each fired id is looked up in the stored geofence map. Each
 * stored match that has a near notification gets a deep-link notification, and its id is reported
 * to the flow API. Every stored match, with or without a notification, starts page event tracking.
 * Other transitions, and enter events marked as mocked, go to the crash reporter instead.
 */
package com.tortadex.driver.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.tortadex.driver.R;
import com.tortadex.driver.api.FlowApi;
import com.tortadex.driver.model.DriverGeofence;
import com.tortadex.driver.model.DriverNotification;
import com.tortadex.driver.model.notifcation.NearNotification;
import com.tortadex.driver.model.notifcation.NearNotificationData;
import com.tortadex.driver.tracking.PageEventTracker;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.util.NetworkEndpointUtils;
import com.tortadex.driver.util.ViewUtils;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeoFenceIntentService extends JobIntentService {

    /**
     * Notification vibration timing in milliseconds: wait 100, then vibrate for 1000.
     */
    public static final long[] vibrationPattern = new long[]{100, 1000};

    @Override
    public final void onHandleWork(Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // An event with an error code carries no usable geofences, so the work ends here.
        if (geofencingEvent.hasError()) {
            return;
        }

        List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();
        if (geofences == null || geofences.isEmpty()) {
            return;
        }

        final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(this);
        final List<String> registeredGeoFenceIds = new ArrayList<>(geofences.size());
        for (Geofence geofence : geofences) {
            registeredGeoFenceIds.add(geofence.getRequestId());
        }

        // Removal runs before the transition check, so a fired geofence is unregistered even when
        // the event is not an enter or is mocked.
        geofencingClient.removeGeofences(registeredGeoFenceIds);

        // The mocked_location extra defaults to false, so an intent without it counts as a real
        // location.
        if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER
                && !intent.getBooleanExtra("mocked_location", false)) {

            // Keyed by geofence request id. If it is null, nothing is notified or tracked, though
            // the fences were already removed above.
            Map<String, DriverGeofence> map = DriverSharedPreferences.getCurrentGeoFences(this);

            //Getting the near notifcation to send it to services
            NearNotification nearNotification = null;

            // The client and the request body are built once per event and reused for every
            // matching geofence.
            final RestClientBuilder restClientBuilder = RestClient.newBuilder(NetworkEndpointUtils.INSTANCE.getApiEndpointUrl(getApplicationContext()));
            final RequesterId requesterId = RequesterId.from("GeoFenceIntentService");
            restClientBuilder.tags.put(RequesterId.class, requesterId);

            FlowApi flowApi = restClientBuilder.create(FlowApi.class);
            String token = DriverSharedPreferences.getSessionId(this);
            String appName = com.facebook.imagepipeline.nativecode.c.y();
            String appVersion = com.facebook.imagepipeline.nativecode.c.M();
            // One NearNotification instance is shared by the loop; its data is replaced with the
            // current geofence id just before each send.
            nearNotification = new NearNotification(token, appName, appVersion);
            if (map != null) {
                for (String geoFenceId : registeredGeoFenceIds) {
                    DriverGeofence geoFence = map.get(geoFenceId);

                    if (geoFence != null) {
                        if (geoFence.getNearNotification() != null) {
                            DriverNotification nearNotif = geoFence.getNearNotification();
                            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            Resources resources = getResources();
                            final Uri.Builder builder = new Uri.Builder();
                            builder.scheme(resources.getString(R.string.melidriver_deeplink_scheme));
                            builder.authority(resources.getString(R.string.melidriver_deeplink_authority));
                            builder.appendQueryParameter("current_step", nearNotif.getCurrentStep());
                            Uri uri = builder.build();
                            final SafeIntent resultIntent = new SafeIntent(this, uri);
                            if (nearNotif.getTracks() != null) {
                                resultIntent.putExtra("notification_tapped_event_extra", nearNotif.getTracks());
                            }

                            if (nearNotif.getData() != null) {
                                resultIntent.putExtra("data_notification", nearNotif.getData());
                            }

                            // Every notification uses request code 0, so FLAG_UPDATE_CURRENT makes
                            // the existing pending intent take the newest intent's extras. From
                            // Android 12 a mutability flag is required, so FLAG_MUTABLE is added
                            // there.
                            final PendingIntent pendingIntent =
                                    PendingIntent.getActivity(this, 0, resultIntent,
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "notif_channel_id");

                            int driverIconColor = ContextCompat.getColor(getApplicationContext(), R.color.melidriver_tortadex_color);

                            notification.setSmallIcon(R.drawable.melidriver_ic_notification_small_icon);
                            notification.setContentTitle(nearNotif.getTitle());
                            notification.setContentText(nearNotif.getDescription());
                            notification.setPriority(NotificationCompat.PRIORITY_HIGH);
                            notification.setAutoCancel(true);
                            notification.setChannelId("notif_channel_id");
                            notification.setContentIntent(pendingIntent);
                            notification.setVibrate(vibrationPattern);
                            notification.setColor(driverIconColor);

                            // Channels exist only from Android 8. Creating a channel that already
                            // exists changes nothing, so repeating this for each notification has
                            // no extra effect.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel flexChannel = new NotificationChannel("notif_channel_id", "flex_notifications", NotificationManager.IMPORTANCE_DEFAULT);
                                notificationManager.createNotificationChannel(flexChannel);
                            }
                            // A resource id of zero or below is treated as missing and replaced by
                            // the default large icon.
                            int icon = ViewUtils.getImageResId(this, nearNotif.getImageId());
                            if(icon <= 0){
                                icon = R.drawable.melidriver_ic_notification_large_icon;
                            }
                            Bitmap icon1 = BitmapFactory.decodeResource(getResources(), icon);
                            notification.setLargeIcon(icon1);
                            // Every notification uses id 1, so a later geofence's notification
                            // replaces the one shown before it.
                            notificationManager.notify(1, notification.build());
                            String id = geoFence.getId();
                            nearNotification.setData(new NearNotificationData(id));
                            // Sent once for each geofence that has a near notification, with the
                            // endpoint scope read from the application context.
                            flowApi.sendNearNotification(nearNotification, NetworkEndpointUtils.INSTANCE.getEndpointScope(getApplicationContext()));
                        }

                        // Runs for every stored geofence that fired, even when it has no near
                        // notification.
                        final PageEventTracker pageEventTracker = new PageEventTracker();
                        pageEventTracker.startEventTracking(this, geoFence.getTracks());
                    }
                }
            }
        } else {
            // Reached for any transition other than enter, and also for an enter with
            // mocked_location set. The transition code is added to the report's context.
            TrackableException exception = new TrackableException("Unsupported geo fence transition");
            CrashReporter.reportWithContext("track_geo_fence_transition",
                    "transition: " + geofencingEvent.getGeofenceTransition(), exception);
        }
    }
}
