package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.ModelPropertyNameType;
import com.melvaza.schema.processModel.UserTaskPropertyNameType;
import com.melvaza.schema.processModel.UserTaskPropertyType;
import com.melvaza.schema.processModel.UserTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkflowUtil {

	/**
	 * Scans every entry of the property, not only the ones being updated, so one script value
	 * anywhere in it blocks the whole update. A Configuration or Data Source reference passes only
	 * if its identifier is present in params.
	 */
	private static void checkForScriptAndParamMatch(Map<String, String> params,Map map)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		Map.Entry<String, String> entry = null;
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			String keyEntry = (String) entry.getKey();
			String valueEntry = (String) entry.getValue();
			if ((valueEntry != null) && (valueEntry.trim().length() > 0))
			{
				if (valueEntry.startsWith("$IW_SCRIPT"))
				{
					Object[] arguments = { valueEntry };
					String Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
					String result = MessageFormat.format(Pattern, arguments);
					throw new WFMAccessDeniedException(result, 6100011);
				}
			}
        	if ((valueEntry != null) && (valueEntry.trim().length() > 0) && ((valueEntry.startsWith("$IW_CV")) || (valueEntry.startsWith("$IW_DS"))))
			{           	        	
                if(!params.containsKey(IdentifierParser.getIdentifierFromValue(valueEntry)))
                {
                	Object[] arguments = { valueEntry };
                	String Pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
                 	String result = MessageFormat.format(Pattern, arguments);
                	throw new WFMVariableMismatchException(result,6100010);
                }    
			}
		}
	}

	
    /**
     * All names are checked to exist and every entry is checked before the loop runs. A missing
     * key or a rejected value therefore throws before any pair is applied.
     */
    protected static void updateModelCustomVariable(DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String,String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        String valueString = getModelPropertiesPropertyValue(root, propertyName);
        Map map = checkForkeysInMap(valueString, keyValuePair);
        checkForScriptAndParamMatch(params,map);        
        for (int i = 0; i < keyValuePair.length; i++) {
            // This is the currently stored entry for the name, not the new value. It decides
            // whether the new value goes through a reference or replaces the entry directly.
            String value = (String)map.get(keyValuePair[i].getName());
            updateModelWithTheNewValue(value,keyValuePair[i].getValue(),params,map,root,propertyName,keyValuePair[i].getName());
        }
    }
    
	private static Map checkForkeysInMap(String valueString,
			WFMNameValuePair[] keyValuePair)
			throws InvalidVariableException {
		Map map = IdentifierParser.parseVariableValues(valueString);
        for (int i = 0; i < keyValuePair.length; i++) {
        	if((!map.containsKey(keyValuePair[i].getName())))
        	{
                String keyValueName = keyValuePair[i].getName(); 
				Object[] arguments = { keyValueName };
            	String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
             	String result = MessageFormat.format(Pattern, arguments);
    			throw new InvalidVariableException(result,6100001);
           }
        }
		return map;
	}

    /**
	 * Returns the value of the given variable. If the value of the variable is
	 * a Configuration Variable or a Data Source Variable, the corresponding
	 * value is resolved and returned. A script value is rejected. Any other
	 * value is returned as it is.
	 * 
	 * @param variableName
	 * @param map
	 *            , variables of the task
	 * @param params
	 *            , params having values of the Variables
	 * @return value of the variable.
	 * @throws InvalidVariableException
	 * @throws WFMVariableMismatchException
	 * @throws WFMAccessDeniedException
	 */
    private static String getValueOfVariableResolvingConfigValues(String variableName, Map<String,String> map,Map<String,String> params) throws WFMVariableMismatchException,WFMAccessDeniedException,InvalidVariableException
    {
    	// Blank names are rejected. A stored value that is null, blank or plain is returned
    	// exactly as stored.
    	String variableValue;
    	if ((variableName != null)
				&& (variableName.trim().length() > 0)) {
			if (map.containsKey(variableName)) {
				variableValue = map.get(variableName);
				if ((variableValue != null)
						&& (variableValue.trim().length() > 0)
						&& ((variableValue.startsWith("$IW_CV")) || (variableValue
								.startsWith("$IW_DS")))) {
					variableValue = resolveConfigOrDatasourceVariableValueForGetter(
							variableValue, params);					        			
				}
				else if ((variableValue != null)
					&& (variableValue.trim().length() > 0)
					&& (variableValue.startsWith("$IW_SCRIPT")))
				{
					Object[] arguments = { variableValue };
					String Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
				 	String result = MessageFormat.format(Pattern, arguments);
					throw new WFMAccessDeniedException(result,6100011);
				}
			} else {
				Object[] arguments = { variableName };
				String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(Pattern, arguments);
				throw new InvalidVariableException(result,6100001);
			}
		} else {
			throw new InvalidVariableException(Bundle
					.getString("WFMWorkflow.InvalidVariable"),6100001);
		}
		return variableValue;

    }
    
    private static List updateWFMEAWFVariable(List<WFMOperationNameValue> list, String operation,String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {

		// Names not found in the list leave it unchanged. The result is rebuilt from the whole
		// list, so it holds every element, not only the updated one.
		updateWFMOpVariableListBasedOnkey(list, operation, name, value, params);
		List<String> newList = new ArrayList<String>();
		WFMOperationNameValue element = null;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			newList.add(IdentifierParser.createEAWFVariable(element
					.getOperation(), element.getName(), element.getValue()));
		}
		return newList;
	}
    
	
	private static void checkForScriptAndKeyMatchForWFMOPVariables(
			List<WFMOperationNameValue> originalList,
			WFMOperationNameValue[] updatedList, Map<String, String> params)
			throws WFMAccessDeniedException, InvalidVariableException,
			WFMVariableMismatchException {

		// Collects the stored names for the membership test below. Names may repeat in
		// updatedList.
		List tempList = new ArrayList<String>();
		WFMOperationNameValue element = null;
		Iterator iter = originalList.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			String elementName = element.getName();
			tempList.add(elementName);
			String elementValue = element.getValue();
			if ((elementValue != null) && (elementValue.trim().length() > 0)
					&& ((elementValue.startsWith("$IW_CV")) || (elementValue.startsWith("$IW_DS")))) {

				if ((!params.containsKey(IdentifierParser
						.getIdentifierFromValue(elementValue)))) {
					Object[] arguments = { elementValue };
					String Pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
				 	String result = MessageFormat.format(Pattern, arguments);
					throw new WFMVariableMismatchException(result,6100010);
				}

			}
			if ((elementValue != null) && (elementValue.trim().length() > 0)
					&& (elementValue.startsWith("$IW_SCRIPT"))) {
				Object[] arguments = { elementValue };
				String Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
			 	String result = MessageFormat.format(Pattern, arguments);
				throw new WFMAccessDeniedException(result,6100011);
			}
		}
		for (int i = 0; i < updatedList.length; i++) {
			if (!(tempList.contains(updatedList[i].getName()))) {
				Object[] arguments = { updatedList[i] };
				String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(Pattern, arguments);
				throw new InvalidVariableException(result,6100001);
			}
		}

	}
	
	/**
	 * Returns true only when an element with this name is met. The flag is cleared on each
	 * non-matching element, and the loop stops at the first match. An empty list never enters the
	 * loop and returns true.
	 */
	private static boolean updateWFMOpVariableListBasedOnkey(
			List<WFMOperationNameValue> list, String op, String name,
			String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {

		boolean elementFound = true;
		WFMOperationNameValue element = null;
		WFMOperationNameValue correspondingElement = null;
		String elementValue;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			if(!element.getName().equals(name))
			{
				elementFound = false;
				continue;
			}
			else
			{
				elementFound = true;
				correspondingElement = new WFMOperationNameValue(
						op,name,value);

				// An identical element is left where it is, so an unchanged pair keeps its
				// position in the list.
				if (!(correspondingElement.equals(element))) {
					elementValue = element.getValue();
					if ((elementValue != null)
							&& (elementValue.trim().length() > 0)
							&& ((elementValue.startsWith("$IW_CV")) || (elementValue
									.startsWith("$IW_DS")) || (elementValue
									.startsWith("$IW_SCRIPT")))) {
						resolveConfigOrDatasourceVariableValueForSetter(
								elementValue, params, value);
						// Remove and add move the element to the end of the list. The break right
						// after is required, because iterating on after modifying the list would
						// fail with ConcurrentModificationException.
						list.remove(element);
						list	.add(new WFMOperationNameValue(op, name,elementValue));
					} else {
						list.remove(element);
						list.add(correspondingElement);
						}
				}
				break;	
			}	
		}
		return elementFound;
	}	
	

	private static String removeTasksWFMOperationVariable(String propertyValue, String name)
			throws InvalidOperationException, InvalidVariableException {

		List list = parseStartFinishOpValues(propertyValue);
		WFMOperationNameValue element = null;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			if (element.getName().equals(name)) {
				// The break after the removal keeps the iterator from advancing over the modified
				// list. Only the first element with this name is removed.
				list.remove(element);
				break;
			}
		}
		
		WFMOperationNameValue[] values = (WFMOperationNameValue[]) list.toArray(new WFMOperationNameValue[list.size()]);

		List<String> newList = new ArrayList<String>();
		for (int i = 0; i < values.length; i++)
		{
			newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(),
					values[i].getValue()));
		}
		return IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
	}
	
	private static String addTheVariablesToWFMTask(String valueString,
			WFMNameValuePair[] keyValuePair, Map<String, String> params)
			throws WFMVariableMismatchException, WFMAccessDeniedException {

        String value;
        String name;
		Map map = IdentifierParser.parseVariableValues(valueString);
		// Pairs are applied in array order. A later pair with the same name overwrites an earlier
		// one unless the stored value is a reference.
		for (int i = 0; i < keyValuePair.length; i++) {
			name = keyValuePair[i].getName();
			value = keyValuePair[i].getValue();
			map = replaceConfigValueOfKey(map,params,name,value);
		}
		return IdentifierParser.writeVariableValues(map);	
    }

	/**
	 * Unknown keys are added, where the update path rejects them. A stored reference or script
	 * value is kept in the map, and the new value goes to the setter resolution.
	 */
	private static Map replaceConfigValueOfKey(Map map, Map<String, String> params, String key, String value)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		 String variableValue;
    	if (map.containsKey(key)) 
		{
			variableValue = (String)map.get(key);
			if ((variableValue != null)
					&& (variableValue.trim().length() > 0)
					&& ((variableValue.startsWith("$IW_CV")) || (variableValue
							.startsWith("$IW_DS")) || (variableValue
									.startsWith("$IW_SCRIPT")))) {
				resolveConfigOrDatasourceVariableValueForSetter(
						variableValue, params, value);
			}
			else 
				map.put(key, value);
		}
		else
			map.put(key, value);
		return map;						
	}
    private static WFMOperationNameValue getValueOfEAWFVariableVarName(String propertyValue,String name, Map<String,String> params) throws InvalidOperationException,InvalidVariableException,WFMVariableMismatchException, WFMAccessDeniedException
    {
    	String value;
    	List list = parseStartFinishOpValues(propertyValue);
    	// The flag starts true, so an empty property returns null instead of throwing. A match on
    	// a reference returns a resolved copy, a plain match returns the stored element itself,
    	// and a script match throws.
    	boolean elementFound = true;
    	WFMOperationNameValue element = null;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			if(!element.getName().equals(name))
			{
				elementFound = false;
				continue;
			}
			value = element.getValue();
			if ((value != null)
					&& (value.trim().length() > 0)
					&& ((value.startsWith("$IW_CV")) || (value	.startsWith("$IW_DS")))) {
						value = resolveConfigOrDatasourceVariableValueForGetter(
								value, params);
						return new WFMOperationNameValue(
								element.getOperation(), element.getName(),value);					        			
				}
			else if ((value != null)
					&& (value.trim().length() > 0)
					&& (value.startsWith("$IW_SCRIPT")))
			{
				Object[] arguments = { value };
				String Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
			 	String result = MessageFormat.format(Pattern, arguments);
				throw new WFMAccessDeniedException(result,6100011);
			}
			else 
			{
				elementFound = true;
				break;
			}	
		}
		    if(!elementFound) 
			{ 
				Object[] arguments = { name };
				String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(Pattern, arguments);
				throw new InvalidVariableException(result,6100001);
			}
		return element;
    }
    
	private static void checkForOperationTypeAndName (String op, String name) throws InvalidOperationException, InvalidVariableException
	    {
	        // Only delete, append and set are accepted. The comparison is case-sensitive.
	        if ((!"delete".equals(op)) && (!"append".equals(op)) && (!"set".equals(op)))
	        {
	            Object[] arguments = { op };
	            String Pattern = Bundle.getString("WFMWorkflow.InvalidOperation");
	            String result = MessageFormat.format(Pattern, arguments);
	            throw new InvalidOperationException(result,6100003);
	        }
	        if ((name == null) && (name.trim().length() == 0))
	        {
	            throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),6100001);
	        }
	    }
	
	
	private static List<String> addWFMEAWFValues(
			List<WFMOperationNameValue> list, String op, String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WFMOperationNameValue  correspondingElement = null;
		// When the name is absent, the new element is appended at the end of the list.
		boolean elementFound = updateWFMOpVariableListBasedOnkey(list, op, name, value,params);
		if (!elementFound)
		{
			correspondingElement = new WFMOperationNameValue(
					op,name,value);
			list.add(correspondingElement);
		}
		List<String> newList = new ArrayList<String>();
		WFMOperationNameValue element = null;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			newList.add(IdentifierParser.createEAWFVariable(element
					.getOperation(), element.getName(), element.getValue()));
		}
		return newList;
	}
	
	
	
	/**
	 * Rejects the whole list when any element holds a script value, whatever its operation.
	 */
	private static void checkForScriptInEAWFVariable(List list)
			throws WFMAccessDeniedException {
		WFMOperationNameValue element = null;
		String value;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			value = element.getValue();
			if ((value != null) && (value.trim().length() > 0)
					&& (value.startsWith("$IW_SCRIPT"))) {
				Object[] arguments = { value };
				String Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
				String result = MessageFormat.format(Pattern, arguments);
				throw new WFMAccessDeniedException(result,6100011);
			}
		}
	}

	
	private static WFMOperationNameValue[] getValueOfEAWFVariableVarNames(String propertyValue, 
			Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException 
	{
		List list = parseStartFinishOpValues(propertyValue);
		String value;
		WFMOperationNameValue element = null;
		// Scripts are rejected for the whole list before anything is resolved. After this, the
		// array is either filled completely or the method throws.
		checkForScriptInEAWFVariable(list);
		WFMOperationNameValue[] elements = new WFMOperationNameValue[list.size()];
		Iterator iter = list.iterator();
		int count = 0;
		while (iter.hasNext()) {
			element = (WFMOperationNameValue) iter.next();
			value = element.getValue();
			if ((value != null) && (value.trim().length() > 0)
					&& ((value.startsWith("$IW_CV")) || (value	.startsWith("$IW_DS")))) {
				value = resolveConfigOrDatasourceVariableValueForGetter(
						value, params);
				elements[count++] = new WFMOperationNameValue(element.getOperation(),element.getName(),value);
			} 
			else
				elements[count++] = element;
		}
		return elements;
	}
	
	private static String updateWFMOpVariablesOfTask(Map<String, String> params, WFMOperationNameValue[] updatedList, String propertyValue)
			throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        List<WFMOperationNameValue> originalList = parseStartFinishOpValues(propertyValue);
        // Every name in updatedList must already be present, and no stored value may be a script.
        // These checks run before any element is changed.
        checkForScriptAndKeyMatchForWFMOPVariables(originalList,updatedList,params);
		List newList = new ArrayList<String>();
		if (originalList.size() != 0) {
			for (int i = 0; i < updatedList.length; i++) 
			{
				// Each call mutates originalList and serialises all of it, so the last result
				// already holds every update. An empty updatedList leaves newList empty, and an
				// empty array is serialised.
				newList = updateWFMEAWFVariable(originalList, updatedList[i].getOperation(),updatedList[i].getName(),updatedList[i].getValue(),params);
			}
		}
		else 
		{
			// A property with no operation variables cannot be updated, even when updatedList is
			// empty.
			throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable.update"),6100001);
		}
		return IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
	}
	
	private static String updateWFMOpVariableOfTask(String propertyValue, String operation,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
		// Unlike the multi-value variant, a name that is not present is not rejected here. The
		// list is serialised again unchanged.
		if (list.size() != 0) {
			List newList = updateWFMEAWFVariable(list, operation, name, value,params);
			return IdentifierParser
					.getStartFinishOPValue(newList.toArray(), "|");
		}
		Object[] arguments = { name };
		String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.update.name");
	 	String result = MessageFormat.format(Pattern, arguments);
		throw new InvalidVariableException(result,6100001);
	}

    private static Map<String, String> getUserTaskNameValuePair(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName) {
        Map<String, String> map = null;
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    private static Map<String, String> getNameValuePairHashMap(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName) {
        Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * Only the first property with the matching name is set. If none matches, nothing is written
     * and no error is raised.
     */
    private static void setUserTaskPropertyValue(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String value) {
        UserTaskPropertyType[] properties = usertask.getPropertyArray();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(propertyName)) {
                properties[i].setStringValue(value);
                break;
            }
        }
    }
	
	/**
	 * For a Configuration or Data Source reference, the task property string is not rewritten. The
	 * new value is recorded in params under the reference text itself and handed to the resolver.
	 * A plain value updates the map, and the whole property is rewritten from it.
	 */
	private static void updateUserTaskWithTheNewValue(String valueEntry, String value,Map<String, String> params,Map map, UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String key)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		String concatenatedString;
		if ((valueEntry != null) && (valueEntry.trim().length() > 0)
				&& ((valueEntry.startsWith("$IW_CV")) || (valueEntry
						.startsWith("$IW_DS")))) {
			params.put(valueEntry, value);
			resolveConfigOrDatasourceVariableValueForSetter(
					valueEntry, params, value);
		} 
		else {
			// The map is shared across calls from the multi-pair update, so each rewrite carries
			// all pairs applied so far.
			map.put(key, value);
			concatenatedString = IdentifierParser
					.writeVariableValues(map);
			setUserTaskPropertyValue(usertask, propertyName,
					concatenatedString);	
		}
	}
    
    protected static void updateUserTaskEAWFVariable(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        String newValue = "";
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        newValue = updateWFMOpVariablesOfTask(params,values, propertyValue);
        setUserTaskPropertyValue(usertask, propertyName, newValue);
    }

	protected static void updateUserTaskEAWFVariable(UserTaskType usertask,
			UserTaskPropertyNameType.Enum propertyName, String operation,
			String name, String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
		String newValue = updateWFMOpVariableOfTask(propertyValue, operation,
				name, value, params);
		setUserTaskPropertyValue(usertask, propertyName, newValue);
	}

    protected static void updateUserTaskVariable(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // A null or blank key is rejected before the property is parsed.
        if ((key == null) || (key.trim().length() == 0)) {
            throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable.update"),6100001);
        }
        String valueString = getUserTaskPropertyValue(usertask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        String valueEntry = checkForKeyExistsAndScripValue(key, map);
        updateUserTaskWithTheNewValue(valueEntry,value, params,map,usertask,propertyName,key);
    }

    protected static void updateUserTaskVariable(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String,String> params) throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {

		String valueString = getUserTaskPropertyValue(usertask, propertyName);
		Map map = checkForkeysInMap(valueString, keyValuePair);
		checkForScriptAndParamMatch(params, map);
		// All validation has already run over the full map, so a failing entry throws before any
		// pair is written to the task.
		for (int i = 0; i < keyValuePair.length; i++) {
			String value = (String) map.get(keyValuePair[i].getName());
			updateUserTaskWithTheNewValue(value, keyValuePair[i].getValue(),
					params, map, usertask, propertyName, keyValuePair[i]
							.getName());
		}
	}
    
    protected static void removeUserTaskEAWFVariable(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String name) throws InvalidOperationException, InvalidVariableException {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        // An absent name leaves the list unchanged, and the property is rewritten with the same
        // elements.
        String newValue = removeTasksWFMOperationVariable(propertyValue,name);
        setUserTaskPropertyValue(usertask, propertyName, newValue);
    }

    /**
     * Removing an absent name leaves the map unchanged, but the property is still rewritten from
     * it.
     */
    protected static void removeUserTaskVariable(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String name) {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        setUserTaskPropertyValue(usertask, propertyName, newValue);
    }
}
