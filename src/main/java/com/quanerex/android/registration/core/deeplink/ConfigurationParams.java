/*
 * Reads the registration flow's settings from a deep link Uri into public fields. The constructor
 * first copies query parameters, with defaults supplied by getQueryParam and percent-decoding by
 * decodeQueryValue. It then picks a ParserStrategy from the registry's routes by matching the
 * request_path parameter and lets the parsed map override those fields. getInstance keeps a lazily
 * built shared instance with no Uri, and getValidSiteId combines the query site id with the one
 * from SiteConfig.
 */
package com.quanerex.android.registration.core.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.nativecode.c;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.registration.core.deeplink.strategies.ParserStrategy;
import com.quanerex.android.registration.core.deeplink.strategies.PatternStrategy;
import com.quanerex.android.registration.core.deeplink.strategies.StrategyRegistry;
import com.quanerex.android.registration.core.utils.SiteConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*
  Configuration parameters containing the data obtained through configuration scheme and other needed values for the flow.
 */
public final class ConfigurationParams {

    /**
     * Shared instance created on the first getInstance call, and always built there with a null
     * Uri.
     */
    public static ConfigurationParams instance;

    /**
     * Supplies the ordered route list that the constructor tries.
     */
    public final StrategyRegistry parserSelector;

    public final SiteConfig siteConfig;

    public final Uri uri;

    public String flow;

    public String hash;

    public boolean userIdentified;

    public String itemUnitPrice;

    public String itemId;

    public String verticalType;

    public String origin;

    public String questionMessage;

    public String redirectDeeplink;

    public String itemQuantity;

    public String siteId;

    public String variationId;

