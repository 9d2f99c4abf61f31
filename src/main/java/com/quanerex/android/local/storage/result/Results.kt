package com.quanerex.android.local.storage.result

/** The success of a storage operation, under the names its callers use. */
typealias Success = SuccessResult

typealias StorageSuccess = SuccessResult

/** The failure of a storage operation, under the names its callers use. */
typealias Failure = FailureResult

typealias StorageFailure = FailureResult
