package com.tortadex.driver.start;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.FrameLayout;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's Google Play services under Robolectric, where no Play services app is
 * installed (a device service): GoogleApiAvailability reports them present, and the fused location
 * client answers from the phone's own LocationManager (the fix the host gives it with
 * ShadowLocationManager.simulateLocation): its last location, updates made of that fix, and their
 * removal; its other calls answer a completed task; its geofencing enters the fences that hold
 * the fix as they are added. Its push service gives the app's instance
 * one token, and delivers a push sent to that token to the app's messaging service. The start
 * command uses it; a test of the flow takes it with
 * {@code @Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
 * instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})}
 * (and PlayServicesStandIn.InstanceId with "com.google.firebase.iid" for the push token).
 * PlayServicesStandIn.Review stands for the Play Store's in-app review service, Sms for the SMS
 * retriever (with "com.google.android.gms.auth.api.phone"), Maps for the maps renderer of Play
 * services (with "com.google.android.gms.dynamic").
 */
public final class PlayServicesStandIn {

    private PlayServicesStandIn() {
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The map renderer (Play services' maps module, which a phone loads into a map view): none is
     * installed here, so a map view, which would show its Play services error in its place, is a
     * plain surface in a street map's ground colour, and no map is handed to the app.
     */
    @Implements(DeferredLifecycleHelper.class)
    public static class Maps {

        @Implementation
        protected static void showGooglePlayUnavailableMessage(FrameLayout frame) {
            frame.setBackgroundColor(0xFFE5E3DF);
        }
    }

    @Implements(LocationServices.class)
    public static class Locations {

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return fused(context);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return fused(activity);
        }

        @Implementation
        protected static GeofencingClient getGeofencingClient(Context context) {
            return geofencing(context);
        }

        @Implementation
        protected static GeofencingClient getGeofencingClient(Activity activity) {
            return geofencing(activity);
        }
    }

    /** The instance id service: the token the push service issued to the app on this phone. */
    @Implements(FirebaseInstanceId.class)
    public static class InstanceId {

        private static final String TOKEN = "push-" + UUID.randomUUID();

        @Implementation
        protected String getToken() {
            return TOKEN;
        }

        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return TOKEN.substring(5, 16);
                }

                @Override
                public String getToken() {
                    return TOKEN;
                }
            });
        }
    }

    /**
     * The Play Store's in-app review service (the store app, which the phone lacks here): Play's
     * own fake, whose review flow is granted and completes at once, as the store's does when it
     * shows no dialog.
     */
    @Implements(ReviewManagerFactory.class)
    public static class Review {

        @Implementation
        protected static ReviewManager create(Context context) {
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    // A phone's Play Store shows its review card over the screen.
                    System.out.println("the Play Store's review card over " + activity.getClass().getName());
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    /**
     * The SMS retriever: an app that started it gets each SMS the phone receives from then on, as
     * the SMS_RETRIEVED broadcast, a moment after it arrives.
     */
    @Implements(SmsRetriever.class)
    public static class Sms {

        /** The app whose retriever listens, else null. */
        public static Context listening;

        @Implementation
        protected static SmsRetrieverClient getClient(Context context) {
            return new SmsRetrieverClient(context) {
                @Override
                public Task<Void> startSmsRetriever() {
                    listening = context.getApplicationContext();
                    return Tasks.forResult(null);
                }

                // Abstract in SmsRetrieverClient, so the client needs it; the app never asks for SMS consent.
                @Override
                public Task<Void> startSmsUserConsent(String sender) {
                    return Tasks.forResult(null);
                }
            };
        }

        @Implementation
        protected static SmsRetrieverClient getClient(Activity activity) {
            return getClient((Context) activity);
        }

        /** The phone receives an SMS: the listening app gets its text 1.5 s later, sent with Play services' permission. */
        public static void receive(String text) {
            Context app = listening;
            new Handler(Looper.getMainLooper()).postDelayed(() -> app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .setPackage(app.getPackageName()).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text), SmsRetriever.SEND_PERMISSION), 1500);
        }
    }

    /**
     * Delivers a push the push service received for this phone's token (its id and data) as a
     * high-priority message: the intent the phone hands the app's messaging receiver, which
     * starts the app's messaging service with it (StartedServices runs it).
     */
    public static void deliver(Context context, String messageId, Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("google.message_id", messageId);
        data.forEach(message::putExtra);
        new FcmBroadcastProcessor(context).process(message);
    }

    static FusedLocationProviderClient fused(Context context) {
        // The phone's one location service, whichever context (an activity's too) asks for the client.
        LocationManager manager = context.getApplicationContext().getSystemService(LocationManager.class);
        return client(FusedLocationProviderClient.class, "fused location stand-in", (proxy, method, args) -> {
                    Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(last);
                        case "requestLocationUpdates":
                            if (last != null) {
                                deliver(last, args);
                            }
                            return Tasks.forResult(null);
                        default:
                            return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                    }
                });
    }

    /**
     * The geofencing client: the fences added with an initial entry trigger that hold the phone's
     * fix are entered at once, as Play services broadcasts it to the request's pending intent (the
     * fences entered, the transition and the fix as extras); its other calls answer a completed task.
     */
    static GeofencingClient geofencing(Context context) {
        // The phone's one location service (Robolectric keeps a fix per context's manager).
        LocationManager manager = context.getApplicationContext().getSystemService(LocationManager.class);
        return client(GeofencingClient.class, "geofencing stand-in", (proxy, method, args) -> {
                    Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    switch (method.getName()) {
                        case "addGeofences":
                            GeofencingRequest request = (GeofencingRequest) args[0];
                            ArrayList<byte[]> entered = new ArrayList<>();
                            float[] meters = new float[1];
                            for (Geofence fence : request.getGeofences()) {
                                if (fix != null) {
                                    Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.getLatitude(), fence.getLongitude(), meters);
                                }
                                if (fix != null && meters[0] <= fence.getRadius()) {
                                    Parcel parcel = Parcel.obtain();
                                    ((Parcelable) fence).writeToParcel(parcel, 0);
                                    entered.add(parcel.marshall());
                                    parcel.recycle();
                                }
                            }
                            if (!entered.isEmpty() && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                                ((PendingIntent) args[1]).send(context, 0, new Intent()
                                        .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                                        .putExtra("com.google.android.location.intent.extra.geofence_list", entered)
                                        .putExtra("com.google.android.location.intent.extra.triggering_location", fix));
                            }
                            return Tasks.forResult(null);
                        default:
                            return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                    }
                });
    }

    /**
     * A client interface answered by the given calls; the proxy's own equals, hashCode and toString
     * (its name) are answered here.
     */
    private static <T> T client(Class<T> type, String name, InvocationHandler calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return name;
                default:
                    return calls.invoke(proxy, method, args);
            }
        }));
    }

    /** Hands the fix to the callback or listener among the arguments, on its looper or executor. */
    private static void deliver(Location fix, Object[] args) {
        Executor executor = new Handler(Looper.getMainLooper())::post;
        for (Object arg : args) {
            if (arg instanceof Looper) {
                executor = new Handler((Looper) arg)::post;
            } else if (arg instanceof Executor) {
                executor = (Executor) arg;
            }
        }
        for (Object arg : args) {
            if (arg instanceof LocationCallback) {
                executor.execute(() -> ((LocationCallback) arg).onLocationResult(LocationResult.create(Collections.singletonList(fix))));
            } else if (arg instanceof LocationListener) {
                executor.execute(() -> ((LocationListener) arg).onLocationChanged(fix));
            }
        }
    }
}
