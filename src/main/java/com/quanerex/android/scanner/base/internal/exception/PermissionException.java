package com.quanerex.android.scanner.base.internal.exception;


/**
 * This exception will be thrown in case the scanner permissions failed.
 */
public final class PermissionException extends ScannerException {

    private static final long serialVersionUID = -6007468016649073234L;

    /**
     * Kept apart from the message so the failure type can still be read as its own value.
     */
    private final String permissionExceptionType;

    /**
     * Creates a new instance
     *
     * @param currentState current scanner state
     */
    public PermissionException(final String currentState, final String permissionExceptionType) {
        // The state is passed through to the base class unchanged, null included.
        super("permissions are failed - " + permissionExceptionType, currentState);
        this.permissionExceptionType = permissionExceptionType;
    }
}
