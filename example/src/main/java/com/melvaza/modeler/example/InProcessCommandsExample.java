package com.melvaza.modeler.example;

import com.melvaza.modeler.workflow.WFMFile;
import com.melvaza.modeler.workflow.WFMWorkflow;
import com.melvaza.modeler.workflow.WFMWorkflowEngine;
import com.melvaza.modeler.workflow.commands.InPostProcessDriver;
import com.melvaza.modeler.workflow.commands.InPreProcessDriver;
import com.melvaza.modeler.workflow.commands.InProcessJavaCommand;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the workflow server's part: stores a diagram with the engine, runs InPreProcessDriver on
 * it, moves it to post-process mode, runs InPostProcessDriver, and prints the result. The diagram
 * is the one shipped here, or the file named by the first argument.
 */
public class InProcessCommandsExample
{
	/** The work area under which InPreProcessDriver's two files lie. */
	private static final String WORKAREA = "/iwadmin/main/workflowModels/WORKAREA/iw-wa";

	public static void main(String[] args) throws Exception
	{
		String xml;
		if (args.length > 0 && args[0].trim().length() > 0)
		{
			xml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		}
		else
		{
			try (InputStream in = InProcessCommandsExample.class.getResourceAsStream("/example-workflow.xml"))
			{
				xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("$IW_WORKAREA", WORKAREA);
		params.put("$IW_USER", "alex");

		WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
		long id = engine.storeWorkflowInstance(xml, params, WFMWorkflowEngine.PREPROCESS_COMMAND);
		if (id == -1)
		{
			System.err.println("The diagram is not valid.");
			System.exit(1);
		}
		run(engine, id, new InPreProcessDriver(), params);

		Map<String, String> values = new HashMap<String, String>(params);
		engine.updateWorkflowInstance(id, engine.getWorkflow(id).toXmlString(), values, WFMWorkflowEngine.POSTPROCESS_COMMAND);
		WFMWorkflow workflow = run(engine, id, new InPostProcessDriver(), values);

		System.out.println("Description: " + workflow.getDescription());
		System.out.println("Brief description: " + workflow.getBriefDescription());
		for (WFMFile file : workflow.getFiles())
		{
			System.out.println("File: " + file.getFilePath());
		}
		System.out.println("$IW_FILES: " + values.get("$IW_FILES"));
		System.out.println(workflow.toXmlString());
	}

	/** Runs a command on the stored workflow and puts the workflow it hands back in its place. */
	private static WFMWorkflow run(WFMWorkflowEngine engine, long id, InProcessJavaCommand command, Map<String, String> params) throws Exception
	{
		WFMWorkflow workflow = command.execute(engine.getWorkflow(id), params);
		if (workflow == null)
		{
			System.err.println(command.getClass().getSimpleName() + " failed.");
			System.exit(1);
		}
		engine.updateWorkflowInstance(id, workflow);
		return workflow;
	}
}
