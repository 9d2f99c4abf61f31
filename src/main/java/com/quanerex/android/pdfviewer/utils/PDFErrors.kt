package com.quanerex.android.pdfviewer.utils

/**
 * Why a PDF could not be shown; [code] is the value the error screen reports for it.
 */
enum class PDFErrors(val code: String) {
    DEFAULT("01"),
    INVALID_URL("02"),
    NETWORK("03"),
    UNAUTHORIZED("04"),
    FORBIDDEN("05"),
    SERVER("06"),
    DOESNT_EXIST("07"),
    PERMISSION("08"),
    WRITE("09"),
    CONTENT_TYPE("10")
}
