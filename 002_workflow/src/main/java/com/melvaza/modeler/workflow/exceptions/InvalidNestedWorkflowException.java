/*
 * Adds no state; the message and code go to WFMException as given.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidNestedWorkflowException extends WFMException {

    public InvalidNestedWorkflowException( String errMesg, int errCode ) {
        super( errMesg, errCode );
    }
}
