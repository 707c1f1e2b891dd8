/*
 * Forwards the message and code to WFMException and adds no fields or behavior.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidVariableException extends WFMException {
	 public InvalidVariableException(String msg,int code)
	    {
          super(msg,code);
	    }

}
