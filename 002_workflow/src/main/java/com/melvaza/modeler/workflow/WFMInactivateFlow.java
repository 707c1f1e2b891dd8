package com.melvaza.modeler.workflow;

/**
 * This interface is used to query properties of an inactivate flow, which is a link between two workflow tasks or one
 * workflow task and one workflow gateway
 */
public interface WFMInactivateFlow extends WFMFlow {

}
