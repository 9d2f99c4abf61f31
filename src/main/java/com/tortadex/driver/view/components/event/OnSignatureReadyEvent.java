/*
 * Carries a signature string and an addToBuffer flag as final fields set once in the constructor;
 * toString prints both, including the full signature text.
 */
package com.tortadex.driver.view.components.event;

public final class OnSignatureReadyEvent {

    public final String signature;
    public final boolean addToBuffer;

    public OnSignatureReadyEvent(String signature, boolean addToBuffer) {
        super();
        this.signature = signature;
        this.addToBuffer = addToBuffer;
    }

    @Override
    public String toString() {
        return "OnSignatureReadyEvent{" +
                "signature='" + signature + '\'' +
                ", addToBuffer=" + addToBuffer +
                '}';
    }
}
