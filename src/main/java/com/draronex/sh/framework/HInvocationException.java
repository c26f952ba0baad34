/*
 * Checked exception for failed invocations, carrying a message and optionally the underlying cause
 * passed to it.
 */
package com.draronex.sh.framework;

public class HInvocationException extends Exception {

    private static final long serialVersionUID = -2459354884286225999L;

    public HInvocationException(String message, Throwable cause) {
        super(message, cause);
    }

    public HInvocationException(String message) {
        super(message);
    }

}
