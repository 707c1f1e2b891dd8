package com.melvaza.modeler.workflow;

/**
 * Defines default flow. The operation on this interface includes get name, predecessor node and successor node.
 * 
 */
public interface WFMDefaultFlow extends WFMFlow {
}
