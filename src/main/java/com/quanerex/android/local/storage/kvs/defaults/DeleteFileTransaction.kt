package com.quanerex.android.local.storage.kvs.defaults

/** The file transaction, under the name callers use when they delete a definition's files. */
typealias DeleteFileTransaction = DefaultFileTransaction
