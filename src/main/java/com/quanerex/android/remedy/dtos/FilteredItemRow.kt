package com.quanerex.android.remedy.dtos

/** A filled-in row of a form of repeated rows: its text lines and the actions (edit, delete) it offers. */
class FilteredItemRow(
    val inputAction: List<Action>?,
    var filteredTextList: List<FilteredRowText>?
)
