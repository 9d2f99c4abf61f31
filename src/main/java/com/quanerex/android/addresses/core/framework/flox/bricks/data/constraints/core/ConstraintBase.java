/*
 * Declares ConstraintBase as a final class with no fields or methods.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core;

public final class ConstraintBase {}
