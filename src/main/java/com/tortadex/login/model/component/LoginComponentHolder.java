/*
 * Declares an empty final class with nothing inside it.
 */
package com.tortadex.login.model.component;

public final class LoginComponentHolder {
}
