/*
 * Maps the running app's package to its counterpart: the wallet package maps to the other
 * constant, and every other package, including unrelated ones, maps to the wallet package.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.ComponentName
import android.content.Context

private const val MERCADOLIBRE_PACKAGE = "com.quanerex"
private const val MERCADOPAGO_PACKAGE = "com.mercadopago.wallet"
object PackageHelper {

    fun getMirrorPackage(context: Context): String {
        return if (MERCADOPAGO_PACKAGE == context.packageName) MERCADOLIBRE_PACKAGE else MERCADOPAGO_PACKAGE
    }

    /**
     * A null component never matches, because the mirror package is always non-null.
     */
    fun isMirrorPackage(context: Context, componentName: ComponentName?): Boolean {
        return getMirrorPackage(context) == componentName?.packageName
    }

    fun isMpPackage(context: Context): Boolean {
        return MERCADOPAGO_PACKAGE == context.packageName
    }

    fun isSamePackage(context: Context, componentName: ComponentName?) =
        context.packageName == componentName?.packageName
}
