/*
 * Declares a final class that has no fields or methods.
 */
package com.tortadex.driver.model.condition.actioncondition;

public final class ActionConditionHelper {
}
