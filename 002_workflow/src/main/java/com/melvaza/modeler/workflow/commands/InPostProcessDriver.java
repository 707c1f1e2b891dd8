/*
 * Logs the incoming workflow XML and parameters, replaces the workflow's brief description, logs
 * again and returns the same instance; an exception inside the try turns the result into null.
 */
package com.melvaza.modeler.workflow.commands;

import com.melvaza.modeler.workflow.WFMWorkflow;

import java.util.Map;

public class InPostProcessDriver implements InProcessJavaCommand{
	public WFMWorkflow execute(WFMWorkflow work,Map<String,String>params) {
		System.out.println("workflowId = " + work.toXmlString());
		System.out.println("params = " + params);
		try{
			work.setBriefDescription("By Post processor");
				System.out.println("workflow = "+work.toXmlString());
			return work;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
