/*
 * Holds static constants for the attestation storage code: a retrofit2.a instance, a TeamId named
 * security_attestation, and PropertyId keys for the attest token and the link seed. TokenSource
 * reads with tokenKey.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class AttestationStorage implements StorageDefinitions {

    public static final retrofit2.a converter = new retrofit2.a();

    public static final TeamId catalog = new TeamId("security_attestation");

    public static final PropertyId tokenKey = new PropertyId("security_attest_token");

    public static final PropertyId linkSeedKey = new PropertyId("security_link_seed");
}
