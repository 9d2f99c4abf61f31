package com.quanerex.android.webkitlms.lms.web.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Every instance opens the same private "user_data" file, so writes are shared.
 */
internal class SharedPreferencesHelper(context: Context) {

    //Store the values to access on back pressed
    val preferences: SharedPreferences = context.getSharedPreferences(
        "user_data",
        Context.MODE_PRIVATE
    )
}
