package com.quanerex.android.authentication

/**
 *  All possible action for SingleSignOn service
 *
 * @param value the action as a string
 */
enum class SingleSignOnAction(val value: String) {
    /**
     * Each value is sent as the "sso_action" extra and tracked.
     */
    LOGIN("sso_login_action"),
    LOGOUT("sso_logout_action"),
    ENROLLMENT("sso_enrollment_action")
}
