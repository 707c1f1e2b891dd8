package com.melvaza.modeler.common.exceptions;

/**
 * General exception of the modeler.
 */
public class ModelerException extends Exception {

    /**
     * The err msg.
     */
    private String errMsg = null;

    /**
     * Instantiates a new ModelerException.
     */
    public ModelerException() {
        // getErrorMessage returns "unknown" here, while getMessage stays null.
        errMsg = "unknown";
    }

    /**
     * Instantiates a new ModelerException.
     *
     * @param err the error message to be displayed.
     */
    public ModelerException(String err) {
        super(err);
        errMsg = err;
    }

    /**
     * Instantiates a new ModelerException.
     *
     * @param err the error message to be displayed.
     * @param t   the chained exception passed by the caller
     */
    public ModelerException(String err, Throwable t) {
        super(err, t);
        errMsg = err;
    }

    /**
     * Instantiates a new ModelerException.
     *
     * @param t the chained exception passed by the caller
     */
    public ModelerException(Throwable t) {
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
