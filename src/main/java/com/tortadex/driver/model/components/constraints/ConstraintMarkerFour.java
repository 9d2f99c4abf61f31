/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortadex.driver.model.components.constraints;

public final class ConstraintMarkerFour {
}
