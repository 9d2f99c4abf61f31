package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;
import android.content.res.Configuration;

import com.quanerex.android.biometrics.sdk.domain.SpecialData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;

/**
 * Collector for miscellaneous data related with the user and the device.
 */
public class SpecialDataCollector implements Serializable {
    
    /**
     * Automatically generated value
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor. This object is reusable.
     */
    public SpecialDataCollector() {
    }
    
    /**
     * Once the track is almost done, this collector gathers more information.
     * 
     * @param context The active context.
     * @param track The track to complete with information.
     */
    public void completeData(final Context context, final Track track) {
        if ((null == context) || (null == track)) {
            return;
        }
        
        // The SpecialData is attached before reading the configuration, so even on failure the
        // track holds one, possibly empty.
        SpecialData specialData = track.getSpecialData();
        if (null == specialData) {
            specialData = new SpecialData();
            track.setSpecialData(specialData);
        }
        
        try {
            final Configuration config = context.getResources().getConfiguration();
            // Stores the Configuration constant as is, e.g. 1 for portrait and 2 for landscape.
            specialData.addSpecialEvent("orientation", config.orientation);
        }
        catch (final Exception e) {
            Log2.e("SpecialDataCollector");
        }
    }
}
