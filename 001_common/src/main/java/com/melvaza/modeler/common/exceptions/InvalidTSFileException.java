package com.melvaza.modeler.common.exceptions;

/**
 * Thrown when a TS file is invalid.
 */
public class InvalidTSFileException extends Exception {

    /**
     * The err msg.
     */
    private String errMsg = null;

    /**
     * Instantiates a new invalid ts file exception.
     */
    public InvalidTSFileException() {
        // getErrorMessage returns "unknown" here, while getMessage stays null.
        errMsg = "unknown";
    }

    /**
     * Instantiates a new invalid ts file exception.
     *
     * @param err the error message to be displayed.
     */
    public InvalidTSFileException(String err) {
        super(err);
        errMsg = err;
    }

    /**
     * Instantiates a new invalid ts file exception.
     *
     * @param err the error message to be displayed.
     * @param t   the chained exception passed by the caller
     */
    public InvalidTSFileException(String err, Throwable t) {
        super(err, t);
        errMsg = err;
    }

    /**
     * Instantiates a new invalid ts file exception.
     *
     * @param t the chained exception passed by the caller
     */
    public InvalidTSFileException(Throwable t) {
        // errMsg stays null here, while getMessage returns the cause's toString, or null when the
        // cause is null.
        super(t);
    }

    /**
     * Gets the error message.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return errMsg;
    }
}
