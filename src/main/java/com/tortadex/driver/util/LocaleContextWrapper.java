/*
 * Picks a language from the stored site id and applies it both to a context's resources and to the
 * JVM default locale.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager;
import com.quanerex.android.commons.core.model.SiteId;

import java.util.Locale;

/**
 * Wraps a context in a specific locale, Portuguese or Spanish.
 */
public final class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(final Context base) {
        super(base);
    }

    public static Context wrapContextWithLocale(final Context context, final Locale locale) {
        Context finalContext = context;
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        // From API 24 the locale list is set and a new configuration context is returned; on older
        // versions the same context comes back, and the locale takes effect only through the
        // resource update below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
            configuration.setLocale(locale);
            finalContext = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }

        // This runs on every API level, so it changes the process-wide default locale, not only
        // this context.
        Locale.setDefault(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return finalContext;
    }

    public static Locale getCurrentLocale(final Context context) {

        final String siteId = MeliDriverAuthenticationSiteManager.getSiteId(context);

        Locale returnLocale;

        // Only MLB maps to Portuguese; the listed sites, any other site id and a null site id all
        // yield Spanish, so the middle branch gives the same result as the fallback.
        if (SiteId.MLB.name().equals(siteId)) {
            returnLocale = new Locale("pt");
        } else if (SiteId.MLM.name().equals(siteId) || SiteId.MLA.name().equals(siteId) ||
                SiteId.MLC.name().equals(siteId) || SiteId.MCO.name().equals(siteId) ||
                SiteId.MCU.name().equals(siteId) || SiteId.MEC.name().equals(siteId)) {
            returnLocale = new Locale("es");
        } else {
            // Default locale is spanish
            returnLocale = new Locale("es");
        }

        return returnLocale;
    }
}
