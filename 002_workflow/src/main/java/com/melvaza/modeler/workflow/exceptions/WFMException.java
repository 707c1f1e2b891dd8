/*
 * Adds a numeric error code to ModelerException's message; the code can be replaced after
 * construction and is printed between the class name and the parenthesised message.
 */
package com.melvaza.modeler.workflow.exceptions;

import com.melvaza.modeler.common.exceptions.ModelerException;

public class WFMException extends ModelerException {
    /**
     * The field is not final: setErrorCode overwrites it, and toString always shows the current
     * value.
     */
    private int errorCode;

    public WFMException(String errMsg, int errCode) {
        super(errMsg);
        errorCode = errCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errCode) {
        errorCode = errCode;
    }

    /**
     * Example output: "com.melvaza.modeler.workflow.exceptions.WFMException: 6100001:(msg)".
     * There is no space after the second colon.
     */
    public String toString() {
        return getClass().getName()+ ": " + errorCode + ":(" + getMessage() + ")" ;
    }
}
