package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

/**
 * One day of the week a schedule card can hold: its id, the label its button shows, its place in
 * the week and how its button is drawn ("normal", "selected", "blocked" by another card, "error").
 */
data class DayItemModel(
    val id: String,
    var state: String = "normal",
    val label: String,
    val order: Int
)
