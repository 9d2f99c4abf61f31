/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.tortadex.driver.model.step.logout;

public final class LogoutStepBeta {
}
