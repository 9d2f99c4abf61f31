/*
 * Lists four logout statuses, each paired with its lowercase string description.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class LogoutStatus(val description: String) {
    BLOCKED("blocked"),
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    HARD_REJECTED("hard_rejected");
}
