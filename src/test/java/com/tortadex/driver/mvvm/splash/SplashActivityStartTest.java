package com.tortadex.driver.mvvm.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The launcher opens the splash, which loads the app configuration and goes on to the login. */
@RunWith(AppRunner.class)
public class SplashActivityStartTest {

    @Test
    public void theSplashLoadsTheConfigurationAndOpensTheWelcomeScreen() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            // A first start: no site chosen yet.
            com.quanerex.android.commons.core.utils.CountryConfigManager.setCurrentCountryConfig(null, app);
            Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())).setup();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the splash opened nothing", next);
            // No site offered in the configuration: straight to the login entry, which the manifest gives the welcome screen.
            assertEquals("flex://login", String.valueOf(next.getData()));
            assertEquals("com.tortadex.android.login.mvvm.welcome.WelcomeActivity",
                    app.getPackageManager().resolveActivity(next.setPackage(app.getPackageName()), 0).activityInfo.name);
        }
    }
}
