package com.tortadex.driver.view.components;

/**
 * Sometimes we need to fetch components output, ComponentOutputSource unifies them.
 */
public interface ComponentOutputSource {

    String getOutput();
}
