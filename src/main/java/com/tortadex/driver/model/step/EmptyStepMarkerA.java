/*
 * An empty final class that declares no fields or methods.
 */
package com.tortadex.driver.model.step;

public final class EmptyStepMarkerA {
}
