package com.melvaza.modeler.workflow.exceptions;

/**
 * Adds no state; WFMException stores both the message and the code.
 */
public class WFMVariableMismatchException extends WFMException {

    /**
     * 
     *@param errMsg - Error message
     *@param errorCode - Error code
     */
    public WFMVariableMismatchException(String errMsg, int errorCode) {
        super(errMsg, errorCode);
    }


}
