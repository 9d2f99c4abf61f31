/*
 * Builds a lookup from a row's uiType string to the holder class and data type used to render list
 * rows. Nine built-in holder classes come first, then the caller's classes. Each class that
 * carries ListTypeConfiguration is registered under the annotation's uiType, and classes without
 * it are ignored. Because later registrations replace earlier ones, a caller's holder with the
 * same uiType overrides a built-in.
 */
package com.tortadex.android.components.ui

import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.android.components.ui.component.list.holders.ActionListType
import com.tortadex.android.components.ui.component.list.holders.CheckboxListType
import com.tortadex.android.components.ui.component.list.holders.ListRowType
import com.tortadex.android.components.ui.component.list.holders.LoadingRowType
import com.tortadex.android.components.ui.component.list.holders.MessageRowType
import com.tortadex.android.components.ui.component.list.holders.OnBoardingListType
import com.tortadex.android.components.ui.component.list.holders.ParagraphListType
import com.tortadex.android.components.ui.component.list.holders.RadioButtonListType
import com.tortadex.android.components.ui.component.list.holders.SeparatorListType
import com.tortadex.android.components.ui.component.list.holders.TwoActionListType

class ListRowTypeRegistry(
    holders: List<Class<*>>
) {
    /**
     * Stays empty for any class list without the annotation, so lookups on it then return null.
     */
    val rowHolderTypes = mutableMapOf<String, RowHolderType>()

    init {
        val defaultList = listOf<Class<*>>(
            ParagraphListType::class.java,
            LoadingRowType::class.java,
            SeparatorListType::class.java,
            ActionListType::class.java,
            TwoActionListType::class.java,
            MessageRowType::class.java,
            CheckboxListType::class.java,
            OnBoardingListType::class.java,
            RadioButtonListType::class.java
        ).toMutableList()
        // The caller's holders are appended after the defaults, and this order decides which entry
        // wins on a duplicate uiType.
        defaultList += holders
        defaultList.forEach { holderType ->
            if (holderType.isAnnotationPresent(ListTypeConfiguration::class.java)) {
                // The isAnnotationPresent check makes null unlikely here. The elvis only guards
                // the platform type.
                val config = holderType.getAnnotation(ListTypeConfiguration::class.java) ?: return@forEach
                // This cast is not checked at runtime, so an annotated class that is not a
                // ListRowType is still registered.
                @Suppress("UNCHECKED_CAST")
                val type =
                    RowHolderType(typeClass = holderType as Class<out ListRowType<*>>, dataType = config.dataType)
                rowHolderTypes[config.uiType] = type
            }
        }
    }
}
