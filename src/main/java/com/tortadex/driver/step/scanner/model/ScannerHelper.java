/*
 * Empty final class with no members or behaviour of its own.
 */
package com.tortadex.driver.step.scanner.model;

public final class ScannerHelper {

}
