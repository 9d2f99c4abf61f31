/*
 * Value pairing a ListRowType subclass with a Kotlin class; equality compares both.
 */
package com.tortadex.android.components.ui

import com.tortadex.android.components.ui.component.list.holders.ListRowType
import com.quanerex.android.commons.serialization.annotations.Model

import kotlin.reflect.KClass

@Model
data class RowHolderType(val typeClass: Class<out ListRowType<*>>, val dataType: KClass<*>)
