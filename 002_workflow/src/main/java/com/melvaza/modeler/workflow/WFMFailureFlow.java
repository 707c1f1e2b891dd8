package com.melvaza.modeler.workflow;

/**
 * <p>
 * Interface for a Failure Flow.
 * </p>
 *
 */
public interface WFMFailureFlow extends WFMFlow {


}; // class WFMFailureFlow
