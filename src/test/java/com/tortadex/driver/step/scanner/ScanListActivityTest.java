package com.tortadex.driver.step.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.step.scanner.view.ScanListActivity;
import com.tortadex.driver.view.components.scanner.ScannerComponentLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * J12: loading the vehicle on the ZXing scanner step; the camera is a stand-in that hands the
 * component's decode callback what it read.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ScanListActivityTest {

    private static void scan(OnRoute route, Activity screen, String text) throws Exception {
        ScannerComponentLayout scanner = find(screen.getWindow().getDecorView());
        assertNotNull("no scanner on " + screen, scanner);
        scanner.barcodeCallback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        route.follow();
    }

    private static ScannerComponentLayout find(View view) {
        if (view instanceof ScannerComponentLayout) {
            return (ScannerComponentLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ScannerComponentLayout inner = find(((ViewGroup) view).getChildAt(i));
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void scannedLabelsAreKeptAndLoadTheRoute() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity screen = route.open("scan_packages");
            assertEquals(ScanListActivity.class, screen.getClass());
            scan(route, screen, "{\"id\":\"41000001\",\"hash_code\":\"HX7Q2\"}");
            scan(route, screen, "{\"id\":\"41000002\",\"hash_code\":\"KP3M9\"}");
            assertEquals(2, QRSharedPreferencesHandler.getSharedPrefQRData(screen).size());
            Activity next = route.click(screen, "Start route");
            assertEquals(DeliveryListActivity.class, next.getClass());
            assertTrue(route.flow().getAsJsonObject("steps").has("detail_41000002"));
        }
    }

    @Test
    public void aLabelThatIsNoShipmentIsRefusedAndNotKept() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity screen = route.open("scan_packages");
            scan(route, screen, "not a label");
            assertNotNull(OnRoute.withText(screen, screen.getString(com.tortadex.driver.R.string.melidriver_label_scanned_invalid_QR)));
            Map<?, ?> kept = QRSharedPreferencesHandler.getSharedPrefQRData(screen);
            assertTrue(kept == null || kept.isEmpty());
        }
    }
}
