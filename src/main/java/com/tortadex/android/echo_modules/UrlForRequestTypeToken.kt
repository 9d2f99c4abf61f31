/*
 * Gson TypeToken subclass that captures String as its type argument, so Gson can read that generic
 * type at runtime.
 */
package com.tortadex.android.echo_modules

import com.google.gson.reflect.TypeToken

class UrlForRequestTypeToken : TypeToken<String>()
