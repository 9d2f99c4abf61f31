package com.quanerex.android.commons.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The countries of the sites and the current one, kept in the app's preferences.
 */
public final class CountryConfigManager {

    public static final String PREFERENCES = "country_config";

    public static final String KEY_SITE_ID = "site_id";

    private static final Map<SiteId, CountryConfig> COUNTRIES;

    private static volatile CountryConfig current;

    static {
        Map<SiteId, CountryConfig> countries = new EnumMap<>(SiteId.class);
        add(countries, SiteId.MLA, "AR", "es", "Argentina");
        add(countries, SiteId.MBO, "BO", "es", "Bolivia");
        add(countries, SiteId.MLB, "BR", "pt", "Brasil");
        add(countries, SiteId.MLC, "CL", "es", "Chile");
        add(countries, SiteId.MCO, "CO", "es", "Colombia");
        add(countries, SiteId.MCR, "CR", "es", "Costa Rica");
        add(countries, SiteId.MEC, "EC", "es", "Ecuador");
        add(countries, SiteId.MGT, "GT", "es", "Guatemala");
        add(countries, SiteId.MHN, "HN", "es", "Honduras");
        add(countries, SiteId.MLM, "MX", "es", "México");
        add(countries, SiteId.MNI, "NI", "es", "Nicaragua");
        add(countries, SiteId.MPA, "PA", "es", "Panamá");
        add(countries, SiteId.MPY, "PY", "es", "Paraguay");
        add(countries, SiteId.MPE, "PE", "es", "Perú");
        add(countries, SiteId.MRD, "DO", "es", "República Dominicana");
        add(countries, SiteId.MSV, "SV", "es", "El Salvador");
        add(countries, SiteId.MLU, "UY", "es", "Uruguay");
        add(countries, SiteId.MLV, "VE", "es", "Venezuela");
        add(countries, SiteId.MCU, "CU", "es", "Cuba");
        COUNTRIES = Collections.unmodifiableMap(countries);
    }

    private CountryConfigManager() {
    }

    private static void add(Map<SiteId, CountryConfig> countries, SiteId site, String country, String language, String name) {
        countries.put(site, new CountryConfig(site, country, new Locale(language, country), name));
    }

    public static Map<SiteId, CountryConfig> getCountriesConfig(Context context) {
        return COUNTRIES;
    }

    /**
     * The current country: the one last set, else the one saved in the preferences, else (none
     * chosen yet) a country with no site in the device's locale, where callers use their default site.
     */
    public static CountryConfig getCurrentCountryConfig(Context context) {
        if (current == null && context != null) {
            String saved = preferences(context).getString(KEY_SITE_ID, null);
            if (SiteId.isValidSite(saved)) {
                current = COUNTRIES.get(SiteId.valueOf(saved));
            }
        }
        final Locale device = Locale.getDefault();
        return current != null ? current : new CountryConfig(null, device.getCountry(), device, device.getDisplayCountry());
    }

    /** Makes the site's country the current one, saves it and posts a {@link CountryUpdatedEvent}. */
    public static void setCurrentCountryConfig(SiteId siteId, Context context) {
        CountryConfig config = siteId == null ? null : COUNTRIES.get(siteId);
        current = config;
        SharedPreferences.Editor editor = preferences(context).edit();
        if (siteId == null) {
            editor.remove(KEY_SITE_ID);
        } else {
            editor.putString(KEY_SITE_ID, siteId.name());
        }
        editor.apply();
        EventBus.getDefault().post(new CountryUpdatedEvent(config));
    }

    public static void saveSiteId(SiteId siteId, Context context) {
        setCurrentCountryConfig(siteId, context);
    }

    /** The locale of the current country, or the device's when none is set. */
    public static Locale getCurrentLocale() {
        CountryConfig config = current;
        return config == null ? Locale.getDefault() : config.locale;
    }

    public static Locale getLocale() {
        return getCurrentLocale();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
