/*
 * Interface with no methods; implementers take on no obligations through it.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api;

public interface PageStateProvider {
}
