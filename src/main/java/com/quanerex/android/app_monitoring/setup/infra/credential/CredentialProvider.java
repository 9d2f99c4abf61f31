/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.quanerex.android.app_monitoring.setup.infra.credential;

public interface CredentialProvider {

}
