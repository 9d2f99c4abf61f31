/*
 * Adds nothing to TotpApiResult and inherits its fields.
 */
package com.quanerex.android.security_two_fa.totpinapp.api;

public final class TotpApiResponse extends TotpApiResult {

}
