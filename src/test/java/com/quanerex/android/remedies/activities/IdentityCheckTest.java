package com.quanerex.android.remedies.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;
import com.quanerex.android.remedies.presenters.CustomCameraPresenter;
import com.quanerex.android.remedies.services.UploadService;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

/**
 * The identity check: its deep link asks the check's server for the step, the camera screen
 * opens for the front of the ID with the step's texts, buttons and close, a picture taken there
 * (handed to the camera listener as the camera would) is confirmed with its button and uploaded,
 * and the check moves on to its congrats screen. Without the camera permission, the screen's
 * request reaches the system and its answer comes back: the permission step, then the camera step
 * with its shutter.
 */
@RunWith(AppRunner.class)
@Config(shadows = IdentityCheckTest.Jobs.class)
public class IdentityCheckTest {

    /** The job scheduler keeps the work the app enqueues, so the test can run it as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        public static final List<Intent> WORK = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(final JobInfo job, final JobWorkItem work) {
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    @Test
    public void aPictureOfTheDocumentMovesTheCheckToItsCongrats() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = RuntimeEnvironment.getApplication();
            final CustomCameraActivity screen = cameraScreen(app, "tx-41", true);
            settle(1000);
            shows(screen, "Front of your ID", "Have your ID at hand and find a well-lit place.", "Continue");
            assertTrue("no close button", screen.findViewById(com.tortadex.driver.R.id.iv_close_button).isShown());

            screen.getCameraWrapper().onPictureTaken(picture(640, 480));
            settle(1000);
            assertNotNull(screen.getPresenter().getImageUri());
            shows(screen, "Is every word of your ID readable?", "Use this photo", "Take it again");
            click(screen, "Use this photo");
            settle(500);
            assertEquals(1, Jobs.WORK.size());
            final UploadService upload = Robolectric.buildService(UploadService.class).create().get();
            final Method work = UploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(upload, Jobs.WORK.get(0));

            final Intent congrats = next(app, 8000);
            assertEquals("meli://identity_validation/congrats", String.valueOf(congrats.getData()));
        }
    }

    /**
     * Without the camera permission, the landing's continue asks the system for it; a denial shows
     * the permission step, and once the permission is granted the answer starts the camera.
     */
    @Test
    public void withoutTheCameraPermissionTheScreenAsksAndTheAnswerComesBack() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = RuntimeEnvironment.getApplication();
            final CustomCameraActivity screen = cameraScreen(app, "tx-42", false);
            settle(1000);
            click(screen, "Continue");
            settle(500);
            final ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
            assertNotNull(asked);
            assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);

            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            settle(300);
            assertEquals(CustomCameraPresenter.State.PERMISSION, screen.getPresenter().getState());
            shows(screen, "Allow the camera", "Allow camera", "Open settings");

            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            settle(1000);
            assertEquals(CustomCameraPresenter.State.CAMERA, screen.getPresenter().getState());
            shows(screen, "Place the front of your ID in the frame", "Take photo");
        }
    }

    /**
     * Opens the check's deep link: the check's first step is the camera screen for the front of the
     * ID (the camera permission granted or not yet).
     */
    private static CustomCameraActivity cameraScreen(final Application app, final String transaction, final boolean granted) throws Exception {
        Jobs.WORK.clear();
        if (granted) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meli://identity_validation/?transaction_id=" + transaction))
            .setPackage(app.getPackageName());
        assertEquals(CheckStepActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(CheckStepActivity.class, link).setup();
        final Intent camera = next(app, 8000);
        assertEquals("meli://identity_validation/custom_camera", String.valueOf(camera.getData()));
        return Robolectric.buildActivity(CustomCameraActivity.class, camera).setup().get();
    }

    /** The screen shows each text (a button's label too) where a person sees it. */
    private static void shows(final CustomCameraActivity screen, final String... texts) {
        for (final String text : texts) {
            final android.view.View view = com.tortadex.driver.step.OnRoute.withText(screen, text);
            assertTrue("\"" + text + "\" is not shown:\n" + com.tortadex.driver.step.OnRoute.describe(screen.getWindow().getDecorView()),
                view != null && view.isShown() && view.getHeight() > 0);
        }
    }

    /** Taps the button showing this text. */
    private static void click(final CustomCameraActivity screen, final String text) {
        android.view.View view = com.tortadex.driver.step.OnRoute.withText(screen, text);
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    /** The next screen the app starts, waiting for its server answers. */
    private static Intent next(final Application app, final long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            final Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null && started.getData() != null) {
                return started;
            }
            settle(50);
        }
        throw new AssertionError("no screen started");
    }

    private static void settle(final long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** A JPEG picture as the camera hands it to its listener. */
    public static PictureResult picture(final int width, final int height) throws Exception {
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        final Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        final PictureResult.Stub s = stub.newInstance();
        s.data = jpeg.toByteArray();
        s.size = new Size(width, height);
        final Constructor<PictureResult> result = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        result.setAccessible(true);
        return result.newInstance(s);
    }
}
