package com.quanerex.android.mlwebkit.security;

/**
 * Declares no methods; implementing it adds no obligations.
 */
public interface SecurityValidator {
}
