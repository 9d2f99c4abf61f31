/*
 * Holds stateless static comparators that sort in ascending order: entries by their ordinal or
 * priority value, and cached responses by expiry time. Integer.compare and Long.compare are used
 * instead of subtraction, which could overflow for values far apart.
 */
package com.quanerex.android.devices_sdk.devices.features;

import com.quanerex.android.remedy.dtos.FormatValidation;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItem;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItems;
import com.quanerex.android.restclient.interceptor.retry.CachedResponse;

import java.util.Comparator;
import java.util.Map;

/**
 * The orders lists are sorted in: items by their ordinal, and cached retry answers by expiry, the
 * soonest first (so the next to expire are dropped first).
 */
public final class SortComparator {

    private SortComparator() {
    }

    /**
     * Compares the expiresAt of each entry's value, so an entry expiring at 1000 sorts before one
     * expiring at 2000.
     */
    public static final Comparator<Map.Entry<String, CachedResponse>> retryEntryComparator =
        (first, second) -> Long.compare(first.getValue().expiresAt, second.getValue().expiresAt);

    public static final Comparator<ReviewItems> reviewItemsOrderComparator =
        (first, second) -> Integer.compare(first.ordinal, second.ordinal);

    public static final Comparator<ReviewItem> reviewItemOrderComparator =
        (first, second) -> Integer.compare(first.ordinal, second.ordinal);

    public static final Comparator<OptionItem> optionOrderComparator =
        (first, second) -> Integer.compare(first.ordinal, second.ordinal);

    /**
     * The lower getPriority() value sorts first, so a priority 1 validation precedes a priority 3
     * one.
     */
    public static final Comparator<FormatValidation> formatValidationPriorityComparator =
        (first, second) -> Integer.compare(first.getPriority(), second.getPriority());
}
