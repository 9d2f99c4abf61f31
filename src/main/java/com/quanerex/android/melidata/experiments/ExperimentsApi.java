/*
 * Declares the Retrofit endpoints for experiments: two GETs on the same assignments path for a
 * user id, one returning a paged Assignments and one a bare list, plus a search by name. The plain
 * return types, used instead of Call, rely on the adapter factory that ExperimentsManager
 * registers on the builder.
 */
package com.quanerex.android.melidata.experiments;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExperimentsApi {

    @AsyncCall
    @GET("experiments/assignments/{uid}")
    Assignments getAssignments(@Path("uid") String uid, @Query("platform") String platform,
                               @Query("site") String site, @Query("business") String business,
                               @Query("version") String version, @Query("extended") String extended,
                               @Query("last_updated") String lastUpdated, @Query("user_id") String userId,
                               @Query("offset") int offset, @Query("limit") int limit,
                               @Header("x-version-new") String versionNew);

    @AsyncCall
    @GET("experiments/assignments/{uid}")
    List<Experiment> getExperimentList(@Path("uid") String uid, @Query("platform") String platform,
                                       @Query("site") String site, @Query("business") String business,
                                       @Query("version") String version,
                                       @Query("extended") String extended,
                                       @Query("last_updated") String lastUpdated,
                                       @Query("user_id") String userId);

    /**
     * findVariant on the returned model only answers when exactly one result comes back.
     */
    @AsyncCall
    @GET("experiments/search")
    ExperimentSearchModel searchExperiments(@Query("name") String expName,
                                            @Query("extended") String extended);

}
