package com.tortadex.android.components.event.command

import com.quanerex.android.restclient.extension.header.NetworkingHeaders
import com.quanerex.android.restclient.header.RestClientHeaders

/** Values of the rest client's default headers, worked out for each request from the app's context. */
object HeaderValues {

    /** The "Version-Name" header: the installed app's version name (none when it has no version info). */
    @JvmField
    val versionName: NetworkingHeaders.Value = NetworkingHeaders.Value { context ->
        RestClientHeaders().getVersionName(context)
    }
}
