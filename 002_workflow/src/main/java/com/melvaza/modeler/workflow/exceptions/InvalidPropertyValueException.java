/*
 * A WFMException subtype whose constructor only forwards the message and code.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidPropertyValueException extends WFMException {
	 public InvalidPropertyValueException(String msg,int code)
	    {
          super(msg,code);
	    }

}
