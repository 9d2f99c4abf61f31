/*
 * Component output that can also check candidate values and validate itself.
 */
package com.tortadex.driver.view.components;

public interface ValidatableComponentOutput extends ComponentOutputSource {
    boolean acceptsValue(String value);

    boolean validate();

    String getMatchConstraintValue();
}
