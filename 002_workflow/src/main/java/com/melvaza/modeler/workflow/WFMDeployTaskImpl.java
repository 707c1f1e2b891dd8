/*
 * Wraps one deploy task element of a process diagram's XML model and exposes its properties, plain
 * variables, OD variables and four groups of operation variables through the WFMDeployTask
 * interface. Most methods delegate to WorkflowUtil, naming the property with a
 * DeployTaskPropertyNameType constant and passing the shared params map to every call that sets,
 * adds, updates or resolves a value. Scalar getters fetch the stored string and then run it
 * through the getter resolver with params; the boolean getters parse that resolved text. Three
 * setters reject blank input before writing. The diagram root is kept only so flows into and out
 * of this task can be found by the task's id.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DeployTaskPropertyNameType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Keeps no property values of its own: every getter goes to the deployTask reference at call time,
 * so results reflect whatever has been written to that object since construction.
 */
public class WFMDeployTaskImpl implements WFMDeployTask
{
	/**
	 * XMLBeans deploy task element that every property, variable and operation-variable call works
	 * on; its id also keys the flow lookups and fills the error messages of the validating
	 * setters.
	 */
	private DeployTaskType deployTask;
	/**
	 * Diagram root, read only by getPredecessors and getSuccessors when matching flows against
	 * this task's id.
	 */
	private DiagramDocument.Diagram root;
	/**
	 * Handed unchanged to WorkflowUtil; it is stored by reference, so later changes the caller
	 * makes to this map are seen by later calls here.
	 */
	private Map<String, String> params;

	/**
	 * Protected, so instances are built from this package or a subclass; none of the three
	 * arguments is null-checked here.
	 */
	protected WFMDeployTaskImpl(DiagramDocument.Diagram root,
			DeployTaskType task, Map<String, String> params)
	{
		this.deployTask = task;
		this.root = root;
		this.params = params;
	}

