package com.quanerex.android.security_two_fa.faceauth.domine.data;

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAError;

public abstract class FaceAuthResource {

  public final Object data;
  private final FAError error;

  /**
   * Only bit 0 of defaults is read. For example, defaults 3 drops data, while 2 keeps it.
   */
  public FaceAuthResource(final Object data, final int defaults) {
    // Bit 0 set means the data argument was left out
    this.data = (defaults & 1) != 0 ? null : data;
    // This is the only constructor, so error always starts as null.
    error = null;
  }

  public FAError getError() {
    return error;
  }
}
