/*
 * Declares a final class with no fields or methods defined.
 */
package com.tortadex.driver.model.estimatedpackages;

public final class EstimatedPackagesHelper {
}
