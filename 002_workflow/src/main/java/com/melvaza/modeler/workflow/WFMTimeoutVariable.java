package com.melvaza.modeler.workflow;

/**
 * 
 *WFMTimeoutVariable is used to specify the timeout on the timeout flow.The timeout can be specified either as an absolute date or a relative time
 */
public interface WFMTimeoutVariable {

}
