/*
 * Declares a final class with no members of its own.
 */
package com.tortadex.driver.model.fleetnavigation;

public final class FleetNavigationHelper {
}
