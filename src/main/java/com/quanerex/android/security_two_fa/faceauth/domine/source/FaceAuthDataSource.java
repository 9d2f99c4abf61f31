/*
 * Wraps a NetworkServices instance in a single final field, with no other members.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.source;

import com.quanerex.android.accountrecovery.networking.NetworkServices;

public final class FaceAuthDataSource {

  public final NetworkServices networking;

  public FaceAuthDataSource(final NetworkServices networking) {
    this.networking = networking;
  }
}
