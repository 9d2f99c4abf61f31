package com.quanerex.android.devices_sdk.devices

/** One identifier of the device, by the name of the vendor or scheme that issued it. */
class VendorId(val name: String, val value: String?) {
    override fun toString(): String = "VendorId(name=$name, value=$value)"
}
