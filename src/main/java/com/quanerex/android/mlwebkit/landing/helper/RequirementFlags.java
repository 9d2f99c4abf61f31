/*
 * Turns an authentication mode string, or a fallback flag, into two booleans: whether
 * authentication is required and whether credentials are allowed. The two-argument constructor
 * uses the mode whenever it is non-null and falls back to the extra only when it is null. Each
 * parseMode call overwrites both fields.
 */
package com.quanerex.android.mlwebkit.landing.helper;

public final class RequirementFlags {

    public boolean authenticationRequired;
    public boolean credentialsAllowed;

    public RequirementFlags() {
        this.authenticationRequired = false;
        this.credentialsAllowed = true;
    }

    /**
     * Only an exact, case-sensitive "true" fallback sets authenticationRequired; null, "TRUE" or
     * any other value keeps false and true.
     */
    public RequirementFlags(String authenticationType, String fallbackAuthenticationFromExtra) {
        if (authenticationType == null) {
            if (fallbackAuthenticationFromExtra == null) {
                this.authenticationRequired = false;
                this.credentialsAllowed = true;
                return;
            } else if ("true".equals(fallbackAuthenticationFromExtra)) {
                this.authenticationRequired = true;
                this.credentialsAllowed = true;
                return;
            } else {
                this.authenticationRequired = false;
                this.credentialsAllowed = true;
                return;
            }
        }
        parseMode(authenticationType);
    }

    /**
     * Maps "required" to (true, true), "none" to (false, false), and "optional" or any other
     * string to (false, true); a null mode throws NullPointerException from hashCode.
     */
    public final void parseMode(String mode) {
        char modeIndex;
        // The hash only narrows the choice and equals confirms it, so a different string with a
        // colliding hash still ends at 65535 and takes the default pair.
        switch (mode.hashCode()) {
            case -393139297:
                if (mode.equals("required")) {
                    modeIndex = 0;
                    break;
                }
                modeIndex = 65535;
                break;
            case -79017120:
                if (mode.equals("optional")) {
                    modeIndex = (char) 2;
                    break;
                }
                modeIndex = 65535;
                break;
            case 3387192:
                if (mode.equals("none")) {
                    modeIndex = 1;
                    break;
                }
                modeIndex = 65535;
                break;
            default:
                modeIndex = 65535;
                break;
        }
        if (modeIndex == 0) {
            this.authenticationRequired = true;
            this.credentialsAllowed = true;
        } else if (modeIndex != 1) {
            this.authenticationRequired = false;
            this.credentialsAllowed = true;
        } else {
            this.authenticationRequired = false;
            this.credentialsAllowed = false;
        }
    }
}
