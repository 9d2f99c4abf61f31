/*
 * Extends GsonStorage<Object> and adds one public, mutable LinkSeed field, with no accessor or
 * loading logic of its own.
 */
package com.quanerex.android.security.attestation.playIntegrity.source;

import com.quanerex.android.accountrecovery.networking.GsonStorage;
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed;

public final class LinkSeedSource extends GsonStorage<Object> {
    public LinkSeed linkSeed;
}
