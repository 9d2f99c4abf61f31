package com.tortadex.android.login.mvvm.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.tortadex.android.components.ui.component.ImageComponentLayout;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * flex://login shows the server's welcome screen, its on-demand image drawn, whose button
 * starts the login for the chosen site.
 */
@RunWith(AppRunner.class)
public class WelcomeActivityStartTest {

    @Test
    public void theWelcomeScreenShowsTheServersTextsAndItsButtonOpensTheLogin() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            // The site the driver chose in the country selector.
            com.quanerex.android.commons.core.utils.CountryConfigManager.saveSiteId(com.quanerex.android.commons.core.model.SiteId.MLB, app);
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("flex://login")).setPackage(app.getPackageName())).setup().get();
            View title = null;
            View button = null;
            ImageView image = null;
            // The loop continues until the button is found and the image has a drawable, or 10 s
            // of wall time pass, advancing the looper 50 ms and sleeping 20 ms each turn.
            for (long end = System.currentTimeMillis() + 10_000; (button == null || image == null || image.getDrawable() == null) && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                title = com.tortadex.driver.step.OnRoute.withText(welcome, "Deliver with Flex");
                // The button is only searched once the title is present, so a found button also
                // means the server's texts were shown.
                button = title == null ? null : com.tortadex.driver.step.OnRoute.withText(welcome, "Sign in");
                // The first ImageComponentLayout in the view tree is taken; it is held as an
                // ImageView to read its drawable.
                image = com.tortadex.driver.step.OnRoute.find(welcome.getWindow().getDecorView(), ImageComponentLayout.class);
            }
            assertNotNull("the welcome screen shows no server title and button", button);
            // Passing null when the image view was never found makes this one assertion cover both
            // a missing view and a missing drawable.
            assertNotNull("the welcome image was not drawn", image == null ? null : image.getDrawable());
            assertTrue("the welcome image takes no room", image.getHeight() > 0);
            // Walks up from the text view to the first clickable ancestor, which is what receives
            // the click.
            while (!button.isClickable()) {
                button = (View) button.getParent();
            }
            button.performClick();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5_000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the button opened nothing", next);
            assertEquals("meli://login?site_id=MLB", String.valueOf(next.getData()));
        }
    }
}
