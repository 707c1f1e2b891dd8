/*
 * Holds three fixed string constants and has no other members or behavior.
 */
package com.melvaza.modeler.workflow.util;

public final class NestedWorkflow {

    public static final String JOBSPEC = "JobSpecFile";
    public static final String WORKFLOWTEMPLATE = "WorkflowTemplate";
    public static final String WORKFLOWMODEL = "WorkflowModel";
}
