/*
 * Passes its message and int code on to WFMException unchanged.
 */
package com.melvaza.modeler.workflow.exceptions;

public class InvalidClassImplementation extends WFMException {
     public InvalidClassImplementation(String errMsg, int errorCode)
     {
    	 super(errMsg,errorCode);
     }
  
}
