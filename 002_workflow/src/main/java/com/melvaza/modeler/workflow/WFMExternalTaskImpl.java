/*
 * Presents one external task element of a process-model diagram as a WFMExternalTask. Nearly every
 * read and write goes to WorkflowUtil, with an ExternalTaskPropertyNameType that picks the
 * property or variable list to work on. Scalar getters fetch the stored string and pass it, with
 * the params map, through resolveConfigOrDatasourceVariableValueForGetter. The boolean getters
 * then parse that resolved text. Setters hand the new value and params to
 * setExternalTaskPropertyValue, and three of them first reject blank input. The diagram root is
 * used only to find flows into and out of this task by its id.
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
import com.melvaza.schema.processModel.ExternalTaskPropertyNameType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.FlowType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Instances come from the protected constructor, so only code in this package or a subclass can
 * create one; all three fields are set there once and shared by every later call.
 */
public class WFMExternalTaskImpl implements WFMExternalTask {

	/**
	 * Diagram that contains the task; only getPredecessors and getSuccessors read it, to look up
	 * the flows that touch this task's id.
	 */
	private DiagramDocument.Diagram root;
	/**
	 * The wrapped XML task element: its id goes into error messages and flow lookups, and
	 * toXmlString serializes it.
	 */
	private ExternalTaskType externalTask;
	/**
	 * Map handed to WorkflowUtil by the getters, setters, add and update calls and the flow
	 * wrapping; the remove methods and getName do not pass it. It is the caller's own map, not a
	 * copy, so changes made to it later affect later calls here.
	 */
	private Map<String, String> params;

	/**
	 * Stores the three references as given, with no null checks and no copies.
	 */
	protected WFMExternalTaskImpl(DiagramDocument.Diagram root,
			ExternalTaskType externalTask, Map<String, String> params) {
		this.externalTask = externalTask;
		this.root = root;
		this.params = params;
	}

	@Override
	public String getExternalCommand() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		// The raw stored text is only an intermediate; the caller receives whatever the resolve
		// step returns for it under the current params.
		String externalCommand = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.COMMAND);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				externalCommand, params);
	}

	@Override
	public void setExternalCommand(String externalCommand)
			throws WFMVariableMismatchException, WFMAccessDeniedException,
			InvalidPropertyValueException {
		// Null, empty and whitespace-only commands are refused: "  " trims to length 0 and falls
		// to the else branch. A value that passes is stored as given, untrimmed, so " run " keeps
		// its spaces.
		if (null != externalCommand && externalCommand.trim().length() > 0) {
			WorkflowUtil.setExternalTaskPropertyValue(externalTask,
					ExternalTaskPropertyNameType.COMMAND, externalCommand, params);
		} else {
			// The task id is the only format argument, so the bundle pattern can refer to it as
			// argument 0.
			Object[] arguments = new Object[] { this.externalTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.ExternalTask");
			String result = MessageFormat.format(pattern, arguments);
			// Each validating setter throws its own ErrorCode, so a caller can tell a bad command
			// apart from a bad owner or area path.
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_EXTERNALCOMMAND);
		}

	}

	public boolean isReadonly() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		String flagValue = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.READONLY);
		// Boolean.parseBoolean returns true only for "true" in any letter case; null, empty or
		// other resolved text such as "yes" or "1" yields false rather than an error.
		return Boolean
				.parseBoolean(WorkflowUtil
						.resolveConfigOrDatasourceVariableValueForGetter(
								flagValue, params));
	}

	public boolean isTransferOnly() throws WFMVariableMismatchException,
	WFMAccessDeniedException {
		// Same read, resolve and parse steps as isReadonly, applied to the TRANSFERONLY property
		// that setTransferOnly writes.
		String flagValue = WorkflowUtil.getExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.TRANSFERONLY);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}

	@Override
	public boolean isTryingToLock() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		// Reads the LOCK property, which is the one setAquireLocks writes, so the getter and
		// setter names differ but share storage.
		String flagValue = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.LOCK);
		return Boolean
				.parseBoolean(WorkflowUtil
						.resolveConfigOrDatasourceVariableValueForGetter(
								flagValue, params));
	}

	@Override
	public void setAquireLocks(boolean aquireLocks)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Boolean.toString writes exactly "true" or "false", which the matching getter's
		// parseBoolean reads back as the same value.
		String flag = Boolean.toString(aquireLocks);
		WorkflowUtil.setExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.LOCK,
				flag, params);

	}

	@Override
	public void setReadOnly(boolean readonly)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Stored as "true" or "false" under READONLY for isReadonly to parse.
		String flag = Boolean.toString(readonly);
		WorkflowUtil.setExternalTaskPropertyValue(externalTask,
				ExternalTaskPropertyNameType.READONLY, flag, params);

	}

	@Override
	public void setTransferOnly(boolean transferonly)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		String flag = Boolean.toString(transferonly);
		WorkflowUtil.setExternalTaskPropertyValue(externalTask,
				ExternalTaskPropertyNameType.TRANSFERONLY, flag, params);

	}

	public boolean isRetrySet() throws WFMVariableMismatchException,
		WFMAccessDeniedException {
		// RETRY flag follows the same read, resolve and parse path as the other flags; a missing
		// or unresolved value reads as false.
		String flagValue = WorkflowUtil.getExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.RETRY);
		return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
	}

	public void setRetry(boolean retry) throws WFMVariableMismatchException,
		WFMAccessDeniedException {
		// Writes "true" or "false" under RETRY, paired with isRetrySet.
		String flag = Boolean.toString(retry);
		WorkflowUtil.setExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.RETRY, flag, params);

	}

	@Override
	public String getOwner() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		String owner = WorkflowUtil.getExternalTaskPropertyValue(externalTask,
				ExternalTaskPropertyNameType.OWNER);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				owner, params);
	}

	@Override
	public void setOwner(String owner) throws InvalidPropertyValueException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		// Same blank check as setExternalCommand, but with the owner message key and INVALID_OWNER
		// code.
		if (null != owner && owner.trim().length() > 0) {
			WorkflowUtil.setExternalTaskPropertyValue(externalTask,
					ExternalTaskPropertyNameType.OWNER, owner, params);
		} else {
			Object[] arguments = new Object[] { this.externalTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
		}

	}

	@Override
	public String getAreaVPath() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		// Area path is read and resolved like the other string properties; no blank check happens
		// on the way out, only in setAreaVPath.
		String areaVpath = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.AREA_V_PATH);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
				areaVpath, params);
	}

	@Override
	public String getBriefDescription() throws WFMVariableMismatchException,
