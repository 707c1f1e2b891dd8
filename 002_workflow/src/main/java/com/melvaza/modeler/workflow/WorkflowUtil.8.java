package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.DeployTaskPropertyNameType;
import com.melvaza.schema.processModel.DeployTaskPropertyType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.SubmitTaskPropertyNameType;
import com.melvaza.schema.processModel.SubmitTaskPropertyType;
import com.melvaza.schema.processModel.SubmitTaskType;
import com.melvaza.schema.processModel.UpdateTaskPropertyNameType;
import com.melvaza.schema.processModel.UpdateTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that read one named property of an update, submit or deploy task as a string,
 * change the variables encoded in it, and write the whole string back.
 */
public class WorkflowUtil {

	// for setting update task variable
	/**
	 * method for setting and adding the variables into the update task.
	 * @param updateTask
	 * @param propertyName
	 * @param keyValuePair
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 */
	protected static void addUpdateTaskVariableValue(UpdateTaskType updateTask, UpdateTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

		// Read, merge, write back: the property is replaced as a whole string, so anything not
		// carried through by the merge is lost.
		String valueString = getUpdateTaskPropertyValue(updateTask, propertyName);
		String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);

		setUpdateTaskPropertyValue(updateTask, propertyName, concatenatedString);
	}

	/**
	 * returns value of update task variable.
	 * @param updateTask
	 * @param propertyName
	 * @param name
	 * @return
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 */
	protected static WFMOperationNameValue getUpdateTaskEAWFVariableValue(UpdateTaskType updateTask, UpdateTaskPropertyNameType.Enum propertyName, String name, Map<String,String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
		// The lookup is by name alone within the operation entries, with params passed for
		// resolving referenced values.
		WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
		return value;
	}

	/**
	 * @param updateTask
	 * @param propertyName
	 * @return
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException
	 */
	protected static WFMOperationNameValue[] getUpdateTaskEAWFVariableArray(UpdateTaskType updateTask, UpdateTaskPropertyNameType.Enum propertyName, Map<String,String> params)
			throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

		String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
		WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
		return value;
	}

	/**
	 * This method add the value of the variables for the workflow task at the appropriate  start finish operation
	 * @param updateTask
	 * @param propertyName
	 * @param op
	 * @param name
	 * @param value
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void addUpdateTaskEAWFVariableValue(UpdateTaskType updateTask, UpdateTaskPropertyNameType.Enum propertyName, String op, String name,
			String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue ="";

		// Operation and name are validated before the property is read. Invalid input therefore
		// throws and leaves the task exactly as it was.
		checkForOperationTypeAndName(op, name);

		String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);

		//if there is no operation 
		List newList = new ArrayList();
		// When the property parses to no operation entries, it is replaced by just the new
		// variable. Any text that did not parse into entries is dropped.
		if (list.size() == 0) {
			//create new operation
			newValue = IdentifierParser.createEAWFVariable(op, name, value);
		} else {
			// Existing entries are merged with the new one, and params is passed so that
			// referenced values can be handled during the merge. The joined result then replaces
			// the whole property with "|" between entries.
			newList = addWFMEAWFValues(list, op, name, value, params);

			//append the new list to the existing string
			newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		}
		setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
	}

	/**
	 * The methid add the list of name-vale pair to the property value and set the same.
	 * @param updateTask
	 * @param propertyName
	 * @param values
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void addUpdateTaskEAWFVariableValue(UpdateTaskType updateTask, UpdateTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue ="";

		String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);

		List<String> newList = new ArrayList<String>();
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
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
	}

	// for setting submit task variable
	private static Map<String , String> getSubmitTaskNameValuePair(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName) {

		Map<String , String> map = null;

		String propertyValue = getSubmitTaskPropertyValue(submitTask,propertyName);

		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	private static Map<String, String> getNameValuePairHashMap(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
		String propertyValue = getSubmitTaskPropertyValue(submitTask,propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	/**
	 * the method sets the new name value pair into the property
	 * @param submitTask
	 * @param propertyName
	 * @param value
	 */
	private static void setSubmitTaskPropertyValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String value) {
		// Only the first property whose name matches is changed. If no property has that name, the
		// call writes nothing and raises no error.
		SubmitTaskPropertyType[] properties = submitTask.getPropertyArray();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				properties[i].setStringValue(value);
				break;
			}
		}
	}

	private static void updateSubmitTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params, Map map,
			SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// config and datasource references are resolved through params instead of being stored in the task
		if( valueEntry != null && valueEntry.trim().length() > 0 && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))){

            // Here params must be a mutable map, because the new value is stored in it with the
            // stored reference itself as the key. For example, an entry stored as "$IW_CV..."
            // becomes a params key mapping to the new value. The task property string is never
            // rewritten on this path.
            params.put(valueEntry, value);
            resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);

        }else{

            // The map is changed in place. In the array overloads the same map is reused on every
            // pass, so each rewrite of the property also carries the values set earlier in that
            // call.
            map.put(key, value);

            String concatenatedString = IdentifierParser.writeVariableValues(map);

            setSubmitTaskPropertyValue(submitTask, propertyName, concatenatedString);
        }
	}
	
	protected static void updateSubmitTaskEAWFVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String newValue ="";
		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		// The whole operation string is rebuilt from the current value and the given entries, and
		// then written back in a single call.
		newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}

	/**
	 * This method updates the value of the corresponding field in Property where
	 * operation type and name is known but value is unknown.
	 * @param submitTask
	 * @param propertyName
	 * @param operation
	 * @param name
	 * @param value
	 * @param params 
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void updateSubmitTaskEAWFVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String operation, String name,
			String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);

		// Only the entry identified by operation and name is meant to change, but the full
		// property string is written back.
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);

		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}

	/**
	 * the method update the value of the variable into the submit task
	 * @param submitTask
	 * @param propertyName
	 * @param key
	 * @param value 
	 * @param params 
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException 
	 */
	protected static void updateSubmitTaskVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException {

        // A null, empty or whitespace-only key is rejected before the task is read. The exception
        // carries error number 6100001 and a bundle message formatted with the task id.
        if (key != null && key.trim().length() != 0) {
            String valueString = getSubmitTaskPropertyValue(submitTask, propertyName);
            Map map = IdentifierParser.parseVariableValues(valueString);

            // The string returned here decides the path taken below: a value starting with
            // "$IW_CV" or "$IW_DS" goes to params, anything else (including null) is written into
            // the task.
            String valueEntry = checkForKeyExistsAndScripValue(key, map);

            updateSubmitTaskWithTheNewValue(valueEntry, value, params, map, submitTask, propertyName, key);

        } else {
            Object[] arguments = { submitTask.getId()};
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException( result, 6100001);
        }
    }

	/**
	 * @param submitTask
	 * @param propertyName
	 * @param keyValuePair
	 * @param params
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException
	 */
	protected static void updateSubmitTaskVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException,
					WFMAccessDeniedException, WFMVariableMismatchException {

		String valueString = getSubmitTaskPropertyValue(submitTask, propertyName);
		// Both checks run before the loop. If either one throws, no entry of keyValuePair has been
		// written to the task yet.
		Map map = checkForkeysInMap(valueString, keyValuePair);

		checkForScriptAndParamMatch(params, map);

		for (int i = 0; i < keyValuePair.length; i++) {
			// A name that is missing from the parsed map gives null here. That sends it down the
			// plain path, which adds it as a new entry instead of failing.
			String value = (String) map.get(keyValuePair[i].getName());
			// Each pass serialises the whole map again and writes the full property string. With n
			// pairs that are not config or datasource references, the property is rewritten n
			// times.
			updateSubmitTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, submitTask, propertyName, keyValuePair[i].getName());
		}
	}

	/**
	 * the method remove the given variable name from the existing string.
	 * @param submitTask
	 * @param propertyName
	 * @param name
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 */
	protected static void removeSubmitTaskEAWFVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String name)
			throws InvalidOperationException, InvalidVariableException {

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		String newValue = removeTasksWFMOperationVariable(propertyValue, name);
		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}

	/**
	 * the method remove the varibale from the submit task
	 * @param submitTask
	 * @param propertyName
	 * @param name
	 */
	protected static void removeSubmitTaskVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String name) {
		// Removing a name that is not present still parses and rewrites the whole property string.
		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		map.remove(name);
		// Every entry that remains is serialised again, so the stored text is rebuilt from the map
		// and not edited in place.
		String newValue = IdentifierParser.writeVariableValues(map);
		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}

	/**
	 * the method get the value of the submit task property as the array name value 
	 * @param submitTask
	 * @param propertyName
	 * @param params 
	 * @return
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 * @throws InvalidVariableException 
	 */
	protected static WFMNameValuePair[] getNameValuePairArray(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, Map<String,String> params)
			throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		Map<String , String> map = getNameValuePairHashMap(submitTask, propertyName);

		checkForScriptVariable(map);

		WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
		return nameValuePair;
	}

	/**
	 * the method return the value of the submit task property
	 * @param submitTask
	 * @param propertyName
	 * @param variableName
	 * @param params
	 * @return
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException
	 * @throws InvalidVariableException
	 */
	protected static String getValueOfVariable(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String variableName, Map<String ,String> params) 
			throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {

		// Lookup goes through params, so a variable stored as a config or datasource reference can
		// give a value other than the stored text.
		Map<String , String> map = getNameValuePairHashMap(submitTask, propertyName);
		return getValueOfVariableResolvingConfigValues(variableName, map, params);
	}

	/**
	 * Retrieves the property value for specified property name for the submit task
	 * 
	 * @param submitTask
	 * @param propertyName
	 * @return property value
	 */
	protected static String getSubmitTaskPropertyValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName) {

		// The first property with a matching name wins. When none matches, the result is the empty
		// string, and the parsers further on then see no entries.
		SubmitTaskPropertyType[] properties = submitTask.getPropertyArray();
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
	 * the method will set the property value for submit tasks
	 * @param submitTask
	 * @param propertyName
	 * @param value
	 * @param params
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 */
	protected static void setSubmitTaskPropertyValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);

		// Unlike the per-variable setters, this check also covers "$IW_SCRIPT", and it tests the
		// whole property string rather than a single entry. In every one of these cases the stored
		// string stays as it is, and params is not written here before the resolver is called.
		if( propertyValue != null && propertyValue.trim().length() > 0 && (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS")
				 || propertyValue.startsWith("$IW_SCRIPT"))){
			
            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);

        }else{

            // This calls the three-argument private overload, which writes the value directly with
            // no reference check.
            setSubmitTaskPropertyValue(submitTask, propertyName, value);
        }
	}

	/**
	 * the method add the variable to the submit task property
	 * @param submitTask
	 * @param propertyName
	 * @param key
	 * @param value
	 * @param params 
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void addSubmitTaskVariableValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) 
			throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// A null, empty or whitespace-only key is rejected with error 6100001 before anything is
		// read or written.
		if (key != null && key.trim().length() != 0) {

			String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);

			Map map = IdentifierParser.parseVariableValues(propertyValue);

			// The map returned here, not the parsed one, is what gets serialised. Any replacement
			// made for a config value is therefore part of the written string.
			map = replaceConfigValueOfKey(map, params, key, value);

			String concatenatedString = IdentifierParser.writeVariableValues(map);

			setSubmitTaskPropertyValue(submitTask, propertyName, concatenatedString);
		} else {
			Object[] arguments = { submitTask.getId()};
			String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(Pattern, arguments);
			throw new InvalidVariableException( result, 6100001);
		}
	}

	/**
	 * This method will add the  list of keyValuePair into the property value of the name
	 * @param submitTask 
	 * @param propertyName
	 * @param keyValuePair
	 * @param params
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 */
	protected static void addSubmitTaskVariableValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

		// Read, merge, write back: the whole submit task property string is replaced by the merged
		// result.
		String valueString = getSubmitTaskPropertyValue(submitTask, propertyName);
		String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);

		setSubmitTaskPropertyValue(submitTask, propertyName, concatenatedString);
	}

	/**
	 * This method get Value of an Variable present corresponding to filed whem operation name is known
	 * @param submitTask
	 * @param propertyName
	 * @param name
	 * @param params 
	 * @return
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static WFMOperationNameValue getSubmitTaskEAWFVariableValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String name, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		// The lookup is by name alone within the operation entries, with params passed for
		// resolving referenced values.
		WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
		return value;
	}

	/**
	 * This method will return name value pair list corrsponding to an filed name
	 * @param submitTask
	 * @param propertyName
	 * @param params 
	 * @return
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException
	 */
	protected static WFMOperationNameValue[] getSubmitTaskEAWFVariableArray(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
		return value;
	}

	/**
	 * This methodd add the value of an Variable present corresponding to filed when  operation name and varianle name is known
	 * @param submitTask
	 * @param propertyName
	 * @param op
	 * @param name
	 * @param value
	 * @param params 
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void addSubmitTaskEAWFVariableValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, String op, String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String newValue ="";

		// Operation and name are validated before anything is read or written, so a rejected call
		// leaves the submit task unchanged.
		checkForOperationTypeAndName(op, name);

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);

		//if there is no operation 
		List newList = new ArrayList();
		// When the property holds no parsable operation entries, the new variable becomes the
		// whole property value.
		if (list.size() == 0) {
			//create new operation
			newValue = IdentifierParser.createEAWFVariable(op, name, value);
		} else {
			// The merged entries are joined with "|", and the result replaces the whole property
			// string.
			newList = addWFMEAWFValues(list, op, name, value, params);

			//append the new list to the existing string
			newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		}
		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}

	/**
	 * This method add the  list of values into the due into the existing property of an field
	 * @param submitTask
	 * @param propertyName
	 * @param values
	 * @param params 
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void addSubmitTaskEAWFVariableValue(SubmitTaskType submitTask, SubmitTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		String newValue ="";

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);

		List<String> newList = new ArrayList<String>();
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
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		setSubmitTaskPropertyValue(submitTask, propertyName, newValue);
	}
	

	//  for setting deploy task variable
	private static Map<String , String> getDeployTaskNameValuePair(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName) {

		Map<String , String> map = null;

		String propertyValue = getDeployTaskPropertyValue(deployTask,propertyName);

		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	private static Map<String, String> getNameValuePairHashMap(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName) {
		Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
		String propertyValue = getDeployTaskPropertyValue(deployTask,propertyName);
		return map = IdentifierParser.parseVariableValues(propertyValue);
	}

	/**
	 * the method sets the new name value pair into the property
	 * @param deployTask
	 * @param propertyName
	 * @param value
	 */
	private static void setDeployTaskPropertyValue(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, String value) {
		// Only the first property whose name matches is changed. If no property has that name,
		// nothing is written and no error is raised.
		DeployTaskPropertyType[] properties = deployTask.getPropertyArray();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(propertyName)) {
				properties[i].setStringValue(value);
				break;
			}
		}
	}

	private static void updateDeployTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params, Map map,
			DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// config and datasource references are resolved through params instead of being stored in the task
		if( valueEntry != null && valueEntry.trim().length() > 0 && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))){

            // Here params must be a mutable map, because the new value is stored in it with the
            // stored reference itself as the key. The deploy task property string is never
            // rewritten on this path.
            params.put(valueEntry, value);
            resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);

        }else{

            // The map is changed in place and reused across the loop in the array overload, so
            // each rewrite keeps the values set earlier in that call.
            map.put(key, value);

            String concatenatedString = IdentifierParser.writeVariableValues(map);

            setDeployTaskPropertyValue(deployTask, propertyName, concatenatedString);
        }
	}
	
	protected static void updateDeployTaskEAWFVariable(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String newValue ="";
		String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
		// The whole operation string is rebuilt from the current value and the given entries, and
		// then written back in a single call.
		newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

		setDeployTaskPropertyValue(deployTask, propertyName, newValue);
	}

	/**
	 * This method updates the value of the corresponding field in Property where
	 * operation type and name is known but value is unknown.
	 * @param deployTask
	 * @param propertyName
	 * @param operation
	 * @param name
	 * @param value
	 * @param params 
	 * @throws InvalidOperationException
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException 
	 * @throws WFMAccessDeniedException 
	 */
	protected static void updateDeployTaskEAWFVariable(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, String operation, String name,
			String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

		String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);

		// The full deploy property string is written back even though a single entry is targeted.
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);

		setDeployTaskPropertyValue(deployTask, propertyName, newValue);
	}

	/**
	 * the method update the value of the variable into the deploy task
	 * @param deployTask
	 * @param propertyName
	 * @param key
	 * @param value 
	 * @param params 
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException 
	 */
	protected static void updateDeployTaskVariable(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException {

        // A null, empty or whitespace-only key is rejected before the deploy task is read, with
        // the same error number and message as the submit variant.
        if (key != null && key.trim().length() != 0) {
            String valueString = getDeployTaskPropertyValue(deployTask, propertyName);
            Map map = IdentifierParser.parseVariableValues(valueString);

            // The string returned here chooses between updating params and rewriting the deploy
            // task property.
            String valueEntry = checkForKeyExistsAndScripValue(key, map);

            updateDeployTaskWithTheNewValue(valueEntry, value, params, map, deployTask, propertyName, key);

        } else {
            Object[] arguments = { deployTask.getId()};
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
    }

	/**
	 * @param deployTask
	 * @param propertyName
	 * @param keyValuePair
	 * @param params
	 * @throws InvalidVariableException
	 * @throws WFMAccessDeniedException
	 * @throws WFMVariableMismatchException
	 */
	protected static void updateDeployTaskVariable(DeployTaskType deployTask, DeployTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

		String valueString = getDeployTaskPropertyValue(deployTask, propertyName);
		// Both checks run before the loop. If either one throws, nothing has been written to the
		// deploy task yet.
		Map map = checkForkeysInMap(valueString, keyValuePair);

		checkForScriptAndParamMatch(params, map);

		for (int i = 0; i < keyValuePair.length; i++) {
			// A name that is missing from the parsed map gives null here, so it is added as a new
			// plain entry.
			String value = (String) map.get(keyValuePair[i].getName());
			updateDeployTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, deployTask, propertyName, keyValuePair[i].getName());
		}
	}

}
