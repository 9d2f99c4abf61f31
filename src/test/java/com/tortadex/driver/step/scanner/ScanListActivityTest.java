/*
 * Loads the vehicle on the scanner step by handing label texts straight to the scanner's decode
 * callback. Each read returns the labels view's header, so a test can compare it with the invalid
 * or duplicate message. Valid labels are kept in the shared-preferences map and, on "Start route",
 * become detail steps in the flow. Invalid reads and repeats are not kept. The ML Kit screen is
 * driven the same way: a proxied barcode goes into the processor's success listener over a blank
 * camera frame.
 */
package com.tortadex.driver.step.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.step.scanner.view.MLScanListActivity;
import com.tortadex.driver.step.scanner.view.ScanListActivity;
import com.tortadex.driver.step.scanner.widget.ScannedLabelsView;
import com.tortadex.driver.view.components.scanner.ScannerComponentLayout;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.quanerex.android.barcode.behaviour.BarcodeScannerBehaviour;
import com.quanerex.android.barcode.internal.provider.mlkit.MLKitScannerProvider;
import com.quanerex.android.barcode.internal.provider.mlkit.processor.ProcessSuccessListener;
import com.quanerex.android.scanner.base.ui.FrameMetadata;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Loading the vehicle on the ZXing scanner step (flex://driver?current_step=scan_packages).
 * The camera shows nothing here, so each label goes to the scanner component's own ZXing decode
 * callback, as the camera hands it a read.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ScanListActivityTest {

    // Each label is JSON with a shipment id and its hash code; the route is expected to gain a
    // detail step for each id scanned and none for 41000003.
    private static final String LABEL_1 = "{\"id\":\"41000001\",\"hash_code\":\"HX7Q2\"}";
    private static final String LABEL_2 = "{\"id\":\"41000002\",\"hash_code\":\"KP3M9\"}";

    private static ScanListActivity openScanner(OnRoute route) throws Exception {
        // Tracking is set up before the step opens, as the scanner test on the ML screen does too.
        route.backgroundTracking();
        Activity screen = route.open("scan_packages");
        assertEquals(ScanListActivity.class, screen.getClass());
        return (ScanListActivity) screen;
    }

    /** The camera's read of a label, through the component's decode callback; the header right after. */
    private static String scan(ScanListActivity screen, String text) {
        // Looks up the scanner component in the window's view tree; the failure message describes
        // that tree.
        ScannerComponentLayout scanner = OnRoute.find(screen.getWindow().getDecorView(), ScannerComponentLayout.class);
        assertNotNull("no scanner on " + OnRoute.describe(screen.getWindow().getDecorView()), scanner);
        // Feeds the component's own ZXing callback a QR result with the given text and no raw
        // bytes, points or source image, which is what the scan handler gets when the camera
        // decodes a label.
        scanner.barcodeCallback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Advances the main looper by 100 ms so the handler's posted work, including the header
        // update, runs before the header is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.labelsView.header.getText().toString();
    }

    @Test
    public void scannedLabelsAreKeptAndLoadTheRoute() throws Exception {
        try (OnRoute route = new OnRoute()) {
            ScanListActivity screen = openScanner(route);
            scan(screen, LABEL_1);
            route.follow();
            scan(screen, LABEL_2);
            route.follow();
            // Two distinct labels give two entries in the stored map.
            assertEquals(2, QRSharedPreferencesHandler.getSharedPrefQRData(screen).size());
            assertEquals(DeliveryListActivity.class, route.click(screen, "Start route").getClass());
            JsonObject steps = route.flow().getAsJsonObject("steps");
            // Each scanned shipment id becomes a detail step in the flow.
            assertTrue(steps.has("detail_41000001"));
            assertTrue(steps.has("detail_41000002"));
            assertFalse(steps.has("detail_41000003"));
        }
    }

    @Test
    public void aLabelThatIsNoShipmentIsRefusedAndNotKept() throws Exception {
        try (OnRoute route = new OnRoute()) {
            ScanListActivity screen = openScanner(route);
            // Text that is not JSON is answered with the invalid-QR message.
            assertEquals(screen.getString(R.string.melidriver_label_scanned_invalid_QR), scan(screen, "not a label"));
            // A shipment without its hash code is no label either.
            route.follow();
            // JSON with an id but no hash_code gets the same invalid-QR message.
            assertEquals(screen.getString(R.string.melidriver_label_scanned_invalid_QR), scan(screen, "{\"id\":\"41000001\"}"));
            Map<?, ?> kept = QRSharedPreferencesHandler.getSharedPrefQRData(screen);
            // The store may be null when nothing was ever kept, so either null or empty passes.
            assertTrue(String.valueOf(kept), kept == null || kept.isEmpty());
        }
    }

    @Test
    public void aLabelScannedTwiceIsKeptOnce() throws Exception {
        try (OnRoute route = new OnRoute()) {
            ScanListActivity screen = openScanner(route);
            scan(screen, LABEL_1);
            route.follow();
            // A second read of the same label shows the duplicate message instead of adding it.
            assertEquals(screen.getString(R.string.melidriver_label_scanned_duplicated), scan(screen, LABEL_1));
            assertEquals(1, QRSharedPreferencesHandler.getSharedPrefQRData(screen).size());
            // The on-screen list agrees with the store: one row.
            assertEquals(1, screen.labelsView.adapter.getItemCount());
        }
    }

    /**
     * The ML Kit variant (flex://driver?current_step=scan_packages_ml, a qr_ml_scanner_layout step): each
     * label reaches the screen through the ML Kit processor's success callback, as the camera's frame
     * analysis hands it the decoded barcodes; a read that is no label is refused and not kept.
     */
    @Test
    public void labelsReadByMlKitLoadTheRoute() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.backgroundTracking();
            Activity screen = route.open("scan_packages_ml");
            assertEquals(MLScanListActivity.class, screen.getClass());
            // Reaches the ML Kit provider through the screen's scanner behaviour, so reads go to
            // the same processor the camera would use.
            MLKitScannerProvider provider = (MLKitScannerProvider) ((BarcodeScannerBehaviour) ((MLScanListActivity) screen).getScannerBehaviour()).regularProvider;
            mlRead(provider, "not a label");
            // The invalid read shows the invalid-QR message in the labels view's header, as on the
            // ZXing screen.
            assertEquals(screen.getString(R.string.melidriver_label_scanned_invalid_QR),
                    ((ScannedLabelsView) screen.findViewById(R.id.melidriver_scanner_labels_view)).header.getText().toString());
            route.follow();
            mlRead(provider, LABEL_1);
            route.follow();
            mlRead(provider, LABEL_2);
            route.follow();
            // The invalid read added nothing, so the two labels are the only entries.
            assertEquals(2, QRSharedPreferencesHandler.getSharedPrefQRData(screen).size());
            assertEquals(DeliveryListActivity.class, route.click(screen, "Start route").getClass());
            JsonObject steps = route.flow().getAsJsonObject("steps");
            assertTrue(steps.has("detail_41000001"));
            assertTrue(steps.has("detail_41000002"));
            assertFalse(steps.has("detail_41000003"));
        }
    }

    /** Once the ML Kit scan screen shows, the camera's frames go to the ML Kit processor, so labels can be read. */
    @Test
    public void theMlKitScreenHandsCameraFramesToItsProcessor() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.backgroundTracking();
            Activity screen = route.open("scan_packages_ml");
            MLKitScannerProvider provider = (MLKitScannerProvider) ((BarcodeScannerBehaviour) ((MLScanListActivity) screen).getScannerBehaviour()).regularProvider;
            // The very same processor instance, not just an equal one, has to be the camera's
            // frame processor, or camera frames would never reach the success callback used by
            // mlRead.
            assertSame(provider.getBarcodeProcessor(), provider.getCameraController().getCameraController().getFrameProcessor());
        }
    }

    /** A QR code with this text, as ML Kit's scanner decodes it from a camera frame, to the processor's success callback. */
    private static void mlRead(MLKitScannerProvider provider, String text) {
        // A dynamic proxy implements BarcodeSource. The raw and display values return the text,
        // the format is QR, the type is text, and the bounding box is a rectangle inside the 640
        // by 480 frame. Every other method returns null.
        BarcodeSource read = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[] {BarcodeSource.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRawValue": case "getDisplayValue": return text;
                        case "getFormat": return Barcode.FORMAT_QR_CODE;
                        case "getValueType": return Barcode.TYPE_TEXT;
                        case "getBoundingBox": return new Rect(120, 80, 520, 400);
                        default: return null;
                    }
                });
        // Frame metadata and the input image are both 640 by 480 with rotation 0. The NV21 buffer
        // holds 640*480*3/2 = 460800 bytes, a full-size luma plane plus a half-size chroma plane.
        // onSuccess gets a one-element list with the proxied barcode.
        new ProcessSuccessListener(provider.getCameraController().getCameraController().getGraphicOverlay(), provider.getBarcodeProcessor(),
                new FrameMetadata(640, 480, 0), InputImage.fromByteBuffer(ByteBuffer.allocate(640 * 480 * 3 / 2), 640, 480, 0, InputImage.IMAGE_FORMAT_NV21))
                .onSuccess(Collections.singletonList(new Barcode(read)));
        // Gives the screen 100 ms of main-looper time to handle the read before the caller checks
        // it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
