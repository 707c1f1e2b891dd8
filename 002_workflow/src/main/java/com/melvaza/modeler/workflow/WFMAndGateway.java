package com.melvaza.modeler.workflow;

/**
 * Gateway of type AND.
 * 
 */
 public interface WFMAndGateway extends WFMGateway {
	 
}
