/*
 * Interface without members, usable only as a type tag.
 */
package com.tortadex.android.golf.core;

public interface GolfComponent {
}
