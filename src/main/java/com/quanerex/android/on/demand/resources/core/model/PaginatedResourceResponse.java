package com.quanerex.android.on.demand.resources.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

/**
 * One page of the resources search (ResourceApi.searchResources): the resources updated since the
 * asked date, and the links to the pages, of which the last tells how many pages there are.
 */
@Model
public class PaginatedResourceResponse {

    public List<Resource> data;

    public Links links;

    /** The pages' links; last is the last page's URL, with its number in the "page" parameter. */
    @Model
    public static class Links {
        public String last;
    }
}
