package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

/** How a time range row is drawn: editable, marked wrong, or not editable. */
enum class TimeRangeState { NORMAL, ERROR, DISABLED }
