package com.quanerex.android.dynamic.models

import com.google.android.gms.common.annotation.KeepName

@KeepName
abstract class DynamicModuleCatalog {
    /** The split name of the module. */
    abstract val name: String

    /** The deep link that opens the module. */
    abstract val deepLink: String
}
