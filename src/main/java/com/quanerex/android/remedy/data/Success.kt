/*
 * Wraps any result, including null, as the successful outcome.
 */
package com.quanerex.android.remedy.data

data class Success(val data: Any?) : RemedyBaseModel()
