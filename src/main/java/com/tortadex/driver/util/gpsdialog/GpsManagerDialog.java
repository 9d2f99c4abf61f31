/*
 * Asks Play services to check the device's location settings against a high-accuracy request, and
 * hands the result to a KindTaskListener that receives this dialog. The activity is held weakly,
 * so it can be garbage-collected while this object still exists, and activityRef.get() may then
 * return null.
 */
package com.tortadex.driver.util.gpsdialog;

import android.content.Context;

import androidx.fragment.app.KindTaskListener;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;

import java.lang.ref.WeakReference;

public final class GpsManagerDialog implements GpsDialog {
    // <editor-fold defaultstate="collapsed" desc="Instance variables">
    public final WeakReference<MeliDriverFlowActivity> activityRef;
    public boolean shown;
    // </editor-fold>

    public GpsManagerDialog(final MeliDriverFlowActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    // <editor-fold defaultstate="collapsed" desc="GpsDialog Implementation">
    @Override
    public void showGpsTurnOnDialog(final Context context) {
        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Marks location as required, which changes how Play services presents any dialog for
        // resolving the settings.
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
                .addOnCompleteListener(new KindTaskListener(this, 3));
    }
    // </editor-fold>
}
