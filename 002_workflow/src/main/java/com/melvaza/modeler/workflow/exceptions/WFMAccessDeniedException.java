/*
 * Adds nothing to WFMException beyond its own type and forwards the message and code.
 */
package com.melvaza.modeler.workflow.exceptions;

public class WFMAccessDeniedException extends WFMException {
	public WFMAccessDeniedException(String msg,int code)
    {
        super(msg,code);
    }

}
