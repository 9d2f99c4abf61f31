/*
 * Interface with no methods; implementing it adds no behavior.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api;

public interface PageActionHandler {
  /* Intentionally empty */
}
