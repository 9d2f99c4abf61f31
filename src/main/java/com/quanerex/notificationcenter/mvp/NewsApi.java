/*
 * Retrofit interface for the signed-in user's news groups: a paged list, deleting one item by id,
 * and fetching one item's detail. Both calls returning PendingRequest also carry a request
 * identifier, while the detail call returns a plain Retrofit Call.
 */
package com.quanerex.notificationcenter.mvp;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestIdentifier;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.notificationcenter.mvp.model.NewsList;
import com.quanerex.notificationcenter.mvp.model.NotifDto;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsApi {

    /**
     * Limit is a boxed Integer, so passing null makes Retrofit leave the limit parameter out of
     * the URL, while offset is always sent.
     */
    @AuthenticationMarker
    @RequestIdentifier(identifier = 212)
    @GET("users/me/newsgroups")
    PendingRequest<NewsList> getNewsGroups(@Query("offset") int offset,
                                           @Query("limit") Integer limit);

    @AuthenticationMarker
    @RequestIdentifier(identifier = 213)
    @DELETE("users/me/newsgroups/{news_id}")
    PendingRequest<ResponseBody> deleteNews(@Path("news_id") String newsId);

    @AuthenticationMarker
    @GET("users/me/newsgroups/{news_id}")
    Call<NotifDto> getNewsDetail(
        @Path("news_id") String newsId);
}
