package com.melvaza.modeler.workflow;

/**
 * Represents start task in a workflow. Start of the workflow will not
 * correspond to a task in the workflow, but a special Start task.
 * WFMStartTaskImpl is used to support the start task of the workflow.
 */
public abstract interface WFMStartTask {

	/**
	 * Get the name of the Start task.
	 * 
	 * @return The name of the StartTask.
	 */
	public String getName();

	/**
	 * @return Out going flows from the start task.
	 */
	public abstract WFMFlow[] getSuccessors();

}
