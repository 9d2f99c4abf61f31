/*
 * Empty final class with no members; it holds no state or behaviour.
 */
package com.tortadex.android.components.model.modal;

public final class ModalPlaceholder {
}
