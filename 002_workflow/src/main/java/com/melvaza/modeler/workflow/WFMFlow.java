package com.melvaza.modeler.workflow;

/**
 * <p>
 * Interface for a Flow which wraps a FlowType child which acts as
 * connection between a source and a target object.
 * </p>
 *
 */
public interface WFMFlow {


	/**
	 * <p>
     * return the name of this flow
     * </p>
	 */
	public String getName();

	/**
	 * <p>
     * return the type of this flow
     * </p>
	 */
	public String getType();

	/**
	 * <p>
     * return the source of this flow, an object on the parent diagram.
     * </p>
	 */
	public String getPredecessorNode();

	/**
	 * <p>
     * return the target of this flow, an object on the parent diagram.
     * </p>
	 */
	public String getSuccessorNode();

}; // interface WFMFlow
