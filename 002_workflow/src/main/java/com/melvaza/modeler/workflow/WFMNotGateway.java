package com.melvaza.modeler.workflow;

/**
 * This interface represents the Not Gateway type of WFMGateway. It contains no
 * additional methods to WFMGateway but only adds a clearer type semantic
 */
public interface WFMNotGateway extends WFMGateway
{

}
