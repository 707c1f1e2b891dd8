/*
 * Only forwards the message and int code to the WFMException constructor.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidWorkflowIdException extends WFMException {
	 public InvalidWorkflowIdException(String msg,int code)
	    {
         super(msg,code);
	    }

}
