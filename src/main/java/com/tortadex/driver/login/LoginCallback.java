/*
 * Empty interface with no methods, so it can act only as a type marker.
 */
package com.tortadex.driver.login;

public interface LoginCallback {
}
