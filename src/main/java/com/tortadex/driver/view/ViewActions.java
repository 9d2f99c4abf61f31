package com.tortadex.driver.view;

/**
 * Interface with actions that a View always should handle
 */
public interface ViewActions {

    void refresh();

    void reset();
}
