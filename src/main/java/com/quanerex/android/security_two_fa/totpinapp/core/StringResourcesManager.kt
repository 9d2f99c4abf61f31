package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import android.net.Uri
import com.tortadex.driver.R

class StringResourcesManager(context : Context) {

    /**
     * Exposed so model builders can read localized strings through this manager.
     */
    val context : Context = context

    internal companion object {

        /**
         * @return Uri parsed from the home deep link
         */
        fun deepLinkHome(context: Context) : Uri {
            // Uri.parse does not validate, so a malformed resource still yields a Uri.
            return Uri.parse(context.getString(R.string.security_two_fa_totpinapp_deep_link_home))
        }

        /**
         * @return Uri parsed from the security deep link
         */
        fun deepLinkSecurity(context: Context) : Uri {
            return Uri.parse(context.getString(R.string.security_two_fa_totpinapp_deep_link_security))
        }
    }

}
