/*
 * Immutable pair of a nested-workflow type name and a non-blank value, checked on construction;
 * equality and hashing both use name and value, so equal pairs hash alike.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidNestedWorkflowException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;

public class WFMNestedWorkflow {
	
	private String name = "";
	private String value = "";
	
	
	
	public WFMNestedWorkflow(String name,String value) throws InvalidVariableException, InvalidNestedWorkflowException{
		// The name must be exactly "JobSpecFile", "WorkflowTemplate" or "WorkflowModel",
		// case-sensitive and untrimmed; it is checked before the value, so a bad name wins when
		// both are bad.
		if (name == null ||  name.trim().length() <= 0 || !(name.equals("JobSpecFile") ||
			name.equals("WorkflowTemplate") || name.equals("WorkflowModel")) ) {
			throw new InvalidNestedWorkflowException(Bundle.getString("WFMWorkflow.InvalidPropertyValue.NestedWorkflow.Type"),ErrorCode.INVALILD_NESTEDWORKFLOW_TYPE);
		}
		this.name = name;

		if (value == null ||  value.trim().length() == 0) {
			throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),ErrorCode.VARIABLE);
		}
		this.value = value;
		
		
	}
	
	public String getName(){
		return name;		
	}
	
	public String getValue(){
		return value;
	}
		
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof WFMNestedWorkflow))
			return false;
		
		WFMNestedWorkflow nested = (WFMNestedWorkflow)obj;
		if (!this.getName().equals(nested.getName())) {
			return false;
		}
		
		if (this.getValue() == null && nested.getValue() == null)
			return true;
		
		return this.getValue().equals(nested.getValue());	
	}

	@Override
	public int hashCode() {
		// Uses the same two fields that equals compares, keeping the equals/hashCode contract for
		// use in hash-based collections.
		return java.util.Objects.hash(getName(), getValue());
	}
	
	
	@Override
	public String toString() {
		return "com.melvaza.modeler.workflow.WFMNestedWorkflow { name=\"" + this.getName() + "\", value=\"" + this.getValue() + "\"}";
	}
}
