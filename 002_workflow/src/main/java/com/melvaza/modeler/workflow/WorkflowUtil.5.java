package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.EMailTaskPropertyNameType;
import com.melvaza.schema.processModel.EMailTaskPropertyType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.ExternalTaskPropertyNameType;
import com.melvaza.schema.processModel.ExternalTaskPropertyType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.GroupTaskPropertyNameType;
import com.melvaza.schema.processModel.GroupTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowUtil {

	/**
	 * Read-modify-write of one group task property. The key must be non-null and not blank.
	 * Otherwise nothing is read or written, and InvalidVariableException code 6100001 is thrown
	 * with the task id in the message.
	 */
	protected static void addGroupTaskVariableValue(GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName, String key,
			String value, Map<String, String> params)
			throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		if ((key != null) && (key.trim().length() != 0)) {
			String propertyValue = getGroupTaskPropertyValue(groupTask,
					propertyName);
			Map map = IdentifierParser.parseVariableValues(propertyValue);
			// replaceConfigValueOfKey returns the map to serialise, so the result is reassigned
			// rather than relying on in-place changes to the parsed map.
			map = replaceConfigValueOfKey(map, params, key, value);
			String concatenatedString = IdentifierParser
					.writeVariableValues(map);
			setGroupTaskPropertyValue(groupTask, propertyName,
					concatenatedString);
		} else {
			Object[] arguments = { groupTask.getId() };
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			// The same message key and code 6100001 are used by every key check in this class, so
			// callers cannot tell group, e-mail and external tasks apart by the code.
			throw new InvalidVariableException(result, 6100001);
		}
	}

	/**
	 * Unlike the single-key overload, no blank-key check happens here. Merging and validation are
	 * left to addTheVariablesToWFMTask, and its result replaces the whole property.
	 */
	protected static void addGroupTaskVariableValue(GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName,
			WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		String valueString = getGroupTaskPropertyValue(groupTask, propertyName);
		String concatenatedString = addTheVariablesToWFMTask(valueString,
				keyValuePair, params);
		setGroupTaskPropertyValue(groupTask, propertyName, concatenatedString);
	}

	/**
	 * Returns one EAWF variable parsed from the group task property. Lookup and resolution are
	 * left to getValueOfEAWFVariableVarName.
	 */
	protected static WFMOperationNameValue getGroupTaskEAWFVariableValue(
			GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName, String name,
			Map<String, String> params) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		String propertyValue = getGroupTaskPropertyValue(groupTask,
				propertyName);
		WFMOperationNameValue value = getValueOfEAWFVariableVarName(
				propertyValue, name, params);
		return value;
	}

	/**
	 * Returns all EAWF variables of the group task property. Parsing and resolution are left to
	 * getValueOfEAWFVariableVarNames.
	 */
	protected static WFMOperationNameValue[] getGroupTaskEAWFVariableArray(
			GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName,
			Map<String, String> params) throws InvalidOperationException,
			InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		String propertyValue = getGroupTaskPropertyValue(groupTask,
				propertyName);
		WFMOperationNameValue value[] = getValueOfEAWFVariableVarNames(
				propertyValue, params);
		return value;
	}

	/**
	 * The operation and name are validated before the property is read, so a bad pair throws with
	 * the task untouched. An empty stored list gives a single variable with no "|" separator.
	 * Otherwise the new entry is merged and the list is rejoined with "|".
	 */
	protected static void addGroupTaskEAWFVariableValue(
			GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName, String op,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		checkForOperationTypeAndName(op, name);
		String propertyValue = getGroupTaskPropertyValue(groupTask,
				propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
		List newList = new ArrayList();

		if (list.size() == 0) {
			newValue = IdentifierParser.createEAWFVariable(op, name, value);
		} else {
			newList = addWFMEAWFValues(list, op, name, value, params);
			newValue = IdentifierParser.getStartFinishOPValue(newList
					.toArray(), "|");
		}
		setGroupTaskPropertyValue(groupTask, propertyName, newValue);
	}

	/**
	 * When the stored list is empty, every given value is encoded and joined with "|". When it is
	 * not empty, each value is passed to addWFMEAWFValues with the same parsed list. The string
	 * written back comes from the list returned by the last call.
	 */
	protected static void addGroupTaskEAWFVariableValue(
			GroupTaskType groupTask,
			GroupTaskPropertyNameType.Enum propertyName,
			WFMOperationNameValue values[], Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = getGroupTaskPropertyValue(groupTask,
				propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
		List<String> newList = new ArrayList<String>();
		if (list.size() == 0) {
			for (int i = 0; i < values.length; i++) {
				newList.add(IdentifierParser.createEAWFVariable(values[i]
						.getOperation(), values[i].getName(), values[i]
						.getValue()));
				newValue = IdentifierParser.getStartFinishOPValue(newList
						.toArray(), "|");
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				newList = addWFMEAWFValues(list, values[i].getOperation(), values[i]
						.getName(), values[i].getValue(), params);
			}
		}
		// This join is what gets stored. An empty values array stores the join of an empty list.
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),
				"|");
		setGroupTaskPropertyValue(groupTask, propertyName, newValue);
	}

	private static Map<String, String> getEMailTaskNameValuePair(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = null;
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	private static Map<String, String> getNameValuePairHashMap(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName) {
		// The synchronized map is replaced by the parser's result before use, so the returned map
		// is whatever parseVariableValues builds.
		Map<String, String> map = Collections
				.synchronizedMap(new HashMap<String, String>());
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	/**
	 * Only the first property with a matching name is changed. If none matches, the call does
	 * nothing and no property is created.
	 */
	private static void setEMailTaskPropertyValue(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String value) {
		EMailTaskPropertyType properties[] = eMailTask
				.getPropertyArray();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				properties[i].setStringValue(value);
				break;
			}
		}
	}

	/**
	 * A stored entry that starts with $IW_CV or $IW_DS is a reference. The new value then goes to
	 * the referenced variable through params, and the task property keeps the reference. Any other
	 * entry, including a null entry for a new key, is replaced in the map and the whole map is
	 * rewritten. params must be mutable.
	 */
	private static void updateEMailTaskWithTheNewValue(String valueEntry, String value,
			Map<String, String> params, Map map, EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String key)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

		if (valueEntry != null
				&& valueEntry.trim().length() > 0
				&& (valueEntry.startsWith("$IW_CV") || valueEntry
						.startsWith("$IW_DS"))) {
			// params is updated before resolution so the resolver finds the new value under the
			// reference name.
			params.put(valueEntry, value);
			resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params,
					value);
		} else {
			map.put(key, value);
			String concatenatedString = IdentifierParser
					.writeVariableValues(map);
			setEMailTaskPropertyValue(eMailTask, propertyName,
					concatenatedString);
		}
	}

	/**
	 * The whole EAWF property is rebuilt from the given values by updateWFMOpVariablesOfTask and
	 * replaces the stored string.
	 */
	protected static void updateEMailTaskEAWFVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			WFMOperationNameValue values[], Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	protected static void updateEMailTaskEAWFVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String operation,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation,
				name, value, params);
		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	/**
	 * The key must be non-null and not blank. checkForKeyExistsAndScripValue runs before any
	 * write, and its result decides whether the value is stored in the task or in the referenced
	 * variable.
	 */
	protected static void updateEMailTaskVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String key, String value,
			Map<String, String> params) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		if ((key != null) && (key.trim().length() != 0)) {
			String propertyValue = getEMailTaskPropertyValue(eMailTask,
					propertyName);
			Map map = IdentifierParser
					.parseVariableValues(propertyValue);
			String valueEntry = checkForKeyExistsAndScripValue(key, map);
			updateEMailTaskWithTheNewValue(valueEntry, value, params, map,
					eMailTask, propertyName, key);

		} else {
			Object[] arguments = { eMailTask.getId() };
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
	}

	/**
	 * Key existence and script/param consistency are checked for the whole array before the first
	 * pair is applied. Pairs share one map, so each rewrite keeps the earlier pairs. The property
	 * ends up as the map after the last non-reference pair.
	 */
	protected static void updateEMailTaskVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		String valueString = getEMailTaskPropertyValue(eMailTask, propertyName);
		Map map = checkForkeysInMap(valueString, keyValuePair);
		checkForScriptAndParamMatch(params, map);
		for (int i = 0; i < keyValuePair.length; i++) {
			String value = (String) map.get(keyValuePair[i].getName());
			updateEMailTaskWithTheNewValue(value, keyValuePair[i].getValue(),
					params, map, eMailTask, propertyName, keyValuePair[i]
							.getName());
		}
	}

	/**
	 * The result of removing the named EAWF variable replaces the property. The exceptions come
	 * from removeTasksWFMOperationVariable.
	 */
	protected static void removeEMailTaskEAWFVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String name)
			throws InvalidOperationException, InvalidVariableException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		String newValue = removeTasksWFMOperationVariable(propertyValue, name);
		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	/**
	 * Removing a name that is absent leaves the map unchanged, but the property is still rewritten
	 * from the reparsed map.
	 */
	protected static void removeEMailTaskVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String name) {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		Map map = IdentifierParser
				.parseVariableValues(propertyValue);
		map.remove(name);
		String newValue = IdentifierParser.writeVariableValues(map);
		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	/**
	 * checkForScriptVariable runs before any pair is built, so a failing map yields no partial
	 * array.
	 */
	protected static WFMNameValuePair[] getNameValuePairArray(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, Map<String, String> params)
			throws WFMAccessDeniedException, WFMVariableMismatchException,
			InvalidVariableException {
		Map<String, String> map = getNameValuePairHashMap(eMailTask, propertyName);
		checkForScriptVariable(map);
		WFMNameValuePair nameValuePair[] = getNameValuePair(map, params);
		return nameValuePair;
	}

	protected static String getValueOfVariable(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String variableName,
			Map<String, String> params) throws WFMAccessDeniedException,
			WFMVariableMismatchException, InvalidVariableException {
		Map<String, String> map = getNameValuePairHashMap(eMailTask, propertyName);
		return getValueOfVariableResolvingConfigValues(variableName, map,
				params);
	}

	/**
	 * The first property with a matching name wins. An empty string is returned when no property
	 * has that name.
	 */
	protected static String getEMailTaskPropertyValue(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName) {
		EMailTaskPropertyType properties[] = eMailTask
				.getPropertyArray();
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
	 * If the current value starts with $IW_CV, $IW_DS or $IW_SCRIPT, the new value is handed to
	 * the referenced variable and the task property stays as it is. Unlike the per-key update,
	 * $IW_SCRIPT is routed here. The null check covers a stored value that is null.
	 */
	protected static void setEMailTaskPropertyValue(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String value,
			Map<String, String> params) throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		if (propertyValue != null
				&& propertyValue.trim().length() > 0
				&& (propertyValue.startsWith("$IW_CV")
						|| propertyValue
								.startsWith("$IW_DS") || propertyValue
						.startsWith("$IW_SCRIPT"))) {
			resolveConfigOrDatasourceVariableValueForSetter(propertyValue,
					params, value);
		} else {
			setEMailTaskPropertyValue(eMailTask, propertyName, value);
		}
	}

	/**
	 * This is the e-mail counterpart of the group-task add. It has the same blank-key rule, error
	 * code and replace-and-rewrite order.
	 */
	protected static void addEMailTaskVariableValue(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String key,
			String value, Map<String, String> params)
			throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		if ((key != null) && (key.trim().length() != 0)) {
			String propertyValue = getEMailTaskPropertyValue(eMailTask,
					propertyName);
			Map map = IdentifierParser.parseVariableValues(propertyValue);
			map = replaceConfigValueOfKey(map, params, key, value);
			String concatenatedString = IdentifierParser
					.writeVariableValues(map);
			setEMailTaskPropertyValue(eMailTask, propertyName,
					concatenatedString);
		} else {
			Object[] arguments = { eMailTask.getId() };
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
	}

	protected static void addEMailTaskVariableValue(EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		String valueString = getEMailTaskPropertyValue(eMailTask, propertyName);
		String concatenatedString = addTheVariablesToWFMTask(valueString,
				keyValuePair, params);
		setEMailTaskPropertyValue(eMailTask, propertyName, concatenatedString);
	}

	protected static WFMOperationNameValue getEMailTaskEAWFVariableValue(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String name,
			Map<String, String> params) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		WFMOperationNameValue value = getValueOfEAWFVariableVarName(
				propertyValue, name, params);
		return value;
	}

	protected static WFMOperationNameValue[] getEMailTaskEAWFVariableArray(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			Map<String, String> params) throws InvalidOperationException,
			InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		WFMOperationNameValue value[] = getValueOfEAWFVariableVarNames(
				propertyValue, params);
		return value;
	}

	/**
	 * This is the e-mail counterpart of the single group-task EAWF add. Validation comes first, an
	 * empty list gives a lone entry, and otherwise the list is merged and joined with "|".
	 */
	protected static void addEMailTaskEAWFVariableValue(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName, String op,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		checkForOperationTypeAndName(op, name);
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
		List newList = new ArrayList();
		if (list.size() == 0) {
			newValue = IdentifierParser.createEAWFVariable(op, name, value);
		} else {
			newList = addWFMEAWFValues(list, op, name, value, params);
			newValue = IdentifierParser.getStartFinishOPValue(newList
					.toArray(), "|");
		}
		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	/**
	 * When the stored list is not empty, every value is merged into the same parsed list, and only
	 * the list returned by the last call is joined and stored.
	 */
	protected static void addEMailTaskEAWFVariableValue(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			WFMOperationNameValue values[], Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
		List<String> newList = new ArrayList<String>();
		if (list.size() == 0) {
			for (int i = 0; i < values.length; i++) {
				newList.add(IdentifierParser.createEAWFVariable(values[i]
						.getOperation(), values[i].getName(), values[i]
						.getValue()));
				newValue = IdentifierParser.getStartFinishOPValue(newList
						.toArray(), "|");
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				newList = addWFMEAWFValues(list, values[i].getOperation(), values[i]
						.getName(), values[i].getValue(), params);
			}
		}
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),
				"|");
		setEMailTaskPropertyValue(eMailTask, propertyName, newValue);
	}

	private static Map<String, String> getExternalTaskNameValuePair(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = null;
		String propertyValue = getExternalTaskPropertyValue(externalTask,
				propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	private static Map<String, String> getNameValuePairHashMap(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = Collections
				.synchronizedMap(new HashMap<String, String>());
		String propertyValue = getExternalTaskPropertyValue(externalTask,
				propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	/**
	 * Only the first property with a matching name is changed. If none matches, the call does
	 * nothing and no property is created.
	 */
	private static void setExternalTaskPropertyValue(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName, String value) {
		ExternalTaskPropertyType properties[] = externalTask
				.getPropertyArray();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				properties[i].setStringValue(value);
				break;
			}
		}
	}

	/**
	 * A stored entry that starts with $IW_CV or $IW_DS is a reference. The new value goes to the
	 * referenced variable through params, and the task property keeps the reference. Any other
	 * entry is replaced in the map, and the whole map is rewritten.
	 */
	private static void updateExternalTaskWithTheNewValue(String valueEntry, String value,
			Map<String, String> params, Map map, ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName, String key)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

		if (valueEntry != null
				&& valueEntry.trim().length() > 0
				&& (valueEntry.startsWith("$IW_CV") || valueEntry
						.startsWith("$IW_DS"))) {
			// params is updated before resolution so the resolver sees the new value under the
			// reference name.
			params.put(valueEntry, value);
			resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params,
					value);
		} else {
			map.put(key, value);
			String concatenatedString = IdentifierParser
					.writeVariableValues(map);
			setExternalTaskPropertyValue(externalTask, propertyName,
					concatenatedString);
		}
	}

	protected static void updateExternalTaskEAWFVariable(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName,
			WFMOperationNameValue values[], Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue = "";
		String propertyValue = getExternalTaskPropertyValue(externalTask,
				propertyName);
		newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

		setExternalTaskPropertyValue(externalTask, propertyName, newValue);
	}

	protected static void updateExternalTaskEAWFVariable(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName, String operation,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = getExternalTaskPropertyValue(externalTask,
				propertyName);
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation,
				name, value, params);
		setExternalTaskPropertyValue(externalTask, propertyName, newValue);
	}

	/**
	 * The key must be non-null and not blank. Otherwise the task id is reported with code 6100001
	 * and nothing is written.
	 */
	protected static void updateExternalTaskVariable(ExternalTaskType externalTask,
			ExternalTaskPropertyNameType.Enum propertyName, String key, String value,
			Map<String, String> params) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		if ((key != null) && (key.trim().length() != 0)) {
			String propertyValue = getExternalTaskPropertyValue(externalTask,
					propertyName);
			Map map = IdentifierParser
					.parseVariableValues(propertyValue);
			String valueEntry = checkForKeyExistsAndScripValue(key, map);
			updateExternalTaskWithTheNewValue(valueEntry, value, params, map,
					externalTask, propertyName, key);

		} else {
			Object[] arguments = { externalTask.getId() };
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException(result, 6100001);
		}
	}

}
