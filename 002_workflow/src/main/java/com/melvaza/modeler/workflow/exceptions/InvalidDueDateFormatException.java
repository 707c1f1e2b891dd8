/*
 * Passes its message and int error code straight to WFMException.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidDueDateFormatException extends WFMException {

    public InvalidDueDateFormatException( String errMsg, int errorCode ) {
        super( errMsg, errorCode );
    }
}
