package com.tortadex.android.nfc.model

/**
 * How an offline-module worker run ended: the worker maps SUCCESS, FAILURE and RETRY to the
 * WorkManager result of the same name.
 */
enum class ResultStatus { SUCCESS, FAILURE, RETRY }
