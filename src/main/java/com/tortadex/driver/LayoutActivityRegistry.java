/*
 * Keeps one process-wide map from layout names to the activity classes that show them, filled by
 * registerLayouts. The identifier passed in must be a KindSingleton, and its kind chooses one of
 * two groups: kind 2 adds ten screens, such as signature, loading, congrats, detail, profile,
 * forms and deep link, and every other kind adds nine, such as registration, scanners, delivery
 * list and receiver options. Entries are merged into activityMap, so repeated calls accumulate and
 * a later registration of the same name replaces the earlier class.
 */
package com.tortadex.driver;

import com.tortadex.driver.base.step.registration.view.FormActivity;
import com.tortadex.driver.base.step.registration.view.NonCollapsibleFormActivity;
import com.tortadex.driver.step.anotherreciever.view.AnotherRecieverActivity;
import com.tortadex.driver.step.congrats.view.CongratsActivity;
import com.tortadex.driver.step.deeplink.DeeplinkActivity;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.detail.view.DetailActivity;
import com.tortadex.driver.step.historical.view.HistoricalRecordSummaryActivity;
import com.tortadex.driver.step.loading.view.LoadingStepActivity;
import com.tortadex.driver.step.logout.LogoutActivity;
import com.tortadex.driver.step.notdelivered.view.NotDeliveredActivity;
import com.tortadex.driver.step.profile.ProfileActivity;
import com.tortadex.driver.step.profilepersonaldata.view.ProfilePersonalDataActivity;
import com.tortadex.driver.step.receiveroption.view.ReceiverOptionsActivity;
import com.tortadex.driver.step.scanner.view.MLScanListActivity;
import com.tortadex.driver.step.scanner.view.ScanListActivity;
import com.tortadex.driver.step.signature.view.SignatureActivity;
import com.tortadex.driver.step.timer.view.NotDeliverTimerActivity;

import java.util.HashMap;

public final class LayoutActivityRegistry {

    public static final LayoutActivityRegistry instance = new LayoutActivityRegistry();

    /**
     * Public and mutable; a lookup of a name that was never registered yields null.
     */
    public final HashMap<String, Class<?>> activityMap = new HashMap<>();

    /**
     * A null identifier throws NullPointerException, and one that is not a KindSingleton throws
     * ClassCastException.
     */
    public final void registerLayouts(ScreenIdentifier screenIdentifier) {
        // Entries are collected here and merged only at the end, and the cast runs before any put,
        // so a failed cast leaves activityMap unchanged.
        final HashMap<String, Class<?>> activityMapToRegister = new HashMap<>();
        // the identifier's kind selects which group of screens is registered
        switch (((androidx.core.splashscreen.KindSingleton) screenIdentifier).kind) {
            case 2: {
                BaseApplication instance = BaseApplication.instance;
                activityMapToRegister.put("signature_layout", SignatureActivity.class);
                activityMapToRegister.put("loading_layout", LoadingStepActivity.class);
                activityMapToRegister.put("congrats_layout", CongratsActivity.class);
                activityMapToRegister.put("not_delivered_layout", NotDeliveredActivity.class);
                activityMapToRegister.put("delivery_detail_layout", DetailActivity.class);
                activityMapToRegister.put("logout_loading_layout", LogoutActivity.class);
                activityMapToRegister.put("profile_layout", ProfileActivity.class);
                activityMapToRegister.put("form_layout", FormActivity.class);
                activityMapToRegister.put("form_non_collapsible_layout", NonCollapsibleFormActivity.class);
                activityMapToRegister.put("deeplink_layout", DeeplinkActivity.class);
                break;
            }
            // Covers every kind other than 2; for example, kind 0 or 1 registers these nine
            // layouts.
            default: {
                int initMarker = MainApplication.initMarker;
                activityMapToRegister.put("registration_layout", FormActivity.class);
                activityMapToRegister.put("receives_another_layout", AnotherRecieverActivity.class);
                activityMapToRegister.put("qr_scanner_layout", ScanListActivity.class);
                activityMapToRegister.put("qr_ml_scanner_layout", MLScanListActivity.class);
                activityMapToRegister.put("delivery_list_layout", DeliveryListActivity.class);
                activityMapToRegister.put("receives_options_layout", ReceiverOptionsActivity.class);
                activityMapToRegister.put("deliveries_record_summary_layout", HistoricalRecordSummaryActivity.class);
                activityMapToRegister.put("profile_personal_data_layout", ProfilePersonalDataActivity.class);
                activityMapToRegister.put("not_deliver_timer_layout", NotDeliverTimerActivity.class);
                break;
            }
        }
        // Existing keys are overwritten, and keys from the other group stay in place.
        activityMap.putAll(activityMapToRegister);
    }
}
