package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.quanerex.android.biometrics.sdk.domain.LocationData;
import com.quanerex.android.commons.logging.Log2;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Collects data from the user's location and store it into a Track object.
 */
public final class LocationDataCollector implements Serializable, LocationListener {
    
    /**
     * Automatically generated value
     */
    private static final long serialVersionUID = 1L;
    
    private LocationManager manager;
    
    /**
     * Constructor.
     */
    private LocationDataCollector() {
    }
    
    /**
     * Creates a new location collector.
     * 
     * @return A new collector instance.
     */
    public static LocationDataCollector newInstance() {
        return new LocationDataCollector();
    }
    
    /**
     * Retrieves the location information provided by location sensors hardware
     * and posts it as an event.
     * 
     * @param location The location object collected.
     */
    @Override
    public void onLocationChanged(final Location location) {
        // The listener may be handed a null location; there is nothing to report then.
        if (null == location) {
            return;
        }
        
        final LocationData locationData = new LocationData();
        
        // Callbacks arrive only after startLocationUpdates registered this listener, which happens
        // only once the p.v check passes.
        locationData.setHasPermissionEnabled(true);
        locationData.setProvider(location.getProvider());
        locationData.setAccuracy(location.getAccuracy());
        locationData.setLatitude(location.getLatitude());
        locationData.setLongitude(location.getLongitude());
        
        // Failures while posting are logged and never reach the location service.
        try {
            EventBus.getDefault().post(locationData);
        }
        catch (final Exception e) {
            Log2.e(this);
        }
    }
    
    /**
     * Not used.
     * 
     * @param provider The provider which has been disabled.
     */
    @Override
    public void onProviderDisabled(final String provider) {
    }
    
    /**
     * Not used.
     * 
     * @param provider The provider which has been enabled.
     */
    @Override
    public void onProviderEnabled(final String provider) {
    }
    
    /**
     * Not used.
     * 
     * @param provider The name of the location service.
     * @param status The new status of the provider.
     * @param extras The bundle with extra data.
     */
    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }
    
    /**
     * Starts location updates from the user's device.
     * Possible sources: Cell phone towers and GPS.
     * 
     * @param context The active context.
     */
    public void startLocationUpdates(final Context context) {
        if (null == context) {
            return;
        }
        
        // Without a true result from p.v for fine location, no provider is registered and no
        // events are ever posted.
        if (!(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        
        try {
            // This overload of requestLocationUpdates uses the calling thread's Looper; if that
            // thread has none, the exception is caught and logged below.
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            
            // Both providers can be registered at once, so events may come from either,
            // interleaved.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are delivered at most every 1000 ms and only after a move of at least 5
                // meters.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 5f, this);
                onLocationChanged(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
            
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 5f, this);
                onLocationChanged(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
        }
        catch (final Exception e) {
            Log2.e("LocationDataCollector");
        }
    }
    
}
