/*
 * Declares an empty final class with no state or behavior.
 */
package com.tortadex.driver.model.components.textfield;

public final class TextFieldSupport {
}
