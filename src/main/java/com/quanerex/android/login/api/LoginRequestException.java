package com.quanerex.android.login.api;

/**
 * This Exception can be used by the Login API or clients when
 * there is an error during requests.
 */
public class LoginRequestException extends Throwable {

    private final String exceptionType;
    private String content;

    public LoginRequestException(final String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public LoginRequestException(final String exceptionType, String content) {
        this.exceptionType = exceptionType;
        this.content = content;
    }

    /**
     * Only the type is exposed; content is set by the two-argument constructor and is left out of
     * toString, so it stays null otherwise.
     */
    public String getExceptionType() {
        return exceptionType;
    }

    @Override
    public String toString() {
        return "LoginRequestException{" +
                "exceptionType=" + exceptionType +
                '}';
    }
}
