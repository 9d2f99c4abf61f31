/*
 * Runs one attempt to read the advertising id from Google Play services. On success it puts the id
 * in the manager, saves it to storage and clears the manager's fetching flag. When tracking is
 * limited, the id is null, or an IO or repairable Play services error occurs, it schedules the
 * next attempt with the count raised by one while the count is at most 10. Past that, or when Play
 * services is unavailable or any other exception occurs, it only clears fetching.
 */
package com.quanerex.android.melidata.storage;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.mlkit.vision.common.internal.TrackingHelpers;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.IOException;

// Fetches the advertising id off the main thread, retrying on failure.
public final class AdvertisingIdTask implements Runnable {

    public final AdvertisingManager manager;
    public final int attempt;

    public AdvertisingIdTask(AdvertisingManager manager, int fetchAttempts) {
        this.manager = manager;
        this.attempt = fetchAttempts;
    }

    @Override
    public final void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.context);

            // An id is used only when ad tracking is not limited; otherwise control falls through
            // to the retry branch below.
            if (!adInfo.isLimitAdTrackingEnabled()) {
                // Assigned before the null check, so a null result also overwrites any id the
                // manager held.
                manager.advertisingId = adInfo.getId();

                if (manager.advertisingId != null) {
                    manager.fetching = false;
                    MelidataStorageManager.setAdvertisingId(manager.context, manager.advertisingId);
                    return;
                }
            }

            // Handle limit ad tracking or null ID
            if (attempt <= 10) {
                // Starting from attempt 1, attempts 1 to 11 can run: a failing attempt 10
                // schedules 11, and a failing 11 stops.
                AdvertisingManager.fetchAdvertisingId(manager, attempt + 1);
            } else {
                // Give up once the retry limit is reached
                manager.fetching = false;
            }
        } catch (IOException | GooglePlayServicesRepairableException e) {
            if (attempt <= 10) {
                AdvertisingManager.fetchAdvertisingId(manager, attempt + 1);
            } else {
                // Give up once the retry limit is reached
                manager.fetching = false;
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            // No retry here, because Play services being absent is treated as final.
            manager.fetching = false;
        } catch (Exception e) {
            // Unexpected failures are logged and reported as a trackable exception, then end
            // fetching without a retry.
            TrackingHelpers.logTrackingError("Error getting Advertising ID", e);
            OnboardingDataSource.reportException(new TrackableException("Error getting Advertising ID", e));
            manager.fetching = false;
        }
    }
}