WFMAccessDeniedException {
		String briefDescription = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.BRIEF_DESCRIPTION);
		return WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(
						briefDescription, params);
	}

	@Override
	public String getDescription() throws WFMVariableMismatchException,
	WFMAccessDeniedException {
		String description = WorkflowUtil.getExternalTaskPropertyValue(
				externalTask, ExternalTaskPropertyNameType.DESCRIPTION);
		return WorkflowUtil
				.resolveConfigOrDatasourceVariableValueForGetter(
						description, params);
	}

	@Override
	public WFMOperationNameValue getEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		// Looks up one entry by name in the EASTARTOP operation-variable list; the EAFINISHOP,
		// WFVARSTARTOP and WFVARFINISHOP getters follow this pattern with only the property type
		// changed.
		return WorkflowUtil.getExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, name, params);
	}

	@Override
	public WFMOperationNameValue[] getEAStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		// Returns the whole EASTARTOP list as an array rather than a single named entry.
		return WorkflowUtil
				.getExternalTaskEAWFVariableArray(externalTask,
						ExternalTaskPropertyNameType.EASTARTOP, params);
	}

	@Override
	public WFMOperationNameValue getEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, name, params);
	}

	@Override
	public WFMOperationNameValue[] getEAFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil
				.getExternalTaskEAWFVariableArray(externalTask,
						ExternalTaskPropertyNameType.EAFINISHOP, params);
	}

	@Override
	public String getName() {
		// Unlike the other string getters, returns the stored name without the params resolve step
		// and declares no checked exceptions.
		return WorkflowUtil.getExternalTaskPropertyValue(externalTask,
				ExternalTaskPropertyNameType.NAME);
	}

	@Override
	public WFMFlow[] getPredecessors() {
		// Flows are matched in root on this task's id, then each matched FlowType is wrapped as a
		// WFMFlow using root and params.
		FlowType[] flows = WorkflowUtil.getMatchingFromflows(externalTask
				.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
				params);
	}

	@Override
	public WFMFlow[] getSuccessors() {
		// The only difference from getPredecessors is the matcher, getMatchingToflows, applied to
		// the same task id.
		FlowType[] flows = WorkflowUtil.getMatchingToflows(externalTask.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
				params);

	}

	@Override
	public WFMNameValuePair[] getVariabes()
			throws WFMAccessDeniedException, WFMVariableMismatchException,
			InvalidVariableException {
		// VARIABLES holds plain name and value pairs, with no operation part, unlike the four
		// operation-variable lists.
		return WorkflowUtil.getNameValuePairArray(
				this.externalTask, ExternalTaskPropertyNameType.VARIABLES, params);
	}

	@Override
	public String getVariable(String name)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		// Fetches one plain variable's value by name from the VARIABLES list.
		return WorkflowUtil.getValueOfVariable(externalTask,
				ExternalTaskPropertyNameType.VARIABLES, name, params);
	}

	@Override
	public WFMOperationNameValue getWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, name, params);
	}

	@Override
	public WFMOperationNameValue[] getWFStartOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil.getExternalTaskEAWFVariableArray(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, params);
	}

	@Override
	public WFMOperationNameValue getWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, name, params);
	}

	@Override
	public WFMOperationNameValue[] getWFFinishOPVariables()
			throws InvalidOperationException, InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil
				.getExternalTaskEAWFVariableArray(externalTask,
						ExternalTaskPropertyNameType.WFVARFINISHOP, params);
	}

	@Override
	public void setAreaVPath(String vpath) throws InvalidPropertyValueException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		// Same blank check as setOwner, with the area-path message key and INVALID_AREAVSPATH
		// code.
		if (null != vpath && vpath.trim().length() > 0) {
			WorkflowUtil.setExternalTaskPropertyValue(externalTask,
					ExternalTaskPropertyNameType.AREA_V_PATH, vpath, params);
		} else {
			Object[] arguments = new Object[] { this.externalTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
		}

	}

	@Override
	public void setBriefDescription(String briefDescription)
		throws WFMVariableMismatchException, WFMAccessDeniedException {
		// No blank check here: null or empty text goes straight to setExternalTaskPropertyValue,
		// unlike setOwner or setAreaVPath.
		WorkflowUtil.setExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);

	}

	@Override
	public void setDescription(String description)
		throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Like setBriefDescription, passes any value, including null or empty, through without
		// validation.
		WorkflowUtil.setExternalTaskPropertyValue(externalTask, ExternalTaskPropertyNameType.DESCRIPTION, description, params);
	}

	@Override
	public void addEAStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		// The single form takes operation, name and value as separate strings; the array overload
		// used by addEAStartOPVariables takes them bundled in WFMOperationNameValue objects.
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, op, name, value, params);

	}

	@Override
	public void addEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, values, params);

	}

	@Override
	public void addEAFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, op, name, value, params);

	}

	@Override
	public void addEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, values, params);
	}

	@Override
	public void addVariable(String key, String value)
		throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		// Plain variables take only a key and a value, with no operation, and are stored under
		// VARIABLES.
		WorkflowUtil.addExternalTaskVariableValue(externalTask, ExternalTaskPropertyNameType.VARIABLES, key, value, params);
	}

	@Override
	public void addVariables(WFMNameValuePair[] values)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Array form of addVariable; it declares no InvalidVariableException, unlike the
		// single-entry form.
		WorkflowUtil.addExternalTaskVariableValue(externalTask, ExternalTaskPropertyNameType.VARIABLES, values, params);
	}

	@Override
	public void addWFStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, op, name, value, params);

	}

	@Override
	public void addWFStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, values, params);

	}

	@Override
	public void addWFFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, op, name, value, params);

	}

	@Override
	public void addWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addExternalTaskEAWFVariableValue(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, values, params);

	}

	@Override
	public void removeEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException {
		// Remove calls pass no params, so the entry is found by name alone within the chosen list.
		WorkflowUtil.removeExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, name);
	}

	@Override
	public void removeEAStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, name);
	}

	@Override
	public void removeVariable(String name) {
		// Declares no checked exceptions, unlike the operation-list removes.
		WorkflowUtil.removeExternalTaskVariable(externalTask, ExternalTaskPropertyNameType.VARIABLES, name);
	}

	@Override
	public void removeWFFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, name);
	}

	@Override
	public void removeWFStartOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, name);
	}

	@Override
	public String toXmlString() {
		// Options are built fresh on each call, so nothing set here carries over between calls.
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");
		// Serializes only this task element, not the whole diagram root, with UTF-8 set as the
		// character encoding.
		return externalTask.xmlText(xmlOptions);
	}

	@Override
	public void updateEAFinishOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		// Changes an existing EAFINISHOP entry; operation, name and value go in separately, while
		// the overload below takes an array.
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, operation, name, value, params);
	}

	@Override
	public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EAFINISHOP, values, params);
	}

	@Override
	public void updateEAStartOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, operation, name, value, params);
	}

	@Override
	public void updateEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.EASTARTOP, values, params);
	}

	@Override
	public void updateVariable(String key, String value)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		// Updates one plain variable in VARIABLES by key; the array overload below updates several
		// at once.
		WorkflowUtil.updateExternalTaskVariable(externalTask, ExternalTaskPropertyNameType.VARIABLES, key, value, params);
	}

	@Override
	public void updateVariables(WFMNameValuePair[] values)
		throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		WorkflowUtil.updateExternalTaskVariable(externalTask, ExternalTaskPropertyNameType.VARIABLES, values, params);
	}

	@Override
	public void updateWFFinishOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, operation, name, value, params);
	}

	@Override
	public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARFINISHOP, values, params);
	}

	@Override
	public void updateWFStartOPVariable(String operation, String name,
			String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, operation, name, value, params);
	}

	@Override
	public void updateWFStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateExternalTaskEAWFVariable(externalTask,
				ExternalTaskPropertyNameType.WFVARSTARTOP, values, params);
	}

	protected ExternalTaskType getExternalTask() {
		// Returns the live element, not a copy, so changes made through it show up in this
		// wrapper's later reads.
		return externalTask;
	}

}
