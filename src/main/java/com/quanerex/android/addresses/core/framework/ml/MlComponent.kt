package com.quanerex.android.addresses.core.framework.ml

/** The address sanitization service, created on the addresses rest client. */
interface MlComponent
