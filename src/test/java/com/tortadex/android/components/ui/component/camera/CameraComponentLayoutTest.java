package com.tortadex.android.components.ui.component.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.constraintlayout.helper.widget.Flow;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.tortadex.android.components.ui.component.PillContainerComponentLayout;
import com.tortadex.delta_components.model.component.CameraComponentData;
import com.tortadex.delta_components.model.component.HorizontalAlign;
import com.tortadex.delta_components.model.component.Pill;
import com.tortadex.delta_components.model.component.PillBorder;
import com.tortadex.delta_components.model.component.PillHierarchy;
import com.tortadex.delta_components.model.component.PillSize;
import com.tortadex.delta_components.model.component.PillType;
import com.tortadex.delta_components.model.component.PillsComponentData;
import com.tortadex.delta_components.model.component.StyleAlign;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo of the load in the Flux scan flow (flex://scan, Done, "Photo of the load"). The
 * camera shows nothing here, so the picture it takes goes to the camera view's own result
 * dispatch (as the camera engine hands it), which calls the component's capture listener. The
 * photo kept on the phone goes to the scan server with the step's sync.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class CameraComponentLayoutTest {

    /** What the camera engine hands the view once it took a picture: a JPEG. */
    private static void pictureTaken(CameraView camera) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Constructor<PictureResult.Stub> make = PictureResult.Stub.class.getDeclaredConstructor();
        make.setAccessible(true);
        PictureResult.Stub stub = make.newInstance();
        stub.data = jpeg.toByteArray();
        stub.format = PictureFormat.JPEG;
        stub.size = new com.otaliastudios.cameraview.size.Size(64, 48);
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Object dispatcher = callbacks.get(camera);
        java.lang.reflect.Method dispatch = dispatcher.getClass().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        dispatch.setAccessible(true);
        dispatch.invoke(dispatcher, stub);
    }

    @Test
    public void thePhotoOfTheLoadIsStoredOnThePhoneAndKeptByTheServer() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.backgroundTracking();
            Activity summary = route.click(route.openLink("flex://scan"), "Done");
            Activity photo = route.click(summary, "Photo of the load");
            CameraView camera = OnRoute.find(photo.getWindow().getDecorView(), CameraView.class);
            assertNotNull(OnRoute.describe(photo.getWindow().getDecorView()), camera);
            route.click(photo, "Take photo");
            pictureTaken(camera);
            DriverDay.settle(1000);
            route.click(photo, "Keep photo");
            DriverDay.settle(1000);
            // The camera catalog's private storage: files/<team>/<cache>/<the step's file name>.
            File[] stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "driver.experience/photo_custom_cache").listFiles();
            assertNotNull(stored);
            assertEquals(1, stored.length);
            assertTrue(stored[0].getName(), stored[0].getName().startsWith("load-") && stored[0].length() > 0);
            // Once saved, the step's sync sends the photo: the scan server keeps it and the summary says so.
            String shown = OnRoute.describe(route.top().getWindow().getDecorView());
            assertTrue(shown, shown.contains("Photo of the load received"));
        }
    }

    /**
     * A camera component that names no storage keeps the photo in the phone's public Pictures; the
     * saved event comes once the file is written, on the main thread, where the flow's live data
     * takes it.
     */
    @Test
    public void aPhotoKeptInThePublicPicturesIsAnnouncedOnTheMainThread() throws Exception {
        CameraComponentLayout camera = new CameraComponentLayout(RuntimeEnvironment.getApplication());
        List<Thread> announced = new CopyOnWriteArrayList<>();
        camera.onBind("camera", new CameraComponentData("load-public.jpg", null, null, null, null,
                Collections.singletonMap("PHOTO_SAVED_EVENT", "photo_saved"), null, "load_photo"),
                trigger -> announced.add(Thread.currentThread()));
        camera.setBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        camera.onEventPosted(camera, new CameraComponentData.SavePhotoEvent(), null);
        DriverDay.settle(1000);
        File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "load-public.jpg");
        assertTrue(kept.getPath(), kept.length() > 0);
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), announced);
    }

    /** Each bound pill joins the container's flow, which places and wraps the pills. */
    @Test
    public void boundPillsJoinTheContainersFlow() {
        PillContainerComponentLayout pills = new PillContainerComponentLayout(RuntimeEnvironment.getApplication());
        Pill pill = new Pill("paid", PillHierarchy.LOUD, PillType.SUCCESS, PillBorder.STANDARD, PillSize.SMALL, "Paid");
        pills.onBind("pills", new PillsComponentData(java.util.Arrays.asList(pill, pill), StyleAlign.NECKLACE, 2,
                HorizontalAlign.LEFT, null, null, null, null, null, null), trigger -> { });
        assertEquals(2, ((Flow) pills.getChildAt(0)).getReferencedIds().length);
    }
}
