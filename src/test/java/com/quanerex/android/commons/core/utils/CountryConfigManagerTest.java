/*
 * Saving a site id posts one CountryUpdatedEvent on the default EventBus, sets the current locale
 * and stores the site id in CoreSharedPreferences. The test subscribes itself through onEvent. It
 * then clears the cached static current config by reflection, so later reads must come from what
 * was stored. It also checks that storing null gives a config with no site id.
 */
package com.quanerex.android.commons.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.core.preferences.CoreSharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountryConfigManagerTest {

    /**
     * Collects each event delivered while this instance is registered; the test expects exactly
     * one from a single save.
     */
    public final List<CountryUpdatedEvent> events = new ArrayList<>();

    /**
     * Greenrobot EventBus finds this subscriber method by its name onEvent and its parameter type.
     */
    public void onEvent(CountryUpdatedEvent event) {
        events.add(event);
    }

    /**
     * Unregistering after each test keeps this instance off the shared default bus, so later tests
     * do not add to its list.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theChosenCountryIsAnnouncedKeptAndGivesTheLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);

        // MLB is expected to give the pt-BR locale, the stored string "MLB" and, after reload, the
        // country id "BR".
        CountryConfigManager.saveSiteId(SiteId.MLB, context);

        assertEquals(1, events.size());
        assertEquals(SiteId.MLB, events.get(0).countryConfig.getSiteId());
        assertEquals(new Locale("pt", "BR"), CountryConfigManager.getCurrentLocale());
        assertEquals("MLB", new CoreSharedPreferences(context).getSiteId());

        // With the cache emptied, the next lookup cannot return the object set by saveSiteId.
        forgetCurrent();
        assertEquals("BR", CountryConfigManager.getCurrentCountryConfig(context).countryId);

        CountryConfigManager.setCurrentCountryConfig(null, context);
        forgetCurrent();
        assertNull(CountryConfigManager.getCurrentCountryConfig(context).getSiteId());
    }

    /**
     * The field is private and static, so it is opened with setAccessible and set with a null
     * target.
     */
    private static void forgetCurrent() throws Exception {
        Field current = CountryConfigManager.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, null);
    }
}
