/*
 * Contract for commands that take a workflow plus string parameters and return a workflow.
 */
package com.melvaza.modeler.workflow.commands;

import com.melvaza.modeler.workflow.WFMWorkflow;

import java.util.Map;

public interface InProcessJavaCommand {
      public WFMWorkflow execute(WFMWorkflow workflow,Map<String,String> params);
}
