package com.tortadex.driver.view.components.signatureinput;

/**
 * Behavior launched when the signature view is first touched.
 */
public interface SignatureBehavior {
}
