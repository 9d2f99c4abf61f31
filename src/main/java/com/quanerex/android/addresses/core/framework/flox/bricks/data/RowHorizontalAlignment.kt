package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.View
import android.view.ViewGroup
import com.google.gson.annotations.SerializedName
import com.tortadex.driver.R

/**
 * Which side of a row a child sits on, with the row's column for that side and the ids of the
 * bricks the row data lists for it.
 */
enum class RowHorizontalAlignment(private val columnId: Int, val bricksGetter: (RowData) -> List<String>) {
    @SerializedName("left")
    LEFT(R.id.addresses_row_left, { it.left }),

    @SerializedName("center")
    CENTER(R.id.addresses_row_center, { it.center }),

    @SerializedName("right")
    RIGHT(R.id.addresses_row_right, { it.right });

    /**
     * Index, among the row's children, of the column for this side. A one-column row puts every
     * side in its single column; -1 when the row has no column for this side (the center of a
     * two-column row).
     */
    fun getPosition(row: ViewGroup): Int {
        val column: View? = row.findViewById(columnId) ?: row.findViewById(R.id.addresses_row_single)
        return if (column == null) -1 else row.indexOfChild(column)
    }
}
