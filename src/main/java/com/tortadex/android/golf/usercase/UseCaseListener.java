/*
 * Declares an empty interface that types can implement as a marker.
 */
package com.tortadex.android.golf.usercase;

public interface UseCaseListener {}
