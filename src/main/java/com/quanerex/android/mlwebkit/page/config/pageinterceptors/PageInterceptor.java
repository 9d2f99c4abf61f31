package com.quanerex.android.mlwebkit.page.config.pageinterceptors;

/**
 * Declares no methods; it serves only as a type to implement or check.
 */
public interface PageInterceptor {
}
