/*
 * Defines an empty final class with no fields or methods.
 */
package com.tortadex.scan.model;

public final class ScanModelHelper {

}
