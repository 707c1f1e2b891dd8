package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;

import java.text.MessageFormat;

/**
 *  Class describing a name/operation/value triple describing the operation of
 *  a notifier update.  If the operation is not "append", "set" or "delete",
 *  InvalidOperationException will be thrown.  If the name is empty/null then
 *  InvalidVariableException will be thrown.
 */
public class WFMOperationNameValue {
	private String operation = "";
	private String variableName = "";
	private String value = "";
	
	/**
	* Constructs an WFMOperationNameValuePair object
	* @param operation  A string operation for a notifier update.  ("append", "set", etc.)
	* @param name  String - A variables name for a notifier update
	* @param value  String - A variables value for a notifier		
	*/	
	public WFMOperationNameValue(String operation, String name, String value) throws InvalidOperationException,InvalidVariableException{
		super();
		// Only the exact, case-sensitive strings "append", "set" and "delete" pass. A null
		// operation fails too, because equals on a literal returns false for null. The operation
		// is checked before the name, so a bad operation is reported even when the name is also
		// bad.
		if (!("append".equals(operation) || "set".equals(operation) || "delete".equals(operation)))
		{
			// Operation is invalid.
			Object[] arguments = {operation};
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Operation");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidOperationException(result, ErrorCode.INVALILD_OPERATION );
		}
		this.operation = operation;
		
		// A name that is null or only whitespace is rejected, but the untrimmed name is what gets
		// stored. The value is never checked and may be null.
		if (name == null || name.trim().length() <= 0) {
			// The name is not valid.
			throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"), 
					ErrorCode.VARIABLE );
		}
		this.variableName = name;
		this.value = value;
	}

	/**
	 * @return Variable name
	 */
	public String getName() {
		return variableName;
	}

	/**
	 * @return String value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return Operation string, such as "append", "set", etc.
	 */
	public String getOperation( ) {
		return operation;
	}

	/**
	 *  Test this operationNameValue for equality with another operationNameValue.  By "equality",
	 *  we mean that the other object is an instance of the WFMOperationNameValue
	 *  class, and the operation, name, and value are the same.
	 *
	 * @param  obj  The other object with which to compare this frst value.
	 * @return      boolean true if both objects are the same operation, name, and value.
	 */	
	public boolean equals(Object obj) {
	    if ( !(obj instanceof WFMOperationNameValue) ) {
	    	return false;
	    }
	    WFMOperationNameValue otherONV = (WFMOperationNameValue)obj;
	    // Operation and name cannot be null after construction, so these equals calls cannot
	    // throw.
	    if ( !getOperation().equals(otherONV.getOperation()) ) {
	    	return false;
	    }
	    if ( !getName().equals(otherONV.getName()) ) {
	    	return false;
	    }

	    // Two null values count as equal. A null value never equals a non-null one.
	    if ( getValue() == null && otherONV.getValue() == null ) {
	    	return true;
	    }
	    
	    if ( getValue() == null || !getValue().equals(otherONV.getValue()) ) {
	    	return false;
	    }
	    return true;
    }

	public int hashCode() {
		return java.util.Objects.hash(getOperation(), getName(), getValue());
	}

    /**
     *  Create a human readable String representation of the object
     *  @return                 String description of the WFMOperationNameValue
     */
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("com.melvaza.modeler.workflow.WFMOperationNameValuePair { ");
		stringbuffer.append("operation=\""+getOperation()+"\", ");
		stringbuffer.append("+ name=\""+getName() + "\",");
		stringbuffer.append("value=\""+getValue() + "\"}");	
		return stringbuffer.toString();
	}
}
