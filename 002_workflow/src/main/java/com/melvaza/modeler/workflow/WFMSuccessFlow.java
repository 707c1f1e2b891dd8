package com.melvaza.modeler.workflow;

/**
 * Successflow in workflow. A successflow is the flow which is representing a transition
 * <br>
 * when the execution of the task represents a success execution
 */
public interface WFMSuccessFlow extends WFMFlow
{
}
