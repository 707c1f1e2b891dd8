/*
 * Declares a task that refers to a nested workflow, adding a getter and setter for it on top of
 * the task operations inherited from AbstractWFMTask.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidNestedWorkflowException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 *  Defining the NestedWorkFlowTask API 
 */
public interface WFMNestedWorkFlowTask extends AbstractWFMTask {
	/**
	 * Callers must handle failures from variable resolution, access checks or an invalid nested
	 * workflow.
	 */
	public WFMNestedWorkflow getWorkFlow() throws InvalidVariableException,InvalidNestedWorkflowException, WFMVariableMismatchException, WFMAccessDeniedException;
	/**
	 * Implementations may reject the given workflow with InvalidPropertyValueException.
	 */
	public void setWorkFlow(WFMNestedWorkflow wfmWorkflow) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException;
}
