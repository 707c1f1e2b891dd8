package com.melvaza.modeler.workflow;

/**
 * Flow whose path depends on a condition.
 * 
 */
public interface WFMConditionalFlow extends WFMFlow {
	
}
