/*
 * Rest-client endpoints, resolved against the sender's base URL, that post a prebuilt request body
 * to tracks or tracks/mobile.
 */
package com.quanerex.android.melidata;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface TrackService {

    @AsyncCall
    @POST("tracks")
    TrackSender.Response postTracks(@Body RequestBody track);

    @AsyncCall
    @POST("tracks/mobile")
    TrackSender.Response postMobileTracks(@Body RequestBody track);
}
