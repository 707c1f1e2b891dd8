package com.melvaza.modeler.workflow;

/**
 * Represents a reset flow in a workflow.
 */
public abstract interface WFMResetFlow extends WFMFlow {
	
}
