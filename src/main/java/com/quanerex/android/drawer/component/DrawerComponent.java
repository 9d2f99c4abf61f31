package com.quanerex.android.drawer.component;

/**
 * A component rendered by the drawer.
 */
public interface DrawerComponent {

    /**
     * Method in charge of the rendering of the drawer component
     */
    void render();

}
