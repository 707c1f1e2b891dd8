/*
 * Exposes one e-mail task of a process diagram as a WFMEmailTask by reading and writing properties
 * of its EmailTaskType XML node through WorkflowUtil. Getters fetch a raw property string by its
 * EMailTaskPropertyNameType. Except for getName, they pass that string with the params map through
 * resolveConfigOrDatasourceVariableValueForGetter before returning it. Setters and the add, update
 * and remove families hand the same node to WorkflowUtil, so all reads and writes act on one
 * shared XML element. The diagram root is used only to find the flows linked to this task by its
 * id, and toXmlString serializes just this task's element.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.EMailTaskPropertyNameType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.FlowType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

public class WFMEmailTaskImpl implements WFMEmailTask
{
	/**
	 * The XML element that every accessor reads and changes; it is held by reference, not copied,
	 * so anything else holding the same object sees the same data.
	 */
	private EmailTaskType eMailTask;
	/**
	 * The diagram that contains the task; only getPredecessors and getSuccessors use it, to search
	 * its flows for this task's id.
	 */
	private DiagramDocument.Diagram root;
    /**
     * Handed to WorkflowUtil on every resolve, set, add and update call. It is kept as the same
     * Map the caller passed, so the caller's later changes to it affect later calls here; getName
     * and the remove methods do not use it.
     */
    private Map<String, String> params;
 
	
	/**
	 * Protected, so instances are made only from this package or a subclass; no argument is
	 * checked here.
	 */
	protected WFMEmailTaskImpl(DiagramDocument.Diagram root, EmailTaskType task,Map<String, String> params)
	{
		eMailTask = task;
		this.root = root;
		this.params = params;
	}
	
	public String getEmailBodyCommand() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		// The stored text is read raw and then resolved with params, so the returned command can
		// differ from the exact text setEmailBodyCommand stored.
		String eMailBodyCommand = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.E_MAIL_COMMAND);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(eMailBodyCommand, params);
	}


	public void setEmailBodyCommand(String emailCommand)
			throws WFMVariableMismatchException, WFMAccessDeniedException,
			InvalidPropertyValueException
	{
		// Rejects null and whitespace-only input: "   " trims to length 0 and goes to the else
		// branch, while " x " is accepted and passed on untrimmed, since the trim is used only for
		// the test.
		if((emailCommand != null && emailCommand.trim().length() > 0))
		{
			WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.E_MAIL_COMMAND, emailCommand, params);
		}
		else
		{
		 	// The task id is the only format argument, so a {0} placeholder in the bundle message
		 	// becomes this task's id. ErrorCode.INVALID_EMAIL_COMMAND lets callers tell this
		 	// failure apart from the owner and area path checks, which build the same kind of
		 	// message.
		 	Object [] arguments = { eMailTask.getId() };
		 	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.EmailTask");
		 	String result  = MessageFormat.format(pattern,arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_EMAIL_COMMAND);	
		}			
	}


	public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		// Resolved through params like the command, so the result may differ from the text
		// setOwner stored.
		String owner = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.OWNER);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner, params);
	}


	public void setOwner(String owner) throws InvalidPropertyValueException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		// Same non-blank rule as setEmailBodyCommand, reported with the owner message key and
		// ErrorCode.INVALID_OWNER.
		if((owner != null && owner.trim().length() > 0))
		{
			WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.OWNER, owner, params);
		}
		else
		{
		 	Object [] arguments = { eMailTask.getId() };
		 	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
		 	String result  = MessageFormat.format(pattern,arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);	
		}	
	}


	public boolean isRetrySet() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		// Boolean.parseBoolean returns true only for "true" in any letter case, so a null resolved
		// value or text such as "yes" or "1" reads as false.
		String flagValue = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.RETRY);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}


	public void setRetry(boolean retry) throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		// Stored as the text "true" or "false", which isRetrySet parses back; no blank check is
		// needed because a boolean always yields one of the two.
		String flag = Boolean.toString(retry);
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.RETRY, flag, params);
	}

	
	public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String areaVpath = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.AREA_V_PATH);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath, params);
	}

	public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String briefDescription = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.BRIEF_DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, params);
	}

	public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String description = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description, params);
	}

	/**
	 * The four operation groups EASTARTOP, EAFINISHOP, WFVARSTARTOP and WFVARFINISHOP use the same
	 * WorkflowUtil calls throughout this class and differ only in the property type passed.
	 */
	public WFMOperationNameValue getEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.EASTARTOP, name,params);
	}

	public WFMOperationNameValue[] getEAStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableArray(eMailTask, EMailTaskPropertyNameType.EASTARTOP,params);
	}

	public WFMOperationNameValue getEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.EAFINISHOP, name,params);
	}

	public WFMOperationNameValue[] getEAFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableArray(eMailTask, EMailTaskPropertyNameType.EAFINISHOP,params);
	}

	/**
	 * Unlike the other getters, the name is returned raw, without resolving against params. For
	 * that reason this method declares no checked exceptions, which shows that the raw property
	 * read does not throw them.
	 */
	public String getName()
	{
		return WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.NAME);
	}

	public WFMFlow[] getPredecessors()
	{
		// Flows are picked by this task's id through getMatchingFromflows and then wrapped by
		// getAllWFMFlowsOFWFMTaskOrGateWay, which also receives root and params.
		FlowType flows [] = WorkflowUtil.getMatchingFromflows(eMailTask.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
	}

	public WFMFlow[] getSuccessors()
	{
		// Mirrors getPredecessors but selects flows through getMatchingToflows; nothing is cached,
		// so each call searches root as it is at that moment.
		FlowType flows [] = WorkflowUtil.getMatchingToflows(eMailTask.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
	}

	/**
	 * Reads the plain VARIABLES group, whose entries are name/value pairs with no operation,
	 * unlike the four operation groups.
	 */
	public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException,WFMVariableMismatchException, InvalidVariableException
	{
		return WorkflowUtil.getNameValuePairArray(eMailTask, EMailTaskPropertyNameType.VARIABLES,params);
	}

	public String getVariable(String name) throws InvalidVariableException,WFMAccessDeniedException,WFMVariableMismatchException
	{
		return WorkflowUtil.getValueOfVariable(eMailTask, EMailTaskPropertyNameType.VARIABLES, name,params);
	}

	/**
	 * Looked up the same way as getEAStartOPVariable, but in the WFVARSTARTOP group.
	 */
	public WFMOperationNameValue getWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP, name,params);
	}

	public WFMOperationNameValue[] getWFStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException

	{
		return WorkflowUtil.getEMailTaskEAWFVariableArray(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP,params);
	}

	public WFMOperationNameValue getWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableValue(eMailTask,
				EMailTaskPropertyNameType.WFVARFINISHOP, name,params);
	}

	public WFMOperationNameValue[] getWFFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getEMailTaskEAWFVariableArray(eMailTask,
				EMailTaskPropertyNameType.WFVARFINISHOP,params);
	}

	public void setAreaVPath(String vpath)	throws InvalidPropertyValueException, WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		// Same non-blank rule as the owner and command setters; a rejected value raises
		// ErrorCode.INVALID_AREAVSPATH, with the task id in the message.
		if((vpath != null && vpath.trim().length() > 0))
		{
			WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.AREA_V_PATH, vpath, params);
		}
		else
		{
		 	Object [] arguments = { eMailTask.getId() };
		 	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
		 	String result  = MessageFormat.format(pattern,arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);	
		}	
	}

	public void setBriefDescription(String briefDescription)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		// No blank check here, unlike the owner, command and area path setters, so null or empty
		// text goes straight to WorkflowUtil.
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
	}

	public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.DESCRIPTION, description, params);
	}


	/**
	 * This class checks none of op, name or value; all validation, and the exceptions declared
	 * here, come from addEMailTaskEAWFVariableValue.
	 */
	public void addEAStartOPVariable(String op, String name, String value)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.EASTARTOP, op,name, value,params);
	}

	public void addEAStartOPVariables(WFMOperationNameValue [] values)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		// Array form of the add above, handing the whole array to WorkflowUtil in one call.
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.EASTARTOP, values,params);			
	}


	public void addEAFinishOPVariable(String op, String name, String value) 
		throws InvalidOperationException,InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask,EMailTaskPropertyNameType.EAFINISHOP, op,name, value,params);			
	}


	public void addEAFinishOPVariables(WFMOperationNameValue [] values)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.EAFINISHOP, values,params);	
	}


	public void addVariable(String key, String value)
			throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskVariableValue(eMailTask, EMailTaskPropertyNameType.VARIABLES, key, value,params);			
	}


	/**
	 * Unlike addVariable, this array form declares no InvalidVariableException, so the
	 * WorkflowUtil overload it calls cannot throw it as a checked exception.
	 */
	public void addVariables(WFMNameValuePair[] values)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskVariableValue(eMailTask, EMailTaskPropertyNameType.VARIABLES, values,params);	
	}

	
	public void addWFStartOPVariable(String op, String name, String value) 
		throws InvalidOperationException,InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask,EMailTaskPropertyNameType.WFVARSTARTOP, op,name, value,params);			
	}


	public void addWFStartOPVariables(WFMOperationNameValue [] values) 
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP, values,params);			
	}


	public void addWFFinishOPVariable(String op, String name, String value)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.WFVARFINISHOP, op,name, value,params);			

	}


	public void addWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addEMailTaskEAWFVariableValue(eMailTask, EMailTaskPropertyNameType.WFVARFINISHOP, values,params);			
	}

	
	/**
	 * Read like the retry flag: only a resolved value of "true" in any letter case gives true.
	 */
	public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.READONLY);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}


	public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.TRANSFERONLY);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}


	/**
	 * Reads the LOCK property, the same one setAquireLocks writes, so the two method names refer
	 * to one stored flag.
	 */
	public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.LOCK);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}


	public void setAquireLocks(boolean aquireLocks)
		throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(aquireLocks);
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.LOCK, flag, params);
	}


	public void setReadOnly(boolean readOnly)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(readOnly);
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.READONLY, flag, params);		
	}


	public void setTransferOnly(boolean transferOnly)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(transferOnly);
		WorkflowUtil.setEMailTaskPropertyValue(eMailTask, EMailTaskPropertyNameType.TRANSFERONLY, flag, params);
	}

	/**
	 * Removal passes only the property type and the name; params is not handed to any remove call
	 * in this class.
	 */
	public void removeEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EAFINISHOP, name);
	}

	public void removeEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EASTARTOP, name);
	}

	/**
	 * The only remove method here that declares no checked exceptions.
	 */
	public void removeVariable(String name)
	{
		WorkflowUtil.removeEMailTaskVariable(eMailTask, EMailTaskPropertyNameType.VARIABLES, name);
	}

	public void removeWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeEMailTaskEAWFVariable(	eMailTask, EMailTaskPropertyNameType.WFVARFINISHOP, name);
	}

	public void removeWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP, name);
	}

	public String toXmlString()
	{
		// The output is only the eMailTask element's XML, not the whole diagram held in root.
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");
		
        return eMailTask.xmlText(xmlOptions);
	}

	/**
	 * The update calls mirror the add calls one for one: the same property type, operation, name
	 * and value go to updateEMailTaskEAWFVariable instead.
	 */
	public void updateEAFinishOPVariable(String operation, String name,	String value) 
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EAFINISHOP, operation,name, value,params);		
	}

	public void updateEAFinishOPVariables(WFMOperationNameValue [] values) 
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EAFINISHOP, values,params);
	}


	public void updateEAStartOPVariable(String operation, String name, String value)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EASTARTOP, operation,name, value,params);		
	}
	
	public void updateEAStartOPVariables(WFMOperationNameValue [] values)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.EASTARTOP, values,params);
	}

	/**
	 * Updates a plain VARIABLES entry by key, using the same group that getVariable and
	 * removeVariable address.
	 */
	public void updateVariable(String key, String value)
			throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		WorkflowUtil.updateEMailTaskVariable(eMailTask, EMailTaskPropertyNameType.VARIABLES, key, value, params);
	}


	public void updateVariables(WFMNameValuePair[] keyValuePair)
			throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		// Passes all pairs to WorkflowUtil in one call; how a failing pair affects the others is
		// decided there.
		WorkflowUtil.updateEMailTaskVariable(eMailTask, EMailTaskPropertyNameType.VARIABLES, keyValuePair, params);
	}

	public void updateWFFinishOPVariable(String operation, String name, String value)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.WFVARFINISHOP, operation,name, value,params);
	}

	
	public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.WFVARFINISHOP, values,params);			
	}

	/**
	 * Same update path as the other groups, in the WFVARSTARTOP group.
	 */
	public void updateWFStartOPVariable(String operation, String name, String value) 
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP, operation,name, value,params);
	}

	public void updateWFStartOPVariables(WFMOperationNameValue[] values)
		throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateEMailTaskEAWFVariable(eMailTask, EMailTaskPropertyNameType.WFVARSTARTOP, values,params);			
	}

	/**
	 * Gives same-package code and subclasses the live XML node, not a copy, so changes made
	 * through it skip the blank checks in this class's setters.
	 */
	protected EmailTaskType getEMailTask()
	{
		return eMailTask;
	}
}
