/*
 * Maps each permission object to the Android manifest permission strings that must be requested
 * for it, through an override of getRequiredPermissions from PermissionsBase. Eight objects return
 * one fixed string. Fine location and the three media objects choose their array from
 * Build.VERSION.SDK_INT on every call, so the same object yields different arrays on different
 * devices. @Parcelize makes each object Parcelable so it can be passed where a Parcelable is
 * expected.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest
import android.os.Build
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * Runtime permissions that can be requested, each one a parcelable singleton.
 */
open class Permission {

    /**
     * Every override builds a fresh array with arrayOf on each call, so a caller that modifies the
     * returned array does not affect later calls.
     */
    @Model
    @Parcelize
    object Camera : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.CAMERA)
        }
    }

    @Model
    @Parcelize
    object AccessCoarseLocation : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * From Android 12 (SDK_INT 31, S) the array pairs fine with coarse location. For example, SDK
     * 33 yields both strings, while SDK 30 yields only ACCESS_FINE_LOCATION.
     */
    @Model
    @Parcelize
    object AccessFineLocation : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    @Model
    @Parcelize
    object RecordAudio : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.RECORD_AUDIO)
        }
    }

    @Model
    @Parcelize
    object ReadContacts : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * The three Bluetooth objects return their single string on every SDK level, with no version
     * check. These permission constants belong to Android 12 and later.
     */
    @Model
    @Parcelize
    object BluetoothScan : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.BLUETOOTH_SCAN)
        }
    }

    @Model
    @Parcelize
    object BluetoothConnect : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    @Model
    @Parcelize
    object BluetoothAdvertise : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.BLUETOOTH_ADVERTISE)
        }
    }

    /**
     * This also returns its string with no version check, although POST_NOTIFICATIONS is a runtime
     * permission only from Android 13 (TIRAMISU).
     */
    @Model
    @Parcelize
    object PostNotifications : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * There are three tiers, checked from the newest level down so the first match wins. SDK 33
     * and up asks for READ_MEDIA_IMAGES, and SDK 29 to 32 asks for READ_EXTERNAL_STORAGE. SDK 28
     * and below adds WRITE_EXTERNAL_STORAGE, so SDK 30 yields one string and SDK 28 yields two.
     */
    @Model
    @Parcelize
    object ReadMediaImages : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES
            ) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Uses the same three tiers as ReadMediaImages, with READ_MEDIA_VIDEO returned on SDK 33 and
     * up.
     */
    @Model
    @Parcelize
    object ReadMediaVideo : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO
            ) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        }
    }

    /**
     * Uses the same three tiers again, with READ_MEDIA_AUDIO on SDK 33 and up and the external
     * storage strings below that.
     */
    @Model
    @Parcelize
    object ReadMediaAudio : PermissionsBase() {
        override fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO
            ) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
