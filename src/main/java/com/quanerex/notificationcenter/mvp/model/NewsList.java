/*
 * Model of one page of news: the notifications in results together with their Paging data.
 */
package com.quanerex.notificationcenter.mvp.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class NewsList {

    /**
     * Getters return these references as stored, with no copy, so changes made through getResults
     * affect this object.
     */
    private List<NotifDto> results;
    private Paging paging;

    @Override
    public String toString() {
        return "NewsList{" +
                "results=" + results +
                ", paging=" + paging +
                '}';
    }

    public final Paging getPaging() {
        return paging;
    }

    public final List<NotifDto> getResults() {
        return results;
    }

}
