/*
 * Forwards its message and error code to WFMException without change.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidPriorityException extends WFMException {

    public InvalidPriorityException( String errMsg, int errorCode ) {
        super( errMsg, errorCode );
    }
}
