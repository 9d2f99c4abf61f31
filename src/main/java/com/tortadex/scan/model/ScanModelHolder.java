/*
 * Declares an empty final class without any members.
 */
package com.tortadex.scan.model;

public final class ScanModelHolder {
}
