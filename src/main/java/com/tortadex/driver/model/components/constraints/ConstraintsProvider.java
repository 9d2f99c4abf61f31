/*
 * Interface whose one method returns constraints as a raw, untyped List.
 */
package com.tortadex.driver.model.components.constraints;

import java.util.List;

public interface ConstraintsProvider {

    List getConstraints();
}
