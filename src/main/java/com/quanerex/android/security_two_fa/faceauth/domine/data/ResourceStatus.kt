/*
 * Lists the three states a resource can be in: success, failure or loading.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data

enum class ResourceStatus {
    SUCCESS,
    FAILURE,
    LOADING
}