    /**
     * Order matters here: query values are read first and parsed strategy values are assigned
     * last, so a key present in both ends with the strategy's value. site_id is never overridden.
     */
    public ConfigurationParams(final Uri data,
            final StrategyRegistry parserSelector,
            final SiteConfig siteConfig) {
        this.uri = data;
        this.parserSelector = parserSelector;
        this.siteConfig = siteConfig;
        flow = getQueryParam("flow");

        // Origin is decoded and reduced to its host when it parses as an absolute URI. For
        // origin=sell, decoding gives "sell" and Uri.parse("sell") has no host, so origin stays
        // "sell". A missing origin gives "".
        final String queryParam = getQueryParam("origin");
        final String decodeQueryValue = decodeQueryValue(queryParam);
        final Uri parse = Uri.parse(decodeQueryValue);
        final String host = parse.getHost();
        origin = host != null ? host : decodeQueryValue;

        itemId = getQueryParam("item_id");
        questionMessage = getQueryParam("question");
        itemQuantity = getQueryParam("quantity");
        itemUnitPrice = getQueryParam("unit_price");
        verticalType = getQueryParam("classified_type");
        variationId = getQueryParam("variation_id");
        siteId = getQueryParam("site_id");
        hash = getQueryParam("hash");
        redirectDeeplink = decodeQueryValue(getQueryParam("redirect_deeplink"));
        userIdentified = c.Y();

        // A sell origin in the default flow is rewritten as the sell flow with an empty origin.
        // Since a missing flow reads as "normal", origin=sell alone gives flow "sell" and origin
        // "".
        if ("sell".equals(origin) && "normal".equals(flow)) {
            origin = "";
            flow = "sell";
        }

        // Without a request_path no strategy is chosen and the query values stand. Otherwise
        // routes are tried in order, and the first pattern matching the whole path wins.
        ParserStrategy parserStrategy = null;
        if (getRequestPath() != null) {
            String requestPath = getRequestPath();
            Iterator it2 = parserSelector.routes.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    // unable to find strategy
                    parserStrategy = new com.google.android.datatransport.runtime.scheduling.persistence.KindParserStrategy(requestPath, 1);
                    break;
                }

                PatternStrategy patternStrategy = (PatternStrategy) it2.next();
                if (patternStrategy.pattern.matcher(requestPath).matches()) {
                    parserStrategy = patternStrategy.strategy;
                    break;
                }

            }
        }

        if (parserStrategy != null) {
            // The strategy parses the path together with the request_body parameter; keys outside
            // the cases below, site_id included, are ignored.
            for (Map.Entry entry : (Set<Map.Entry>) parserStrategy.parse(
                    getRequestPath(),
                    getQueryParam("request_body")
            ).entrySet()) {
                String str = (String) entry.getKey();
                switch (str) {
                    case "classified_type": {
                        verticalType = (String) entry.getValue();
                    }
                    continue;
                    case "redirect_deeplink": {
                        redirectDeeplink = (String) entry.getValue();
                    }
                    continue;
                    case "hash": {
                        hash = (String) entry.getValue();
                    }
                    continue;
                    case "question": {
                        questionMessage = (String) entry.getValue();
                    }
                    continue;
                    case "quantity": {
                        itemQuantity = (String) entry.getValue();
                    }
                    continue;
                    case "unit_price": {
                        itemUnitPrice = (String) entry.getValue();
                    }
                    continue;
                    case "flow": {
                        flow = (String) entry.getValue();
                    }
                    continue;
                    case "item_id": {
                        itemId = (String) entry.getValue();
                    }
                    continue;
                    case "origin": {
                        // Like the query origin, a parsed origin is decoded and cut down to its
                        // host when it has one.
                        String decodeQueryValue2 = decodeQueryValue(
                                (String) entry.getValue());
                        String host2 = Uri.parse(decodeQueryValue2).getHost();
                        if (host2 != null) {
                            decodeQueryValue2 = host2;
                        }

                        origin = decodeQueryValue2;
                    }
                    continue;
                    case "variation_id": {
                        variationId = (String) entry.getValue();
                    }
                    continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Synchronized on the class so that concurrent first calls build only one instance. With the
     * null Uri, every getQueryParam logs an error and yields null, leaving flow "normal", origin
     * "" and no strategy.
     */
    public static ConfigurationParams getInstance() {
        synchronized (ConfigurationParams.class) {
            if (instance == null) {
                instance = new ConfigurationParams(null,
                        new StrategyRegistry(),
                        SiteConfig.getInstance());
            }
            return instance;
        }
    }

    /**
     * Returns "" for null or empty input, and also when decoding fails after the failure is
     * reported. A + becomes a space, so "a%20b+c" gives "a b c".
     */
    public final String decodeQueryValue(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                CrashReporter.reportException(new TrackableException(String.format("Error decoding query param: %s",
                        str), e));
            }
        }
        return "";
    }

    /**
     * Returns the raw parameter, or null if it is absent or the Uri is null. The exceptions are
     * flow, which defaults to "normal", and origin, which defaults to "". A null Uri is logged on
     * every call.
     */
    public final String getQueryParam(String str) {
        Uri uri = this.uri;
        String queryParameter = null;
        if (uri == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("ConfigurationParams has null URI.");
        } else {
            queryParameter = uri.getQueryParameter(str);
        }
        if (queryParameter == null) {
            if ("flow".equals(str)) {
                queryParameter = "normal";
            }
            if ("origin".equals(str)) {
                queryParameter = "";
            }
        }
        return queryParameter;
    }

    public final String getRequestPath() {
        return getQueryParam("request_path");
    }

    /**
     * A non-empty site id from the site manager takes precedence over the deep link's site_id.
     * Whichever wins is returned only if SiteId.isValidSite accepts it; otherwise the result is
     * "".
     */
    public final String getValidSiteId() {
        SiteConfig siteConfig = this.siteConfig;
        String str = this.siteId;
        String siteId = siteConfig.siteManager.getSiteId() != null ? siteConfig.siteManager.getSiteId()
                .toString() : null;
        if (!TextUtils.isEmpty(siteId)) {
            str = siteId;
        }
        return !SiteId.isValidSite(str) ? "" : str;
    }

    /**
     * Lists every field, including the Uri, registry and site config through their own toString.
     */
    @Override
    public String toString() {
        return "ConfigurationParams{data=" + this.uri
                + ", parserSelector=" + this.parserSelector
                + ", siteConfig=" + this.siteConfig
                + ", flow='" + this.flow + '\''
                + ", origin='" + this.origin + '\''
                + ", userIdentified=" + this.userIdentified
                + ", itemId='" + this.itemId + '\''
                + ", questionMessage='" + this.questionMessage + '\''
                + ", itemQuantity='" + this.itemQuantity + '\''
                + ", itemUnitPrice='" + this.itemUnitPrice + '\''
                + ", verticalType='" + this.verticalType + '\''
                + ", variationId='" + this.variationId + '\''
                + ", siteId='" + this.siteId + '\''
                + ", hash='" + this.hash + '\''
                + ", redirectDeeplink='" + this.redirectDeeplink + '\''
                + '}';
    }
}
