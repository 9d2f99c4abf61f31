/*
 * CountrySelectorItem exposes an instance of this empty class as Companion.
 */
package com.tortadex.driver.mvvm.model.countryselector;

public final class CountrySelectorCompanion {
}
