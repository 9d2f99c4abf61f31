package com.tortadex.driver.step.scanner.model;

/**
 * User actions:
 * <ul>
 * <li>{@code String} scanned value.</li>
 * <li>{@code Integer} type.</li>
 * </ul>
 */
public final class ScannedEvent {

    /**
     * eventValue stays null until assigned, and scannedValue can change after creation. Only
     * formatType is fixed at construction.
     */
    public String eventValue;
    public String scannedValue;
    public final int formatType;

    /**
     * Default constructor.
     *
     * @param scannedValue The scanned {@code String} value.
     * @param formatType The {@code Integer} format.
     */
    public ScannedEvent(final String scannedValue, final int formatType) {
        this.scannedValue = scannedValue;
        this.formatType = formatType;
    }

    @Override
    public String toString() {
        return "ScannedEvent{"
                + "scannedValue='" + scannedValue + '\''
                + ", eventValue='" + eventValue + '\''
                + ", formatType='" + formatType + '\''
                + '}';
    }
}
