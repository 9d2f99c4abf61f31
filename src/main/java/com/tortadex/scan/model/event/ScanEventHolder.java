/*
 * Declares an empty final class with no state.
 */
package com.tortadex.scan.model.event;

public final class ScanEventHolder {

}
