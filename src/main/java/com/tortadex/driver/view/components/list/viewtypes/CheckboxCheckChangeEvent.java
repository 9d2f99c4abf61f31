/*
 * Immutable event that carries a component id and the new checked state of that component's
 * checkbox.
 */
package com.tortadex.driver.view.components.list.viewtypes;

public final class CheckboxCheckChangeEvent {

    public final String componentId;
    public final boolean checked;

    public CheckboxCheckChangeEvent(String componentId, boolean checked){
        this.componentId = componentId;
        this.checked = checked;
    }
}
