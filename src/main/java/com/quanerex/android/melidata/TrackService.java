package com.quanerex.android.melidata;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall;

import okhttp3.RequestBody;

import retrofit2.http.o;

/**
 * The paths are relative to the base URL given to TrackSenderClient.initService.
 */
interface TrackService {

    @AsyncCall
    @o("tracks")
    TrackSender.Response postTracks(@retrofit2.http.a RequestBody track);

    @AsyncCall
    @o("tracks/mobile")
    TrackSender.Response postMobileTracks(@retrofit2.http.a RequestBody track);
}
