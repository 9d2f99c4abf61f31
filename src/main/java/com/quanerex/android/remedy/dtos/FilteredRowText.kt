package com.quanerex.android.remedy.dtos

/** One text line of a filled-in form row, with the inputs' values put in, and the type of the line. */
class FilteredRowText(val text: String?, val type: String?)
