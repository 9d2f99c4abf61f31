package com.quanerex.android.security_two_fa.totpinapp.core

/**
 * The settings of the TOTP in-app screens, as their presenters and view models hold them.
 */
interface AppSettings
