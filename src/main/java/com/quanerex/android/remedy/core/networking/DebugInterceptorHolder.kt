package com.quanerex.android.remedy.core.networking

/**
 * A provider whose service the screens build themselves, with a builder this provider fitted with
 * the remedy interceptors ([initialize]); it hands that service out.
 */
abstract class DebugInterceptorHolder : ApiClientProvider() {

    abstract override fun getService(): Any?
}
