/*
 * Shared helpers for the v2 error screens. They append the support prompt to a description, turn a
 * retry listener into a button, attach a code id and errorCode to a config, and load the three
 * error images.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.common.annotation.KeepName
import com.tortadex.driver.R
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext

@KeepName
object ErrorScreenBuilder {

    @JvmStatic
    fun appendSupportPrompt(description: String, context: Context): String  {
        // A blank description yields the prompt alone, with no leading blank lines. Otherwise two
        // newlines separate the two, so "Try later" becomes "Try later\n\n" followed by the
        // prompt. Whitespace-only text such as "  " is kept in front of the prompt unchanged.
        val errorDescription = if (description.isBlank()) description else "$description\n\n"
        return errorDescription + context.getString(R.string.error_handler_core_contact_support_prompt)
    }

    @JvmStatic
    fun buildRetryAction(
        context: Context,
        errorScreenConfig: ErrorScreenConfig
    ): com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton? =
        errorScreenConfig.retryListener?.let {
            com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton(
                context.getString(R.string.error_handler_core_button_label),
                it
            )
        }

    /**
     * Mutates both arguments. Any earlier code id is overwritten, and errorCode is derived from
     * the context after that.
     */
    @JvmStatic
    fun bindErrorCode(errorScreenConfig: ErrorScreenConfig, errorCodeContext: ErrorCodeContext) {
        errorCodeContext.codeId = com.facebook.imagepipeline.nativecode.c.b()
        errorScreenConfig.errorCode = com.facebook.imagepipeline.nativecode.c.a(errorCodeContext)
    }

    /**
     * ContextCompat.getDrawable can return null, which is why each image getter returns a nullable
     * Drawable.
     */
    @JvmStatic
    fun getServerErrorImage(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.error_handler_core_view_server)

    @JvmStatic
    fun getNetworkErrorImage(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.error_handler_core_view_network)

    @JvmStatic
    fun getErrorNotFoundImage(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.error_handler_core_view_404)
}
