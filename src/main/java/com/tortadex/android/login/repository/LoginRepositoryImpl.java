/*
 * Runs the login screen fetches on the IO dispatcher. The api and the site given at construction
 * are kept public, where the blocks that do each fetch can reach them.
 */
package com.tortadex.android.login.repository;

import kotlinx.coroutines.BuildersKt;

import com.tortadex.android.login.network.LoginApi;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class LoginRepositoryImpl implements LoginRepository {
    public final LoginApi api;
    public final String site;

    public LoginRepositoryImpl(LoginApi loginApi, String str) {
        this.api = loginApi;
        this.site = str;
    }

    public final Object getTyCScreenData(String str, Continuation continuation) {
        // The Continuation parameter makes this a suspending call for Kotlin callers; str is
        // handed to the block along with this repository.
        return BuildersKt.withContext(Dispatchers.getIO(), new LoginRepositoryImpl$getTyCScreenData$2(this, str, null), continuation);
    }

    public final Object getWelcomeScreenData(String str, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new LoginRepositoryImpl$getWelcomeScreenData$2(this, str, null), continuation);
    }
}
