package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quanerex.android.biometrics.sdk.domain.ScreenData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;

/**
 * Collects data from the device's screen and store it into a Track object.
 */
public class ScreenDataCollector implements Serializable {
    
    /**
     * Automatically generated value
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * This object is reusable.
     */
    public ScreenDataCollector() {
    }
    
    /**
     * Collects data from the device's screen.
     * 
     * @param context The active context.
     * @param track The track where screen information is stored into.
     */
    public void collectData(final Context context, final Track track) {
        if ((null == context) || (null == track)) {
            return;
        }
        
        // An existing ScreenData is updated in place rather than replaced.
        ScreenData screenData = track.getScreenData();
        if (null == screenData) {
            screenData = new ScreenData();
        }
        
        try {
            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            
            // A new ScreenData is attached only on success, so a missing window service leaves the
            // track unchanged.
            if (null == manager) {
                return;
            }
            
            manager.getDefaultDisplay().getMetrics(metrics);
            
            // Values come from the default display in pixels; density is the scale factor relative
            // to 160 dpi.
            screenData.setWidth(metrics.widthPixels);
            screenData.setHeight(metrics.heightPixels);
            screenData.setDensity(metrics.density);
            
            track.setScreenData(screenData);
        }
        catch (final Exception e) {
            Log2.e("ScreenDataCollector");
        }
    }
    
}
