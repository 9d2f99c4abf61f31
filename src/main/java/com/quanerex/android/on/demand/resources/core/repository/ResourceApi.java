/*
 * Declares the two HTTP calls of the resource service. The first is a paged search for resources
 * updated since a given date. The second fetches one resource's raw body by type and name, with
 * extra query parameters.
 */
package com.quanerex.android.on.demand.resources.core.repository;

import com.quanerex.android.on.demand.resources.core.model.PaginatedResourceResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ResourceApi {

    @GET("search")
    Call<PaginatedResourceResponse> searchResources(@Query("updated_at") String updatedAtDate, @Query("page") int page);

    @GET("{type}/{resourceName}")
    Call<ResponseBody> fetchResource(@Path("type") String type, @Path("resourceName") String resourceName, @QueryMap Map<String, String> params);
}
