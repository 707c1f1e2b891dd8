/*
 * Keeps workflow instances in one process-wide cache keyed by a numeric id drawn from a static
 * counter. Callers get the shared engine through getInstance, then store a workflow XML string,
 * look it up, replace it or remove it by id. Storing first checks the XML with
 * validateWorkflowXml, then builds a WFMWorkflowImpl from the XML, its params and a process type.
 * A failed store returns -1 instead of throwing. The cache and counter are static and shared by
 * every caller, and the cache is only created when getInstance first builds the engine.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidWorkflowIdException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.modeler.workflow.util.WorkflowInstanceCache;
import com.melvaza.schema.processModel.DiagramDocument;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * <code>WFMWorkflowEngine</code> holds references to all the <code>WFMWorkflow</code>s.
 * It also provides methods to store and retrieve <code>WFMWorkflow</code> objects.
 * <code>WFMWorkflowEngine</code> is a singleton.
 */
public class WFMWorkflowEngine
{

	private static final Log LOGGER = LogFactory.getLog(WFMWorkflowEngine.class);
	/**
	 * Shared id source; incrementAndGet makes the first id 1 and each later store the next number,
	 * so real ids stay positive and never clash with the -1 failure result.
	 */
	private static final AtomicLong workflowInstanceNumber = new AtomicLong();
	/**
	 * Stays null until the private constructor runs on the first getInstance call.
	 */
	private static WorkflowInstanceCache workflowInstanceHolder = null;
	private static WFMWorkflowEngine singletonInstance = null;
	/**
	 * Values passed as the process or command type when a WFMWorkflowImpl is built, as the test
	 * does with PREPROCESS_COMMAND.
	 */
	public static String IN_PROCESS_COMMAND = "Inprocess";
	public static String PREPROCESS_COMMAND = "PreProcessorCommand";
	public static String POSTPROCESS_COMMAND = "PostProcessorCommand";

	private WFMWorkflowEngine()
	{
		if(LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Trying to creating instance of WFMWorkflowEngine for first time");
		}
		// Runs once, because getInstance only calls the constructor while singletonInstance is
		// null.
		workflowInstanceHolder       = new WorkflowInstanceCache();
	}

	/**
	 * Returns the single WFMWorkflowEngine instance.
	 * If the singleton instance does not exist yet, a new
	 * one is created, else the same would be returned.
	 */
	public static synchronized WFMWorkflowEngine getInstance()
	{
		// The method is synchronized on the class, so the null check and the creation happen
		// together and two threads cannot each build an engine and its own cache.
		if (singletonInstance == null)
		{
			singletonInstance = new WFMWorkflowEngine();
		}
		return singletonInstance;
	}

	/**
	 * Returns the new id on success; any exception from validation, construction or caching is
	 * logged and turned into -1, so callers must test for -1 rather than catch anything.
	 */
	public long storeWorkflowInstance(String workflowString, Map<String, String> params, String typeOfProcess)
	{
		try
		{
			// A failed validation is raised as an XmlException so it takes the same catch path as
			// a parse failure.
			if (!validateWorkflowXml(workflowString))
			//throw exception
				throw new XmlException(Bundle.getString("WFMWorkflow.xml"));
		
			WFMWorkflow workflow 	     = new WFMWorkflowImpl(workflowString, params, typeOfProcess);
			// The id is taken only after construction succeeds, so a failing WFMWorkflowImpl uses
			// up no id: after ids 1 and 2, a failed store still leaves 3 for the next success.
			long workflowId = workflowInstanceNumber.incrementAndGet();
			workflowInstanceHolder.store(workflowId, workflow);
			if(LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Saved workflow with id " + workflowId + " into the cache.");
			}
			return workflowId;

		}

		catch(Exception e)//XmlException and IOException
		{
			LOGGER.error(e);
			if(LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Unable to save the workflow into cache. " + workflowString);
			}
			return -1;
		}
	}

