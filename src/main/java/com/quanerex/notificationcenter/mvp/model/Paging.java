package com.quanerex.notificationcenter.mvp.model;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The paging of a news list page: how many notifications there are in all, the page size and
 * where the page starts.
 */
@Model
public class Paging {

    private int total;
    private int limit;
    private int offset;

    @Override
    public String toString() {
        return "Paging{" +
                "total=" + total +
                ", limit=" + limit +
                ", offset=" + offset +
                '}';
    }

    public final int getTotal() {
        return total;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getOffset() {
        return offset;
    }
}
