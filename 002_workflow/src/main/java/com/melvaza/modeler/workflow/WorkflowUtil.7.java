package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.MetadataTaskPropertyNameType;
import com.melvaza.schema.processModel.MetadataTaskPropertyType;
import com.melvaza.schema.processModel.MetadataTaskType;
import com.melvaza.schema.processModel.UpdateTaskPropertyNameType;
import com.melvaza.schema.processModel.UpdateTaskPropertyType;
import com.melvaza.schema.processModel.UpdateTaskType;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that read and rewrite one named property of a MetadataTaskType or an
 * UpdateTaskType. Each property holds its variables as one serialized string, so every change
 * reads the whole string, parses it, changes it and writes the whole string back. The
 * UpdateTaskType methods follow the same rules as their MetadataTaskType counterparts.
 */
public class WorkflowUtil
{

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return Map
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     */
    private static Map<String, String> getNameValuePairHashMap(MetadataTaskType metadataTask,
                                                               MetadataTaskPropertyNameType.Enum propertyName)
    {
        Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param value String
     */
    private static void setMetadataTaskPropertyValue(MetadataTaskType metadataTask,
                                                     MetadataTaskPropertyNameType.Enum propertyName, String value)
    {
        // Only the first matching property is updated. When none matches, nothing is written and
        // nothing is reported.
        MetadataTaskPropertyType[] properties = metadataTask.getPropertyArray();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(propertyName)) {
                properties[i].setStringValue(value);
                break;
            }
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param valueEntry String
     * @param value String
     * @param params Map
     * @param map Map
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param key String
     */
    private static void updateMetadataTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params,
                                                          Map map, MetadataTaskType metadataTask,
                                                          MetadataTaskPropertyNameType.Enum propertyName, String key)
                    throws WFMVariableMismatchException, WFMAccessDeniedException
    {

        // Only $IW_CV and $IW_DS entries are sent to the resolver here. Unlike the four-argument
        // setter, an entry starting with $IW_SCRIPT takes the else branch and is replaced by the
        // literal value.
        if ((valueEntry != null) && (valueEntry.trim().length() > 0) &&
            (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
            // The new value is put into params under the reference string before resolving, so the
            // resolver already finds it there. The task property text is not rewritten on this
            // branch.
            params.put(valueEntry, value);
            resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
        } else {
            // The whole map is written back, so changing one key rewrites the full property
            // string, with every other entry written out again from the parsed map.
            map.put(key, value);
            String concatenatedString = IdentifierParser.writeVariableValues(map);
            setMetadataTaskPropertyValue(metadataTask, propertyName, concatenatedString);
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param values WFMOperationNameValue[]
     * @param params Map
     */
    protected static void updateMetadataTaskEAWFVariable(MetadataTaskType metadataTask,
                                                         MetadataTaskPropertyNameType.Enum propertyName,
                                                         WFMOperationNameValue[] values, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String newValue = "";
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // The whole EAWF property string is rebuilt from the stored value and the given values,
        // then written back in one step.
        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param operation String
     * @param name String
     * @param value String
     * @param params Map
     */
    protected static void updateMetadataTaskEAWFVariable(MetadataTaskType metadataTask,
                                                         MetadataTaskPropertyNameType.Enum propertyName,
                                                         String operation, String name, String value,
                                                         Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // Only the entry for this operation and name is meant to change, but the full property
        // string is replaced.
        String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param key String
     * @param value String
     * @param params Map
     */
    protected static void updateMetadataTaskVariable(MetadataTaskType metadataTask,
                                                     MetadataTaskPropertyNameType.Enum propertyName, String key,
                                                     String value, Map<String, String> params)
                    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        // A null or blank key is rejected before anything is read. The error code is 6100001, and
        // the message is built from the bundle pattern with the task id as its only argument.
        if (key == null || key.trim().length() == 0) {
            Object[] arguments = new Object[] { metadataTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
        String valueString = getMetadataTaskPropertyValue(metadataTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        // The entry returned here decides whether the value goes to params or into the property
        // text.
        String valueEntry = checkForKeyExistsAndScripValue(key, map);
        updateMetadataTaskWithTheNewValue(valueEntry, value, params, map, metadataTask, propertyName, key);
    }


    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param keyValuePair WFMNameValuePair[]
     * @param params Map
     */
    protected static void updateMetadataTaskVariable(MetadataTaskType metadataTask,
                                                     MetadataTaskPropertyNameType.Enum propertyName,
                                                     WFMNameValuePair[] keyValuePair, Map<String, String> params)
                    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        String valueString = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // Both checks run before the loop, so if either one throws, no pair is written to the
        // task.
        Map map = checkForkeysInMap(valueString, keyValuePair);
        checkForScriptAndParamMatch(params, map);
        // The same map is shared across iterations, so each plain write also carries the pairs set
        // earlier. If a later pair throws, the earlier pairs are already stored on the task.
        for (int i = 0; i < keyValuePair.length; i++) {
            // The stored entry for the name decides the routing, not the new value. A null entry
            // takes the plain-write branch.
            String value = (String)map.get(keyValuePair[i].getName());
            updateMetadataTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, metadataTask,
                                              propertyName, keyValuePair[i].getName());
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param name String
     */
    protected static void removeMetadataTaskEAWFVariable(MetadataTaskType metadataTask,
                                                         MetadataTaskPropertyNameType.Enum propertyName, String name)
                    throws InvalidOperationException, InvalidVariableException
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // The rebuilt string without the named entry replaces the whole property.
        String newValue = removeTasksWFMOperationVariable(propertyValue, name);
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param name String
     */
    protected static void removeMetadataTaskVariable(MetadataTaskType metadataTask,
                                                     MetadataTaskPropertyNameType.Enum propertyName, String name)
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // Removing a name that is not present leaves the map unchanged, but the property is still
        // rewritten from the parsed map.
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return WFMNameValuePair[]
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param params Map
     */
    protected static WFMNameValuePair[] getNameValuePairArray(MetadataTaskType metadataTask,
                                                              MetadataTaskPropertyNameType.Enum propertyName,
                                                              Map<String, String> params)
                    throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
        Map<String, String> map = getNameValuePairHashMap(metadataTask, propertyName);
        // The script check runs before getNameValuePair, so it applies before any value is
        // resolved against params.
        checkForScriptVariable (map);
        WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
        return nameValuePair;
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return String
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param variableName String
     * @param params Map
     */
    protected static String getValueOfVariable(MetadataTaskType metadataTask,
                                               MetadataTaskPropertyNameType.Enum propertyName, String variableName,
                                               Map<String, String> params) throws WFMAccessDeniedException,
                    WFMVariableMismatchException, InvalidVariableException
    {
        Map<String, String> map = getNameValuePairHashMap(metadataTask, propertyName);
        // Values are resolved against params on each lookup; the task property itself is not
        // changed.
        return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return String
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     */
    protected static String getMetadataTaskPropertyValue(MetadataTaskType metadataTask,
                                                         MetadataTaskPropertyNameType.Enum propertyName)
    {
        // The first property whose name equals propertyName wins. When none matches, the result is
        // the empty string, which the callers treat as a property with no variables.
        MetadataTaskPropertyType[] properties = metadataTask.getPropertyArray();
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
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param value String
     * @param params Map
     */
    protected static void setMetadataTaskPropertyValue(MetadataTaskType metadataTask,
                                                       MetadataTaskPropertyNameType.Enum propertyName, String value,
                                                       Map<String, String> params)
                    throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // A stored value that starts with $IW_CV, $IW_DS or $IW_SCRIPT is a reference, not a
        // literal. In that case the new value goes to the resolver along with params, and the
        // reference text in the task stays as it is. A blank or missing property falls through to
        // a direct write.
        if ((propertyValue != null) &&
            (propertyValue.trim().length() > 0) &&
            (propertyValue.startsWith("$IW_CV") ||
             propertyValue.startsWith("$IW_DS") ||
             propertyValue.startsWith("$IW_SCRIPT"))) {

            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        } else {
            // This calls the three-argument private overload, not this method, so there is no
            // recursion. If the task has no property with this name, the write is dropped without
            // any error.
            setMetadataTaskPropertyValue(metadataTask, propertyName, value);
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param key String
     * @param value String
     * @param params Map
     */
    protected static void addMetadataTaskVariableValue(MetadataTaskType metadataTask,
                                                       MetadataTaskPropertyNameType.Enum propertyName, String key,
                                                       String value, Map<String, String> params)
                    throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        if (key == null || key.trim().length() == 0) {
            Object[] arguments = new Object[] { metadataTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
        // Validation of the key comes first, so a blank key throws before the property is parsed.
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // The map returned by replaceConfigValueOfKey is what gets written back; the parsed map is
        // only its input.
        map = replaceConfigValueOfKey(map, params, key, value);
        String concatenatedString = IdentifierParser.writeVariableValues(map);
        setMetadataTaskPropertyValue(metadataTask, propertyName, concatenatedString);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param keyValuePair WFMNameValuePair[]
     * @param params Map
     */
    protected static void addMetadataTaskVariableValue(MetadataTaskType metadataTask,
                                                       MetadataTaskPropertyNameType.Enum propertyName,
                                                       WFMNameValuePair[] keyValuePair, Map<String, String> params)
                    throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String valueString = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // The stored string and the new pairs are merged into one string, which replaces the
        // property as a whole.
        String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
        setMetadataTaskPropertyValue(metadataTask, propertyName, concatenatedString);

    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return WFMOperationNameValue
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param name String
     * @param params Map
     */
    protected static WFMOperationNameValue getMetadataTaskEAWFVariableValue(MetadataTaskType metadataTask,
                                                                            MetadataTaskPropertyNameType.Enum propertyName,
                                                                            String name, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // This only reads; params take part in resolving the value, and the task is not modified.
        WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
        return value;
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return WFMOperationNameValue[]
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param params Map
     */
    protected static WFMOperationNameValue[] getMetadataTaskEAWFVariableArray(MetadataTaskType metadataTask,
                                                                              MetadataTaskPropertyNameType.Enum propertyName,
                                                                              Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException,
                    WFMVariableMismatchException
    {
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // This only reads; every stored EAWF entry is returned, resolved against params.
        WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
        return value;
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param op String
     * @param name String
     * @param value String
     * @param params Map
     */
    protected static void addMetadataTaskEAWFVariableValue(MetadataTaskType metadataTask,
                                                           MetadataTaskPropertyNameType.Enum propertyName, String op,
                                                           String name, String value, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String newValue = "";
        // The operation and name are checked before the property is read, so an invalid pair
        // throws without touching the task.
        checkForOperationTypeAndName(op, name);
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List newList = new java.util.ArrayList();
        // With no stored entries, the property becomes the single new entry with no separator.
        // Otherwise the entries are joined with "|"; for example, two entries A and B give "A|B".
        if (list.size() == 0) {
            newValue = IdentifierParser.createEAWFVariable(op, name, value);
        } else {
            newList = addWFMEAWFValues(list, op, name, value, params);
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        }
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param metadataTask MetadataTaskType
     * @param propertyName MetadataTaskPropertyNameType.Enum
     * @param values WFMOperationNameValue[]
     * @param params Map
     */
    protected static void addMetadataTaskEAWFVariableValue(MetadataTaskType metadataTask,
                                                           MetadataTaskPropertyNameType.Enum propertyName,
                                                           WFMOperationNameValue[] values, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {

        String newValue = "";
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List<String> newList = new java.util.ArrayList<String>();
        // With no stored entries, each value is turned into a new entry, and the entries are
        // joined with "|" before writing.
        if (list.size() == 0) {
            for (int i = 0; i < values.length; i++) {
                newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(),
                                                                values[i].getValue()));
                newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                newList = addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(),
                                           params);
            }
        }
        newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        setMetadataTaskPropertyValue(metadataTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return Map
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     */
    private static Map<String, String> getUpdateTaskNameValuePair(UpdateTaskType updateTask,
                                                                  UpdateTaskPropertyNameType.Enum propertyName)
    {
        Map<String, String> map = null;
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return Map
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     */
    private static Map<String, String> getNameValuePairHashMap(UpdateTaskType updateTask,
                                                               UpdateTaskPropertyNameType.Enum propertyName)
    {
        Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param value String
     */
    private static void setUpdateTaskPropertyValue(UpdateTaskType updateTask,
                                                   UpdateTaskPropertyNameType.Enum propertyName, String value)
    {
        // Only the first matching property is updated. When none matches, nothing is written and
        // nothing is reported.
        UpdateTaskPropertyType[] properties = updateTask.getPropertyArray();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(propertyName)) {
                properties[i].setStringValue(value);
                break;
            }
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param valueEntry String
     * @param value String
     * @param params Map
     * @param map Map
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param key String
     */
    private static void updateUpdateTaskWithTheNewValue(String valueEntry, String value, Map<String, String> params,
                                                        Map map, UpdateTaskType updateTask,
                                                        UpdateTaskPropertyNameType.Enum propertyName, String key)
                    throws WFMVariableMismatchException, WFMAccessDeniedException
    {

        // Only $IW_CV and $IW_DS entries are sent to the resolver; a $IW_SCRIPT entry is replaced
        // by the literal value.
        if ((valueEntry != null) && (valueEntry.trim().length() > 0) &&
            (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
            // params receives the value under the reference string before resolving, and the task
            // property text is left unchanged.
            params.put(valueEntry, value);
            resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
        } else {
            // One changed key rewrites the full property string from the whole map.
            map.put(key, value);
            String concatenatedString = IdentifierParser.writeVariableValues(map);
            setUpdateTaskPropertyValue(updateTask, propertyName, concatenatedString);
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param values WFMOperationNameValue[]
     * @param params Map
     */
    protected static void updateUpdateTaskEAWFVariable(UpdateTaskType updateTask,
                                                       UpdateTaskPropertyNameType.Enum propertyName,
                                                       WFMOperationNameValue[] values, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String newValue = "";
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
        setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param operation String
     * @param name String
     * @param value String
     * @param params Map
     */
    protected static void updateUpdateTaskEAWFVariable(UpdateTaskType updateTask,
                                                       UpdateTaskPropertyNameType.Enum propertyName, String operation,
                                                       String name, String value, Map<String, String> params)
                    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
                    WFMAccessDeniedException
    {
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
        setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param key String
     * @param value String
     * @param params Map
     */
    protected static void updateUpdateTaskVariable(UpdateTaskType updateTask,
                                                   UpdateTaskPropertyNameType.Enum propertyName, String key,
                                                   String value, Map<String, String> params)
                    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        // A null or blank key is rejected before anything is read, with error code 6100001 and the
        // task id in the message.
        if (key == null || key.trim().length() == 0) {
            Object[] arguments = new Object[] { updateTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
        String valueString = getUpdateTaskPropertyValue(updateTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        String valueEntry = checkForKeyExistsAndScripValue(key, map);
        updateUpdateTaskWithTheNewValue(valueEntry, value, params, map, updateTask, propertyName, key);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param keyValuePair WFMNameValuePair[]
     * @param params Map
     */
    protected static void updateUpdateTaskVariable(UpdateTaskType updateTask,
                                                   UpdateTaskPropertyNameType.Enum propertyName,
                                                   WFMNameValuePair[] keyValuePair, Map<String, String> params)
                    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        String valueString = getUpdateTaskPropertyValue(updateTask, propertyName);
        // Both checks run before the loop, so if either one throws, no pair is written.
        Map map = checkForkeysInMap(valueString, keyValuePair);
        checkForScriptAndParamMatch(params, map);
        // The map is shared across iterations, so later writes carry the earlier pairs. A throw
        // part way through leaves the earlier pairs stored.
        for (int i = 0; i < keyValuePair.length; i++) {
            String value = (String)map.get(keyValuePair[i].getName());
            updateUpdateTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, updateTask, propertyName,
                                            keyValuePair[i].getName());
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param name String
     */
    protected static void removeUpdateTaskEAWFVariable(UpdateTaskType updateTask,
                                                       UpdateTaskPropertyNameType.Enum propertyName, String name)
                    throws InvalidOperationException, InvalidVariableException
    {
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        String newValue = removeTasksWFMOperationVariable(propertyValue, name);
        setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param name String
     */
    protected static void removeUpdateTaskVariable(UpdateTaskType updateTask,
                                                   UpdateTaskPropertyNameType.Enum propertyName, String name)
    {
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // An absent name leaves the map unchanged, but the property is still rewritten.
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        setUpdateTaskPropertyValue(updateTask, propertyName, newValue);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return WFMNameValuePair[]
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param params Map
     */
    protected static WFMNameValuePair[] getNameValuePairArray(UpdateTaskType updateTask,
                                                              UpdateTaskPropertyNameType.Enum propertyName,
                                                              Map<String, String> params)
                    throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
        Map<String, String> map = getNameValuePairHashMap(updateTask, propertyName);
        // The script check runs before any value is resolved against params.
        checkForScriptVariable (map);
        WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
        return nameValuePair;
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return String
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param variableName String
     * @param params Map
     */
    protected static String getValueOfVariable(UpdateTaskType updateTask,
                                               UpdateTaskPropertyNameType.Enum propertyName, String variableName,
                                               Map<String, String> params) throws WFMAccessDeniedException,
                    WFMVariableMismatchException, InvalidVariableException
    {
        Map<String, String> map = getNameValuePairHashMap(updateTask, propertyName);
        return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return String
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     */
    protected static String getUpdateTaskPropertyValue(UpdateTaskType updateTask,
                                                       UpdateTaskPropertyNameType.Enum propertyName)
    {
        com.melvaza.schema.processModel.UpdateTaskPropertyType[] properties = updateTask.getPropertyArray();
        String value = "";
        for (int i = 0; i < properties.length; i++) {
            // The first matching property wins. When none matches, the empty string is returned.
            if (properties[i].getName().equals(propertyName)) {
                value = properties[i].getStringValue();
                break;
            }
        }
        return value;
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param value String
     * @param params Map
     */
    protected static void setUpdateTaskPropertyValue(UpdateTaskType updateTask,
                                                     UpdateTaskPropertyNameType.Enum propertyName, String value,
                                                     Map<String, String> params)
                    throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        // A reference value starting with $IW_CV, $IW_DS or $IW_SCRIPT is kept in the task, and
        // the new value goes to the resolver instead.
        if ((propertyValue != null) &&
            (propertyValue.trim().length() > 0) &&
            (propertyValue.startsWith("$IW_CV") ||
             propertyValue.startsWith("$IW_DS") ||
             propertyValue.startsWith("$IW_SCRIPT"))) {

            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        } else {
            // This calls the three-argument private overload, so there is no recursion. A missing
            // property means the write is silently dropped.
            setUpdateTaskPropertyValue(updateTask, propertyName, value);
        }
    }

    /**
     * For Internal use.
     * 
     * @exclude
     * 
     * @return void
     * @param updateTask UpdateTaskType
     * @param propertyName UpdateTaskPropertyNameType.Enum
     * @param key String
     * @param value String
     * @param params Map
     */
    protected static void addUpdateTaskVariableValue(UpdateTaskType updateTask,
                                                     UpdateTaskPropertyNameType.Enum propertyName, String key,
                                                     String value, Map<String, String> params)
                    throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        if (key == null || key.trim().length() == 0) {
            Object[] arguments = new Object[] { updateTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // The map returned here replaces the parsed one and is what gets serialized.
        map = replaceConfigValueOfKey(map, params, key, value);
        String concatenatedString = IdentifierParser.writeVariableValues(map);
        setUpdateTaskPropertyValue(updateTask, propertyName, concatenatedString);

    }
}