	/**
	 * Returns true only when the string parses as a DiagramDocument and passes schema validation;
	 * any exception during parsing yields false instead of propagating.
	 */
	public boolean validateWorkflowXml(String workflowXml)
	{
		// parse the xml somehow to make sure that it has required structure using xmlbeans
		try
		{
			XmlOptions xmlOptions = new XmlOptions();
			// Whitespace-only text between elements is dropped on load, and the content is read as
			// UTF-8.
			xmlOptions.setLoadStripWhitespace();
			xmlOptions.setCharacterEncoding("UTF-8");
			DiagramDocument m_model =
				DiagramDocument.Factory.parse(workflowXml, xmlOptions);
			return m_model.validate();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns null when the id is unknown, because getWorkflow's InvalidWorkflowIdException is
	 * caught here.
	 */
	public Map getWorkflowParam(long workflowId)
	{
		try
		{
			WFMWorkflow workflow = getWorkflow(workflowId);
			return workflow.getParams();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Only replaces an existing entry; an id not already cached raises InvalidWorkflowIdException
	 * rather than adding one.
	 */
	public void updateWorkflowInstance(long workflowId,WFMWorkflow workflowObj) throws InvalidWorkflowIdException
	{
		// check if the id is valid
		if (workflowInstanceHolder.contains(workflowId))
		{
			workflowInstanceHolder.store(workflowId, workflowObj);
		}
		else
		throw new InvalidWorkflowIdException(Bundle.getString("WFMWorkflow.InvalidWorkflowId")+ workflowId,ErrorCode.INVALID_WORKFLOW_ID);
	}

   
	/**
 	* 
 	* @param workflowId long
 	* @param modifiedXml string
 	* @param valuesMap Map<String, String>
 	* @throws XmlException
 	* @throws IOException
 	* @throws InvalidWorkflowIdException
 	*/
    
	public void updateWorkflowInstance(long workflowId,String modifiedXml, Map<String, String> valuesMap, String typeOfCommand) throws XmlException, IOException,InvalidWorkflowIdException
	{
		// check if the id is valid
		if (workflowInstanceHolder.contains(workflowId))
		{
			// Rebuilds the workflow from the modified XML, records its files in valuesMap, then
			// replaces the cached entry; this path does not call validateWorkflowXml.
			WFMWorkflow workflowObj = new WFMWorkflowImpl(modifiedXml, valuesMap, typeOfCommand);
			WFMFile[] files = workflowObj.getFiles();
			// Starts as null and is folded through WorkflowUtil once per file, so with no files
			// the value put under $IW_FILES stays null.
			String theConcatenatedFileString = null;
			WFMFile file;
			for(int i = 0; i < files.length; i++)
			{
				file = files[i];
				theConcatenatedFileString = WorkflowUtil.getTheconcatenatedStringForWFMFiles(theConcatenatedFileString, file);
			}
			// Writes into the caller's map, so an unmodifiable map makes put throw before the
			// cache is updated.
			valuesMap.put("$IW_FILES",theConcatenatedFileString);
			workflowInstanceHolder.store(workflowId, workflowObj);
		}
		else
		throw new InvalidWorkflowIdException(Bundle.getString("WFMWorkflow.InvalidWorkflowId")+ workflowId,ErrorCode.INVALID_WORKFLOW_ID);
	}



	/**
	 * Throws InvalidWorkflowIdException instead of returning null when no workflow is cached under
	 * the id.
	 */
	public WFMWorkflow getWorkflow(long workflowInstanceId) throws InvalidWorkflowIdException
	{
		WFMWorkflow workflow = workflowInstanceHolder.retreive(workflowInstanceId);
		if(LOGGER.isDebugEnabled() && workflow != null)
		{
			LOGGER.debug("Workflow instance returned for workflowId " + workflowInstanceId + " is " + workflow.toString());
		}
		if (workflow != null)
			return workflow;
		else
			throw new InvalidWorkflowIdException(Bundle.getString("WFMWorkflow.InvalidWorkflowId")+ workflowInstanceId,ErrorCode.INVALID_WORKFLOW_ID);
	}

	public void removeWorkflowInstance(long workflowInstanceId)
	{
		if(LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Removing workflow instance for workflow id " + workflowInstanceId);
		}
		workflowInstanceHolder.remove(workflowInstanceId);
	}

	/**
	 * Reports the cache's size() as a decimal string.
	 */
	public String checkSize()
	{
		int size = workflowInstanceHolder.size();
		if(LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Size of workflowInstanceHolder = " + size + " at " + System.currentTimeMillis());
		}
		    return String.valueOf(size);
	}



}
