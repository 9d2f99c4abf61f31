/*
 * Exposes one Boolean, attachment, by delegation to args.withDefault with false and null.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.settings

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class AttachmentSettings(args: ReadOnlyMap) {

    val attachment: Boolean by args.withDefault(false, null)
}
