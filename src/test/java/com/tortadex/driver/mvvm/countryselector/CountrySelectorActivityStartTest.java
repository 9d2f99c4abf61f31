package com.tortadex.driver.mvvm.countryselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The driver picks one of the offered sites; it becomes the app's country and the login opens. */
@RunWith(AppRunner.class)
public class CountrySelectorActivityStartTest {

    /** A finger's tap on the view, as the touch screen delivers it. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenSiteIsSavedAndTheLoginOpens() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            // The sites a configuration offers; a code that names no site is left out.
            CountrySelectorActivity selector = Robolectric.buildActivity(CountrySelectorActivity.class,
                    new Intent(app, CountrySelectorActivity.class).putExtra("SITES_ARG", new String[] {"MLA", "mlb", "XYZ"})).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = selector.getRecyclerView();
            assertEquals(2, rows.getAdapter().getItemCount());
            View confirm = selector.findViewById(R.id.melidriver_confirm_button);
            // Before a site is chosen the confirm button takes no tap.
            assertFalse(confirm.isEnabled());
            tap(confirm);
            assertNull(Shadows.shadowOf(app).getNextStartedActivity());
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(confirm.isEnabled());
            tap(confirm);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SiteId.MLB, CountryConfigManager.getCurrentCountryConfig(app).getSiteId());
            assertEquals("flex://login", String.valueOf(Shadows.shadowOf(app).getNextStartedActivity().getData()));
        }
    }
}
