package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.LockTaskPropertyNameType;
import com.melvaza.schema.processModel.LockTaskPropertyType;
import com.melvaza.schema.processModel.LockTaskType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the variable strings kept in named properties of nested-workflow tasks and
 * lock tasks. Each update reads the whole property string, parses it, changes it, then writes the
 * whole string back. Nothing here locks, so two callers updating the same property can overwrite
 * each other.
 */
public class WorkflowUtil {
	/**
	 * Where the stored entry is a $IW_CV or $IW_DS reference, the new value goes through params
	 * and the resolver, and the task property is left unchanged. Any other entry, including a null
	 * or blank one, is stored literally under key. $IW_SCRIPT is not redirected here, unlike the
	 * params-taking setter.
	 */
	private static void updateNestedWorkflowTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params, Map map, NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException {
		if ((valueEntry != null) && (valueEntry.trim().length() > 0) && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
			// params is filled before the resolver runs, so the caller's map holds the new value
			// keyed by the reference string itself.
			params.put(valueEntry, value);
			WorkflowUtil.resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
		} else {
			// map is changed in place. In the array overload the same map is passed on every pass,
			// so each write carries all pairs set so far.
			map.put(key, value);
			String concatenatedString = IdentifierParser.writeVariableValues(map);
			WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, concatenatedString);
		}
	}
	protected static void updateNestedWorkflowTaskEAWFVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// The empty initial value is always replaced before it is written.
		String newValue = "";
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		newValue = WorkflowUtil.updateWFMOpVariablesOfTask(params, values, propertyValue);
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	protected static void updateNestedWorkflowTaskEAWFVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String operation, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	protected static void updateNestedWorkflowTaskVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		// A null or whitespace-only key fails with code 6100001 before the property is read. The
		// message is formatted with the task id.
		if ((key == null) || (key.trim().length() == 0)) {
			Object[] arguments = {nestedWorkflowTask.getId()};
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
		String valueString = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(valueString);
		// valueEntry is the entry currently stored for key; it decides below whether the write is
		// redirected.
		String valueEntry = checkForKeyExistsAndScripValue(key, map);
		WorkflowUtil.updateNestedWorkflowTaskWithTheNewValue(valueEntry, value, params, map, nestedWorkflowTask, propertyName, key);
	}
	protected static void updateNestedWorkflowTaskVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		String valueString = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		// Both checks run before the loop, so they see the stored map before any pair in
		// keyValuePair changes it.
		Map map = checkForkeysInMap(valueString, keyValuePair);
		checkForScriptAndParamMatch(params, map);
		// Pairs are applied in array order. If a name repeats, the later value is the one kept in
		// map.
		for (int i = 0; i < keyValuePair.length; i++) {
			String value = (String)map.get(keyValuePair[i].getName());
			WorkflowUtil.updateNestedWorkflowTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, nestedWorkflowTask, propertyName, keyValuePair[i].getName());
		}
	}
	protected static void removeNestedWorkflowTaskEAWFVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String name) throws InvalidOperationException, InvalidVariableException {
		String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		String newValue = removeTasksWFMOperationVariable(propertyValue, name);
		setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	/**
	 * Removing a name that is not present still rewrites the property from the reparsed map.
	 */
	protected static void removeNestedWorkflowTaskVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String name) {
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		map.remove(name);
		String newValue = IdentifierParser.writeVariableValues(map);
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	protected static WFMNameValuePair[] getNameValuePairArray(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		Map<String, String> map = WorkflowUtil.getNameValuePairHashMap(nestedWorkflowTask, propertyName);
		// The script check runs on the raw map before any value is resolved through params.
		WorkflowUtil.checkForScriptVariable(map);
		WFMNameValuePair[] nameValuePair = WorkflowUtil.getNameValuePair(map, params);
		return nameValuePair;
	}
	protected static String getValueOfVariable(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		Map<String, String> map = getNameValuePairHashMap(nestedWorkflowTask, propertyName);
		return WorkflowUtil.getValueOfVariableResolvingConfigValues(variableName, map, params);
	}
	/**
	 * Returns the empty string when the task has no property with that name. Only the first
	 * matching property is read.
	 */
	protected static String getNestedWorkflowTaskPropertyValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName) {
		NestedWorkflowTaskPropertyType[] properties = nestedWorkflowTask.getPropertyArray();
		String value = "";
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				value = properties[i].getStringValue();
				break;
			}
		}
		return value;
	}
	/**
	 * When the stored value starts with $IW_CV, $IW_DS or $IW_SCRIPT, the write goes to the
	 * resolver with params and the property keeps its reference. Otherwise the value replaces the
	 * property string directly.
	 */
	protected static void setNestedWorkflowTaskPropertyValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		if ((propertyValue != null) && (propertyValue.trim().length() > 0) && ((propertyValue.startsWith("$IW_CV")) || (propertyValue.startsWith("$IW_DS")) || (propertyValue.startsWith("$IW_SCRIPT")))) {
			resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
		} else {
			// This call resolves to the three-argument overload, not back to this method.
			setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, value);
		}
	}
	protected static void addNestedWorkflowTaskVariableValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		if ((key == null) || (key.trim().length() == 0)) {
			Object[] arguments = {nestedWorkflowTask.getId()};
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		// The result is reassigned because replaceConfigValueOfKey returns the map to be written,
		// which may differ from the one passed in.
		map = replaceConfigValueOfKey(map, params, key, value);
		String concatenatedString = IdentifierParser.writeVariableValues(map);
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, concatenatedString);
	}
	protected static void addNestedWorkflowTaskVariableValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException {
		String valueString = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
		setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, concatenatedString);
	}
	protected static WFMOperationNameValue getNestedWorkflowTaskEAWFVariableValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String name, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		WFMOperationNameValue value = WorkflowUtil.getValueOfEAWFVariableVarName(propertyValue, name, params);
		return value;
	}
	protected static WFMOperationNameValue[] getNestedWorkflowTaskEAWFVariableArray(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		WFMOperationNameValue[] value = WorkflowUtil.getValueOfEAWFVariableVarNames(propertyValue, params);
		return value;
	}
	protected static void addNestedWorkflowTaskEAWFVariableValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, String op, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		// Operation and name are checked before the property is read, so a rejected pair leaves
		// the task untouched.
		checkForOperationTypeAndName(op, name);
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		List list = WorkflowUtil.parseStartFinishOpValues(propertyValue);
		List newList = new ArrayList();
		// With no existing entries the property becomes one entry with no "|" separator. Otherwise
		// entries are joined with "|", e.g. two entries give "entry1|entry2".
		if (list.size() == 0) {
			newValue = IdentifierParser.createEAWFVariable(op, name, value);
		} else {
			newList = addWFMEAWFValues(list, op, name, value, params);
			newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		}
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	protected static void addNestedWorkflowTaskEAWFVariableValue(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		List list = WorkflowUtil.parseStartFinishOpValues(propertyValue);
		List newList = new ArrayList();
		// With no existing entries each value becomes a new entry, kept in the order of values.
		if (list.size() == 0) {
			for (int i = 0; i < values.length; i++) {
				newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(), values[i].getValue()));
				newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				newList = addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(), params);
			}
		}
		// This join decides the stored string in both branches. An empty values array on an empty
		// property stores the empty join of an empty list.
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	private static Map<String, String> getLockTaskNameValuePair(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = null;
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		map = IdentifierParser.parseVariableValues(propertyValue);
		return map;
	}
	/**
	 * The synchronized map is replaced by the parse result on the next assignment, so the returned
	 * map is whatever parseVariableValues gives back.
	 */
	private static Map<String, String> getNameValuePairHashMap(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		map = IdentifierParser.parseVariableValues(propertyValue);
		return map;
	}
	/**
	 * Only the first property with a matching name is updated. If none matches, nothing is written
	 * and no property is created.
	 */
	private static void setLockTaskPropertyValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String value) {
		LockTaskPropertyType[] properties = lockTask.getPropertyArray();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				properties[i].setStringValue(value);
				break;
			}
		}
	}
	/**
	 * Lock-task counterpart of the nested-task update. Only $IW_CV and $IW_DS entries are
	 * redirected through params; every other entry is written into the property.
	 */
	private static void updateLockTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params, Map map, LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException {
		if ((valueEntry != null) && (valueEntry.trim().length() > 0) && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
			params.put(valueEntry, value);
			WorkflowUtil.resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
		} else {
			map.put(key, value);
			String concatenatedString = IdentifierParser.writeVariableValues(map);
			WorkflowUtil.setLockTaskPropertyValue(lockTask, propertyName, concatenatedString);
		}
	}

	protected static void updateLockTaskEAWFVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		newValue = WorkflowUtil.updateWFMOpVariablesOfTask(params, values, propertyValue);
		WorkflowUtil.setLockTaskPropertyValue(lockTask, propertyName, newValue);
	}
	protected static void updateLockTaskEAWFVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String operation, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
		WorkflowUtil.setLockTaskPropertyValue(lockTask, propertyName, newValue);
	}
	protected static void updateLockTaskVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		// A null or whitespace-only key fails with code 6100001 before the property is read. The
		// message is formatted with the lock task id.
		if ((key == null) || (key.trim().length() == 0)) {
			Object[] arguments = {
				lockTask.getId()
			};
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
		String valueString = getLockTaskPropertyValue(lockTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(valueString);
		String valueEntry = WorkflowUtil.checkForKeyExistsAndScripValue(key, map);
		WorkflowUtil.updateLockTaskWithTheNewValue(valueEntry, value, params, map, lockTask, propertyName, key);
	}
	protected static void updateLockTaskVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		String valueString = getLockTaskPropertyValue(lockTask, propertyName);
		// Both checks run before any pair is written, on the map as currently stored.
		Map map = checkForkeysInMap(valueString, keyValuePair);
		checkForScriptAndParamMatch(params, map);
		// The shared map gathers every literal pair, so each write stores the pairs set so far.
		for (int i = 0; i < keyValuePair.length; i++) {
			String value = (String)map.get(keyValuePair[i].getName());
			updateLockTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, lockTask, propertyName, keyValuePair[i].getName());
		}
	}
	protected static void removeLockTaskEAWFVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String name) throws InvalidOperationException, InvalidVariableException {
		String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
		String newValue = removeTasksWFMOperationVariable(propertyValue, name);
		setLockTaskPropertyValue(lockTask, propertyName, newValue);
	}
	/**
	 * Re-serializes even when name is absent, so the stored string is always rewritten from the
	 * parsed map.
	 */
	protected static void removeLockTaskVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String name) {
		String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		map.remove(name);
		String newValue = IdentifierParser.writeVariableValues(map);
		setLockTaskPropertyValue(lockTask, propertyName, newValue);
	}
	protected static WFMNameValuePair[] getNameValuePairArray(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		Map<String, String> map = WorkflowUtil.getNameValuePairHashMap(lockTask, propertyName);
		WorkflowUtil.checkForScriptVariable(map);
		WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
		return nameValuePair;
	}
	protected static String getValueOfVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		Map<String, String> map = getNameValuePairHashMap(lockTask, propertyName);
		return WorkflowUtil.getValueOfVariableResolvingConfigValues(variableName, map, params);
	}
	/**
	 * Returns the empty string when no property of that name exists. Callers that parse this value
	 * then see an empty variable set.
	 */
	protected static String getLockTaskPropertyValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName) {
		LockTaskPropertyType[] properties = lockTask.getPropertyArray();
		String value = "";
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				value = properties[i].getStringValue();
				break;
			}
		}
		return value;
	}
	/**
	 * A stored $IW_CV, $IW_DS or $IW_SCRIPT reference sends the write to the resolver and keeps
	 * the reference in the property. Any other stored value is overwritten.
	 */
	protected static void setLockTaskPropertyValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		if ((propertyValue != null) && (propertyValue.trim().length() > 0) && ((propertyValue.startsWith("$IW_CV")) || (propertyValue.startsWith("$IW_DS")) || (propertyValue.startsWith("$IW_SCRIPT")))) {
			resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
		} else {
			setLockTaskPropertyValue(lockTask, propertyName, value);
		}
	}
	protected static void addLockTaskVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Same key check as the update path; a blank key fails with code 6100001 before the
		// property is read.
		if ((key == null) || (key.trim().length() == 0)) {
			Object[] arguments = {
				lockTask.getId()
			};
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		map = replaceConfigValueOfKey(map, params, key, value);
		String concatenatedString = IdentifierParser.writeVariableValues(map);
		WorkflowUtil.setLockTaskPropertyValue(lockTask, propertyName, concatenatedString);
	}
}
