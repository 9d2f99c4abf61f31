package com.quanerex.android.remedy.data.repositories

import com.quanerex.android.remedy.data.source.RemedyDataSource

/**
 * Pass-through to the wrapped source, like the other repositories; one instance is shared.
 */
class RemedyRepository(val source: RemedyDataSource) : RemedyDataSource by source {
    companion object {
        /** Volatile, so an instance written by one thread is seen by others. */
        @Volatile
        @JvmField
        var instance: RemedyRepository? = null
    }
}
