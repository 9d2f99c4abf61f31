/*
 * Abstract class with only a no-argument constructor and no members.
 */
package com.quanerex.android.mlwebkit.utils;

public abstract class ActionUtils {
  public ActionUtils() {
  }
}
