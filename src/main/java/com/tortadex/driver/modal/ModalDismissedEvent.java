package com.tortadex.driver.modal;

/**
 * Event posted when a non-blocking {@link ComponentsModal} is dismissed.
 */
public final class ModalDismissedEvent {
  /**
   * Shared single instance: the event carries no state, so every dismissal reuses it.
   */
  public static final ModalDismissedEvent INSTANCE = new ModalDismissedEvent();
}
