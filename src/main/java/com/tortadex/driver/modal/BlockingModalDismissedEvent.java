package com.tortadex.driver.modal;

/**
 * Event posted when a blocking {@link ComponentsModal} is dismissed.
 */
public final class BlockingModalDismissedEvent {
  /**
   * Shared single instance: the event carries no state, so every dismissal reuses it.
   */
  public static final BlockingModalDismissedEvent INSTANCE = new BlockingModalDismissedEvent();
}
