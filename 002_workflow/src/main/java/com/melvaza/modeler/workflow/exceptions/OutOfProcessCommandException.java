/*
 * A WFMException subtype whose constructor just forwards the message and code.
 */
package com.melvaza.modeler.workflow.exceptions;

public class OutOfProcessCommandException extends WFMException {
	public OutOfProcessCommandException(String msg,int code)
	    {
         super(msg,code);
	    }

}
