/*
 * Empty interface with no members; EVWebViewActivity implements it and gains no methods from it.
 */
package com.quanerex.android.authchallenges.emailvalidation.capabilities;

public interface EmailValidationCapability {
}