	/**
	 * Returns the resolver's output rather than the raw stored text, so a value written by
	 * setDeployCommand comes back after passing through the same params-based resolution every
	 * other scalar getter uses.
	 */
	public String getDeployCommand() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String deployCommand = WorkflowUtil.getDeployTaskPropertyValue(
				deployTask, DeployTaskPropertyNameType.DEPLOY_COMMAND);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				deployCommand, params);
	}

	public void setDeployCommand(String deployCommand)
			throws WFMVariableMismatchException, WFMAccessDeniedException,
			InvalidPropertyValueException
	{
		// The null test must come first so trim() is never called on null; trim() drops leading
		// and trailing whitespace, so "   " becomes length 0 and is rejected, while " x " passes
		// and is stored untrimmed.
		if(deployCommand == null || deployCommand.trim().length() <= 0 )
       	{
       		// The task id is argument index 0 for MessageFormat, so a {0} placeholder in the
       		// bundle pattern is replaced by that id.
       		Object[] arguments = { deployTask.getId() };
       		String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.DeployTask");
       		String result = MessageFormat.format(pattern, arguments);
   			// Same exception type as the owner and area path checks; the ErrorCode is what tells
   			// the three failures apart.
   			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_DEPLOY_COMMAND);
       	}
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.DEPLOY_COMMAND, deployCommand,
				params);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or any other
	 * resolved text, such as "yes" or "1", gives false instead of throwing.
	 */
	public boolean isRetrySet() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.RETRY);
		return Boolean.parseBoolean(WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(flagValue,
						params));
	}

	public void setRetry(boolean retry) throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		// Writes the flag as the text "true" or "false", which is exactly what isRetrySet parses
		// back.
		String flag = Boolean.toString(retry);
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.RETRY, flag, params);
	}

	public String getOwner() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String owner = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.OWNER);
		return WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(owner, params);
	}

	/**
	 * Follows the same blank-value rule as setDeployCommand: null or whitespace-only input throws
	 * before anything is written, with a message from the owner bundle key.
	 */
	public void setOwner(String owner) throws InvalidPropertyValueException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		if(owner == null || owner.trim().length() <= 0)
		{
			Object[] arguments = { deployTask.getId() };
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
		}

		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
			DeployTaskPropertyNameType.OWNER, owner, params);
	}

	public String getAreaVPath() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String areaVpath = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.AREA_V_PATH);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				areaVpath, params);
	}

	/**
	 * Unlike owner, deploy command and area path, the two description properties have setters with
	 * no blank check, so this getter may resolve a null or empty stored value.
	 */
	public String getBriefDescription() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String briefDescription = WorkflowUtil.getDeployTaskPropertyValue(
				deployTask, DeployTaskPropertyNameType.BRIEF_DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				briefDescription, params);
	}

	public String getDescription() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String description = WorkflowUtil.getDeployTaskPropertyValue(
				deployTask, DeployTaskPropertyNameType.DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				description, params);
	}

	/**
	 * Looks up one named entry in the EASTARTOP group; the EAFINISHOP, WFVARSTARTOP and
	 * WFVARFINISHOP methods below follow the same pattern and differ only in the constant passed.
	 */
	public WFMOperationNameValue getEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, name, params);
	}

	/**
	 * Returns every entry of the EASTARTOP group at once, resolved with params like the
	 * single-entry lookup.
	 */
	public WFMOperationNameValue[] getEAStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil
				.getDeployTaskEAWFVariableArray(deployTask,
						DeployTaskPropertyNameType.EASTARTOP, params);
	}

	public WFMOperationNameValue getEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, name, params);
	}

	public WFMOperationNameValue[] getEAFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil
				.getDeployTaskEAWFVariableArray(deployTask,
						DeployTaskPropertyNameType.EAFINISHOP, params);
	}

	/**
	 * Returns the stored name without the resolver the other scalar getters use, and declares no
	 * checked exceptions.
	 */
	public String getName()
	{
		return WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.NAME);
	}

	/**
	 * Finds the flows that getMatchingFromflows matches to this task's id within root, then wraps
	 * them as WFMFlow objects carrying params; getSuccessors differs only in calling
	 * getMatchingToflows.
	 */
	public WFMFlow[] getPredecessors()
	{
		FlowType[] flows = WorkflowUtil.getMatchingFromflows(deployTask.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
	}

	public WFMFlow[] getSuccessors()
	{
		FlowType[] flows = WorkflowUtil.getMatchingToflows(deployTask.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
	}

	/**
	 * VARIABLES and OD_VARIABLES are two separate lists handled by the same WorkflowUtil methods,
	 * so each plain-variable method here has an OD counterpart further down.
	 */
	public WFMNameValuePair[] getVariabes()
			throws WFMAccessDeniedException, WFMVariableMismatchException,
			InvalidVariableException
	{
		return WorkflowUtil.getNameValuePairArray(deployTask,
				DeployTaskPropertyNameType.VARIABLES, params);
	}

	/**
	 * Resolves a single named variable from the VARIABLES list; a missing or bad name is reported
	 * through InvalidVariableException from the utility call.
	 */
	public String getVariable(String name) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getValueOfVariable(deployTask,
				DeployTaskPropertyNameType.VARIABLES, name, params);
	}

	public WFMOperationNameValue getWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, name,  params);
	}

	public WFMOperationNameValue[] getWFStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getDeployTaskEAWFVariableArray(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, params);

	}

	public WFMOperationNameValue getWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		return WorkflowUtil.getDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, name,  params);
	}

	public WFMOperationNameValue[] getWFFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil
				.getDeployTaskEAWFVariableArray(deployTask,
						DeployTaskPropertyNameType.WFVARFINISHOP, params);
	}

	/**
	 * Same blank check as setDeployCommand: for example "\t" trims to length 0 and throws
	 * INVALID_AREAVSPATH, while "/a" is stored as given.
	 */
	public void setAreaVPath(String vpath)
			throws InvalidPropertyValueException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		if(vpath == null || vpath.trim().length() <= 0 )
		{
			Object[] arguments = { deployTask.getId() };
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
		}

		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
			DeployTaskPropertyNameType.AREA_V_PATH, vpath, params);
	}

	/**
	 * Accepts any value, including null or blank, and passes it straight to the utility setter.
	 */
	public void setBriefDescription(String briefDescription)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
	}

	public void setDescription(String description)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.DESCRIPTION, description, params);
	}

	/**
	 * Adds one entry to the EASTARTOP group; op names the operation and name and value form the
	 * entry, all handed to the utility with params.
	 */
	public void addEAStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, op, name, value, params);
	}

	/**
	 * Array form of the add above; each element already carries its own operation, name and value.
	 */
	public void addEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, values, params);
	}

	public void addEAFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, op, name, value, params);
	}

	public void addEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, values, params);
	}

	/**
	 * Adds one key and value to the VARIABLES list through the same utility used for OD variables.
	 */
	public void addVariable(String key, String value)
			throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskVariableValue(deployTask,
				DeployTaskPropertyNameType.VARIABLES, key, value, params);

	}

	/**
	 * Array form declares no InvalidVariableException, unlike the single-entry addVariable.
	 */
	public void addVariables(WFMNameValuePair[] values)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskVariableValue(deployTask,
				DeployTaskPropertyNameType.VARIABLES, values, params);
	}

	public void addWFStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, op, name, value, params);
	}

	public void addWFStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, values, params);
	}

	public void addWFFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, op, name, value, params);
	}

	public void addWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskEAWFVariableValue(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, values, params);		
	}

	/**
	 * Reads READONLY and applies the same resolve-then-parseBoolean rule as isRetrySet, so an
	 * unset or non-"true" value reads as false.
	 */
	public boolean isReadonly() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.READONLY);
		return Boolean.parseBoolean(WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(flagValue,
						params));
	}

	public boolean isTransferOnly() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.TRANSFERONLY);
		return Boolean.parseBoolean(WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(flagValue,
						params));
	}

	/**
	 * Reads the LOCK property, the same one setAquireLocks writes.
	 */
	public boolean isTryingToLock() throws WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		String flagValue = WorkflowUtil.getDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.LOCK);
		return Boolean.parseBoolean(WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(flagValue,
						params));
	}

	/**
	 * Stores "true" or "false" under LOCK; isTryingToLock reads it back.
	 */
	public void setAquireLocks(boolean aquireLocks)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(aquireLocks);
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.LOCK, flag, params);
	}

	public void setReadOnly(boolean readOnly)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(readOnly);
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.READONLY, flag, params);
	}

	public void setTransferOnly(boolean transferOnly)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		String flag = Boolean.toString(transferOnly);
		WorkflowUtil.setDeployTaskPropertyValue(deployTask,
				DeployTaskPropertyNameType.TRANSFERONLY, flag, params);
	}

	/**
	 * Remove calls take no params, so nothing is resolved; the name is passed to the utility as
	 * given.
	 */
	public void removeEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, name);
	}

	public void removeEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, name);
	}

	/**
	 * Removes from the VARIABLES list and declares no checked exceptions, unlike the
	 * operation-variable removes.
	 */
	public void removeVariable(String name)
	{
		WorkflowUtil.removeDeployTaskVariable(deployTask,
				DeployTaskPropertyNameType.VARIABLES, name);
	}

	public void removeWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, name);
	}

	public void removeWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException
	{
		WorkflowUtil.removeDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, name);
	}

	/**
	 * Serializes only the deployTask element rather than the whole diagram, passing the whitespace
	 * and UTF-8 encoding options to xmlText.
	 */
	public String toXmlString()
	{
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");
		return deployTask.xmlText(xmlOptions);
	}

	/**
	 * Changes an existing EAFINISHOP entry named by operation and name; the three remaining groups
	 * use the same utility with their own constant.
	 */
	public void updateEAFinishOPVariable(String operation, String name,
				String value) throws InvalidOperationException,
				InvalidVariableException, WFMVariableMismatchException,
				WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, operation, name, value,
				params);
	}

	/**
	 * Array form of the update; each WFMOperationNameValue supplies its own operation, name and
	 * value.
	 */
	public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EAFINISHOP, values, params);
	}

	public void updateEAStartOPVariable(String operation, String name, String value)
				throws InvalidOperationException, InvalidVariableException,
				WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, operation, name, value,
				params);
	}

	public void updateEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.EASTARTOP, values, params);
	}

	/**
	 * Updates a VARIABLES entry by key; the OD version near the end passes OD_VARIABLES to the
	 * same utility.
	 */
	public void updateVariable(String key, String value)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException
	{
		WorkflowUtil.updateDeployTaskVariable(deployTask,
					DeployTaskPropertyNameType.VARIABLES, key, value, params);
	}

	public void updateVariables(WFMNameValuePair[] keyValuePair)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException
	{
		WorkflowUtil.updateDeployTaskVariable(deployTask,
				DeployTaskPropertyNameType.VARIABLES, keyValuePair, params);
	}

	public void updateWFFinishOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, operation, name,
				value, params);
	}

	public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARFINISHOP, values, params);
	}

	public void updateWFStartOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, operation, name,
				value, params);
	}

	public void updateWFStartOPVariables(WFMOperationNameValue[] values)
		 throws InvalidOperationException, InvalidVariableException,
		 WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.updateDeployTaskEAWFVariable(deployTask,
				DeployTaskPropertyNameType.WFVARSTARTOP, values, params);
	}	

	/**
	 * Hands out the wrapped element itself, not a copy, so package code and subclasses that change
	 * it change what every method here reads.
	 */
	protected DeployTaskType getDeployTask()
	{
		return deployTask;
	}
	/**
	 * OD variables use the same add, get, remove and update utilities as plain variables,
	 * differing only in the OD_VARIABLES constant.
	 */
	public void addODVariable(String name, String value)
			throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskVariableValue(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, name, value, params);
	}

	public void addODVariables(WFMNameValuePair[] values)
			throws WFMVariableMismatchException, WFMAccessDeniedException
	{
		WorkflowUtil.addDeployTaskVariableValue(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, values, params);
	}

	/**
	 * Returns the whole OD_VARIABLES list as name-value pairs resolved with params.
	 */
	public WFMNameValuePair[] getODVariabes()
			throws WFMAccessDeniedException, WFMVariableMismatchException,
			InvalidVariableException
{
		return WorkflowUtil.getNameValuePairArray(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, params);
}

	public String getODVariable(String name) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException
	{
		return WorkflowUtil.getValueOfVariable(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, name, params);
	}

	/**
	 * Like removeVariable, takes no params and declares no checked exceptions.
	 */
	public void removeODVariable(String name)
	{
		WorkflowUtil.removeDeployTaskVariable(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, name);

	}

	public void updateODVariable(String key, String value)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException
	{
		WorkflowUtil.updateDeployTaskVariable(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, key, value, params);
	}

	/**
	 * Array form of updateODVariable, applying each pair to the OD_VARIABLES list.
	 */
	public void updateODVariables(WFMNameValuePair[] keyValuePair)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException
	{
		WorkflowUtil.updateDeployTaskVariable(deployTask,
				DeployTaskPropertyNameType.OD_VARIABLES, keyValuePair, params);
	}
}
