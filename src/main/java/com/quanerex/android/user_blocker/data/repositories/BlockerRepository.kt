package com.quanerex.android.user_blocker.data.repositories

/**
 * What the shared ViewModelFactory is handed for the blocker screens.
 */
interface BlockerRepository
