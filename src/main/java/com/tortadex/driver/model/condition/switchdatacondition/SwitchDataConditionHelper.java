/*
 * Declares a final class that defines no fields or methods.
 */
package com.tortadex.driver.model.condition.switchdatacondition;

public final class SwitchDataConditionHelper {
}
