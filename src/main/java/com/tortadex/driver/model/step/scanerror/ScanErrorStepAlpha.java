/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.tortadex.driver.model.step.scanerror;

public final class ScanErrorStepAlpha {

}
