package com.quanerex.android.remedy.dtos

/** The message of a failed validation; empty when the value passed. */
data class ValidationErrorMessage(val errorMessage: String?)
