/*
 * Edits a workflow before processing: after logging its XML and the parameters, it overwrites the
 * description, attaches two WFMFile objects built from fixed paths and fixed text, and then logs
 * and returns the same instance.
 */
package com.melvaza.modeler.workflow.commands;

import com.melvaza.modeler.workflow.WFMFile;
import com.melvaza.modeler.workflow.WFMWorkflow;

import java.util.Map;

public class InPreProcessDriver implements InProcessJavaCommand{
	public WFMWorkflow execute(WFMWorkflow work,Map<String,String>params) {
		// This runs outside the try, so an exception while building the XML here reaches the
		// caller instead of becoming a null result.
		System.out.println("workflowId = " + work.toXmlString());
		System.out.println("params = " + params);
		try{
		  work.setDescription("Description modified by pre processor commands");
          WFMFile file = new WFMFile("/iwadmin/main/workflowModels/WORKAREA/iw-wa/Config/test3_config/default_config.xml","some xml");
          work.addFile(file);
      	  file = new WFMFile("/iwadmin/main/workflowModels/WORKAREA/iw-wa/Config/Author_Submit_With_Deploy_config/default_config.xml","ddd");
		  work.addFile(file);	
		
				System.out.println("workflow = "+work.toXmlString());
			return work;
		}
		catch(Exception e)
		{
			// Any exception from the description change onward is printed here, and the caller
			// gets null instead of a workflow.
			e.printStackTrace();
			return null;
		}
	}

}
