package com.quanerex.android.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps a locale using a {@link ContextWrapper}.
 * Supports older API versions
 */
public final class LocaleContextWrapper2 extends ContextWrapper {

    /**
     * Creates and returns a new {@link ContextWrapper} containing the provided {@link Locale}.
     *
     * @param context {@link Context} to wrap
     * @param locale {@link Locale} to apply to the context
     *
     * @return {@link ContextWrapper} that encapsulates the provided {@code context},
     * after assigning the {@code locale}.
     */
    public static ContextWrapper wrap(final Context context, final Locale locale) {

        final Resources res = context.getResources();
        final Configuration config = res.getConfiguration();
        final Context context2;

        // API 24 and above derive a separate context; older APIs update the existing Resources and
        // reuse the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
            context2 = context.createConfigurationContext(config);
        } else {
            final Resources resources = context.getResources();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            context2 = context;
        }

        config.setLocale(locale);
        // Changes the JVM default locale for the whole process, not only for the returned context.
        Locale.setDefault(locale);
        return new LocaleContextWrapper2(context2);
    }

    /**
     * Like wrap, but starts from an empty Configuration, and on API 24 and above also replaces the
     * default LocaleList for the whole process.
     */
    public static ContextWrapper wrapWithDefault(Context context, Locale locale) {

        final Configuration config = new android.content.res.Configuration();
        final Context context2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList locales = new android.os.LocaleList(locale);
            // Affects code outside the returned context as well.
            android.os.LocaleList.setDefault(locales);
            config.setLocales(locales);
            context2 = context.createConfigurationContext(config);
        } else {

            Resources resources = context.getResources();
            // Older APIs have only the single locale field.
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            context2 = context;
        }

        Locale.setDefault(locale);
        return new LocaleContextWrapper2(context2);
    }

    public LocaleContextWrapper2(final Context base) {
        super(base);
    }
}
