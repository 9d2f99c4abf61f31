package com.tortadex.android.components.util

import com.google.gson.reflect.TypeToken

/**
 * Gson [TypeToken] with an untyped target, used by the toDataClass extension.
 */
class ToDataClassTypeToken : TypeToken<Any>()
