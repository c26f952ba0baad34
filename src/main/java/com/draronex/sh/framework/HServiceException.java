package com.draronex.sh.framework;

import java.io.Serializable;

/**
 * Service failure that can carry an int error code; the code is 0 when a constructor without one
 * is used.
 */
public class HServiceException extends Exception implements Serializable {

    /**
     * Same serialVersionUID as HInvocationException; the two classes are separate, so the IDs do
     * not collide.
     */
    private static final long serialVersionUID = -2459354884286225999L;

    /**
     * HServiceException
     * 
     * @param cause
     */
    public HServiceException(Throwable cause) {
        super(cause);
    }

    /**
     * HServiceException
     * 
     * @param errorCode
     */
    public HServiceException(int errorCode) {
        // This constructor leaves no message and no cause, only the code.
        this.errorCode = errorCode;
    }

    /**
     * 
     * HServiceException
     * 
     * @param message
     * @param errorCode
     */
    public HServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * HServiceException
     * 
     * @param message
     * @param errorCode
     * @param cause
     */
    public HServiceException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * HServiceException
     * 
     * @param message
     * @param cause
     */
    public HServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * HServiceException
     * 
     * @param message
     */
    public HServiceException(String message) {
        super(message);
    }

    private int errorCode;

    /**
     * getter for errorCode
     * 
     * @return
     */
    public int getErrorCode() {
        return errorCode;
    }

}
