/*
 * A thin WFMException subtype that forwards the message and error code.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidOperationException extends WFMException {

    public InvalidOperationException( String errMesg, int errCode ) {
        super( errMesg, errCode );
    }
}
