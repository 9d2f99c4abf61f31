/*
 * Declares ConstraintMargin as a final class with no fields or methods.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints;

public final class ConstraintMargin {}
