package com.quanerex.android.local.storage.provider

/** The configuration local storage is initialized with, as the storage facade holds it. */
typealias StorageProvider = StorageConfiguration
