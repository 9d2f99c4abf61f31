package com.quanerex.android.commons.core.file

/** The service that deletes downloaded files, under the package its callers name. */
typealias FileDeletionService = com.quanerex.android.commons.utils.file.FileDeletionService
