package com.melvaza.modeler.workflow;

/**
 * Represents an or gateway in a workflow.
 */
public interface WFMOrGateway extends WFMGateway {

}
