/*
 * Strategy for deciding whether a float distance satisfies a double comparison value.
 */
package com.tortadex.driver.util.conditionhandler.comparator.distance;

public interface DistanceComparison {
    boolean isInRange(float distance, double comparisonValue);
}
