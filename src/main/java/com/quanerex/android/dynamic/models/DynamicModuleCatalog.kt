package com.quanerex.android.dynamic.models

import com.google.android.gms.common.annotation.KeepName

@KeepName
abstract class DynamicModuleCatalog
