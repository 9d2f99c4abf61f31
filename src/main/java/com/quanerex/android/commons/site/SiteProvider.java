/*
 * Supplies the current site's identifier and locale through two getters.
 */
package com.quanerex.android.commons.site;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Locale;

public interface SiteProvider {

    SiteId getSiteId();

    Locale getLocale();
}
