/*
 * Final class with no fields, methods or behavior of its own.
 */
package com.tortadex.driver.util.customevents.rtt.model;

public final class RttEventModel {
}
