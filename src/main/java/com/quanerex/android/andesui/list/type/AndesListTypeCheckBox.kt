package com.quanerex.android.andesui.list.type

import android.content.Context

/**
 * This class creates [AndesListType] object that represents a [AndesList] with Checkbox.
 */
object AndesListTypeCheckBox : AndesListTypeInterface {
    /**
     * @param context the context of the Application.
     * @return the [AndesListType] associated with this class.
     */
    override fun getType(context: Context): AndesListType {
        // The context is never read; this always returns the same enum constant.
        return AndesListType.CHECK_BOX
    }
}
