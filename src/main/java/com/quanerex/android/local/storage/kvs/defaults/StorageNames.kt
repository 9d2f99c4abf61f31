package com.quanerex.android.local.storage.kvs.defaults

/** The transactions, under the names the storage facade creates them by. */
internal typealias DefaultKvsStorage = DefaultKvsTransaction

typealias DefaultFileStorage = DefaultFileTransaction
