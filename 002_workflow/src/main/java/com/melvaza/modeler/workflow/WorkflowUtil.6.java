package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.CGITaskPropertyNameType;
import com.melvaza.schema.processModel.CGITaskPropertyType;
import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.ExternalTaskPropertyNameType;
import com.melvaza.schema.processModel.ExternalTaskPropertyType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.MetadataTaskPropertyNameType;
import com.melvaza.schema.processModel.MetadataTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that keep task variables as text inside named task properties. Each write reads
 * the current property string, parses it, edits the parsed form and writes the whole string back.
 * The helpers hold no state between calls.
 */
public class WorkflowUtil {
    /**
     * @param externalTask the ExternalTaskType we update the variables of
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param keyValuePair the name value pairs for wf modeler
     * @param params       the configuration values
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void updateExternalTaskVariable(ExternalTaskType externalTask,
                                                     ExternalTaskPropertyNameType.Enum propertyName,
                                                     WFMNameValuePair[] keyValuePair,
                                                     Map<String, String> params)
        throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        String valueString = getExternalTaskPropertyValue(externalTask, propertyName);

        //Check for keys in the valueString.
        Map map = checkForkeysInMap(valueString, keyValuePair);
        // Runs once, before the loop. Anything it rejects is rejected before any pair is applied.
        checkForScriptAndParamMatch(params, map);
        String value;
        for (int i = 0; i < keyValuePair.length; i++) {
            // This is the entry currently stored under the pair's name, or null when the map has
            // no such key.
            value = (String)map.get(keyValuePair[i].getName());
            updateExternalTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, externalTask, propertyName, keyValuePair[i].getName());
        }
    }

    /**
     * @param externalTask the ExternalTaskType we remove a variable from
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name         the name of the variable we are removing
     * @throws InvalidVariableException
     * @throws InvalidOperationException
     */
    protected static void removeExternalTaskEAWFVariable(ExternalTaskType externalTask,
                                                         ExternalTaskPropertyNameType.Enum propertyName,
                                                         String name)
        throws InvalidOperationException, InvalidVariableException {

        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        // Only the string returned by the removal is written. It replaces the whole property.
        String newValue = removeTasksWFMOperationVariable(propertyValue, name);
        setExternalTaskPropertyValue(externalTask, propertyName, newValue);
    }

    /**
     * @param externalTask  the ExternalTaskType we remove a variable from
     * @param propertyName  ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name          the name of the variable we are removing
     */
    protected static void removeExternalTaskVariable(ExternalTaskType externalTask,
                                                     ExternalTaskPropertyNameType.Enum propertyName,
                                                     String name) {
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        // Removing a name that is absent leaves the parsed map as it was, but the property is
        // still serialised and written back.
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        setExternalTaskPropertyValue(externalTask, propertyName, newValue);
    }

    /**
     * Gets the nameValuePairHashMap from workflow and returns an array of Name,value pairs
     * @param externalTask  the ExternalTaskType we extract the variables from
     * @param propertyName  ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param params        the configuration values
     * @return an WFMNameValuePair array that has the name and value map .
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static WFMNameValuePair[] getNameValuePairArray(ExternalTaskType externalTask,
                                                              ExternalTaskPropertyNameType.Enum propertyName,
                                                              Map<String, String> params)
        throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        Map<String, String> map = getNameValuePairHashMap(externalTask, propertyName);
        // The check runs on the raw parsed map, before params are applied when the pairs are
        // built.
        checkForScriptVariable(map);
        WFMNameValuePair [] nameValuePair = getNameValuePair(map, params);
        return nameValuePair;
    }

    /**
     * Gets the nameValuePairHashMap from workflow and returns the String value of the variable
     * @param externalTask  the ExternalTaskType we extract a variable from
     * @param propertyName  ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param variableName  the name of the variable for wf modeler
     * @param params        the configuration values
     * @return a String value of the variable that was asked for
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     * @throws InvalidVariableException
     */
    protected static String getValueOfVariable(ExternalTaskType externalTask,
                                               ExternalTaskPropertyNameType.Enum propertyName,
                                               String variableName,
                                               Map<String, String> params)
        throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        Map<String, String> map = getNameValuePairHashMap(externalTask, propertyName);
        // The lookup gets both the raw parsed map and params, so the stored value is not simply
        // read from the map.
        return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }

    /**
     * @param externalTask The ExternalTaskType we return values from
     * @param propertyName The name of the property to be retrieved
     * @return the string value of the property with the given name, or an empty string if there is none.
     */
    protected static String getExternalTaskPropertyValue(ExternalTaskType externalTask,
                                                         ExternalTaskPropertyNameType.Enum propertyName) {
        ExternalTaskPropertyType[] properties = externalTask.getPropertyArray();
        // When the task has no property of this name, the result is "" rather than null.
        String value = "";
        for (int i = 0; i < properties.length; i++) {
            // The first property with this name wins, and later duplicates are ignored. Enum
            // constants are compared with equals.
            if (properties[i].getName().equals(propertyName)) {
                value = properties[i].getStringValue();
                break;
            }
        }
        return value;
    }

    /**
     * @param externalTask the ExternalTaskType we set the value to
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param value        the String value to set it to
     * @param params       the configuration values
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    protected static void setExternalTaskPropertyValue(ExternalTaskType externalTask,
                                                       ExternalTaskPropertyNameType.Enum propertyName,
                                                       String value,
                                                       Map<String, String> params)
        throws WFMVariableMismatchException, WFMAccessDeniedException {
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        // The prefix test is made on the whole stored property string, not on its entries. When
        // the property starts with $IW_CV, $IW_DS or $IW_SCRIPT, the new value goes to the
        // resolver and the task property keeps its reference text. Matching is case-sensitive and
        // anchored at position 0, so a value with leading spaces takes the else branch.
        if (propertyValue != null && propertyValue.trim().length() > 0 &&
            (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") ||
             propertyValue.startsWith("$IW_SCRIPT"))) {
            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        } else {
            setExternalTaskPropertyValue(externalTask, propertyName, value);
        }
    }

    /**
     * @param externalTask the ExternalTaskType we set the value to
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param key          is the variable we are checking for
     * @param value        is the value to set the key to
     * @param params       the configuration values
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    protected static void addExternalTaskVariableValue(ExternalTaskType externalTask,
                                                       ExternalTaskPropertyNameType.Enum propertyName,
                                                       String key,
                                                       String value,
                                                       Map<String, String> params)
        throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Null and blank keys are rejected. The key is trimmed only for this test and is stored as
        // given, so " a " is kept with its spaces.
        if (key != null && !(key.trim().length() == 0)) {
            String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
            Map map = IdentifierParser.parseVariableValues(propertyValue);
            // The result is reassigned because replaceConfigValueOfKey returns the map to
            // serialise. Only that returned map is written.
            map = replaceConfigValueOfKey(map, params, key, value);
            String concatenatedString = IdentifierParser.writeVariableValues(map);
            WorkflowUtil.setExternalTaskPropertyValue(externalTask, propertyName, concatenatedString);
        } else {
            // The message pattern gets the task id as argument {0}. 6100001 is the same code used
            // by the other blank-name checks here.
            Object[] arguments = { externalTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
    }

    /**
     * @param externalTask the ExternalTaskType wcm is adding the variables to
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param keyValuePair an WFMNameValuePair array that holds the variables that will be added
     * @param params       the configuration values
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addExternalTaskVariableValue(ExternalTaskType externalTask,
                                                       ExternalTaskPropertyNameType.Enum propertyName,
                                                       WFMNameValuePair[] keyValuePair,
                                                       Map<String, String> params)
        throws WFMVariableMismatchException, WFMAccessDeniedException {
        String valueString = getExternalTaskPropertyValue(externalTask, propertyName);
        // The merge works on the stored string. The result is written through the params-aware
        // setter, so a property that currently starts with a $IW_ prefix is handed to the resolver
        // instead of being overwritten.
        String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
        setExternalTaskPropertyValue(externalTask, propertyName, concatenatedString);

    }

    //methods that deal with <EAWF> Metadata     

    /**
     * @param externalTask The ExternalTaskType the wcm searches for the variable in
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name         a string that is the name of the variable asked for
     * @param params       the configuration values
     * @return a WFMOperationNameValue object consisting of an operation(ex. put, get delete..etc) a name and a value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static WFMOperationNameValue getExternalTaskEAWFVariableValue(ExternalTaskType externalTask,
                                                                            ExternalTaskPropertyNameType.Enum propertyName,
                                                                            String name,
                                                                            Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        // Returns the operation, name and value of one stored entry. params is passed along with
        // the raw property string.
        WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
        return value;
    }

    /**
     * @param externalTask the ExternalTaskType the wcm searches for the variable in
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param params       the configuration values
     * @return a WFMOperationNameValue array that holds name, value pairs of all variables in that property
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static WFMOperationNameValue[] getExternalTaskEAWFVariableArray(ExternalTaskType externalTask,
                                                                              ExternalTaskPropertyNameType.Enum propertyName,
                                                                              Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException,
               WFMVariableMismatchException {
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        // All stored entries are returned from the one property string. params is passed along
        // with it.
        WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
        return value;
    }

    /**
     * @param externalTask the ExternalTaskType the wcm adds the variables to
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param op           a string representing the operation type (ex. put or stat or set or unset)
     * @param name         a string of the name of the variable wcm is adding
     * @param value        a string representing the new value for that variable
     * @param params       the configuration values
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addExternalTaskEAWFVariableValue(ExternalTaskType externalTask,
                                                           ExternalTaskPropertyNameType.Enum propertyName, String op,
                                                           String name, String value,
                                                           Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String newValue = "";
        // Validation comes first. If it throws, nothing has been read from or written to the task.
        checkForOperationTypeAndName(op, name);
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List newList = new ArrayList();
        // With no existing entries, the property becomes one formatted variable with no "|"
        // separator. Otherwise the merged list is joined with "|".
        if (list.size() == 0) {
            newValue = IdentifierParser.createEAWFVariable(op, name, value);
        } else {
            newList = addWFMEAWFValues(list, op, name, value, params);
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        }
        setExternalTaskPropertyValue(externalTask, propertyName, newValue);
    }

    /**
     * @param externalTask the ExternalTaskType the wcm adds the variables to
     * @param propertyName ExternalTaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param values       a WFMOperationnameValue array containing the new variables
     * @param params       the configuration values
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addExternalTaskEAWFVariableValue(ExternalTaskType externalTask,
                                                           ExternalTaskPropertyNameType.Enum propertyName,
                                                           WFMOperationNameValue[] values,
                                                           Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String newValue = "";
        String propertyValue = getExternalTaskPropertyValue(externalTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List<String> newList = new ArrayList<String>();
        //if there is no operation name value pair existing add the incoming parameters as the name value pair.
        if (list.size() == 0) {
            for (int i = 0; i < values.length; i++) {
                newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(),
                    values[i].getValue()));
                newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                newList =
                        addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(),
                                         params);
            }
        }
        // Both branches end here. The written string is always newList joined with "|", so two
        // entries a and b become "a|b".
        newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        setExternalTaskPropertyValue(externalTask, propertyName, newValue);
    }

    /////////////////////////////////////////////////////
    // CGI Task
    /////////////////////////////////////////////////////
    /**
     * Fetches a NameValuePair of a specified CGITaskType property name from a CGITaskType.
     * @param cgiTask a {@link CGITaskType} object.
     * @param propertyName a {@link CGITaskPropertyNameType.Enum} object.
     * @return an NameValuePair containing values for the {@link CGITaskType} with the specified propertyName.
     */
    private static Map<String, String> getCGITaskNameValuePair(CGITaskType cgiTask,
                                                               CGITaskPropertyNameType.Enum propertyName) {
        Map<String, String> map = null;
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        // A task without this property yields "" here, and "" is what gets parsed.
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * Fetches a map of name value pairs of a specified {@link CGITaskType} property name from a {@link CGITaskType}.
     * @param cgiTask a {@link CGITaskType} object.
     * @param propertyName a {@link CGITaskPropertyNameType.Enum} object.
     * @return a map containing values for a {@link CGITaskType} with the set {@link CGITaskPropertyNameType.Enum}.
     */
    private static Map<String, String> getNameValuePairHashMap(CGITaskType cgiTask,
                                                               CGITaskPropertyNameType.Enum propertyName) {
        // initialize the map
        Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        // The map returned is the one built by parseVariableValues from the property string. A
        // missing property is parsed as "".
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

    /**
     * Sets a {@link CGITaskType} property name to a value.
     * @param cgiTask a {@link CGITaskType} object.
     * @param propertyName a {@link CGITaskPropertyNameType.Enum} object.
     * @param value a String value.
     */
    private static void setCGITaskPropertyValue(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                String value) {
        CGITaskPropertyType[] properties = cgiTask.getPropertyArray();
        // Only the first property with a matching name is set. If none matches, nothing is written
        // and no property is created, so a value set on a task without this property is dropped
        // without an error.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(propertyName)) {
                properties[i].setStringValue(value);
                break;
            }
        }
    }

    /**
     * @param valueEntry   the current cgi task variable value
     * @param value        the new value
     * @param params       config and datasource values
     * @param map          temp
     * @param cgiTask      the cgi task Object
     * @param propertyName PropertyName return value of the property
     * @param key          the variable name
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    private static void updateCGITaskWithTheNewValue(String valueEntry, String value, Map<String, String> params,
                                                     Map map, CGITaskType cgiTask,
                                                     CGITaskPropertyNameType.Enum propertyName, String key)
        throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Unlike the property setters, this tests a single stored entry and does not treat
        // $IW_SCRIPT as a reference. A $IW_SCRIPT entry is therefore overwritten in the map like
        // any other value.
        if (valueEntry != null && valueEntry.trim().length() > 0 &&
            (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
            // The caller's params map is modified. The new value is stored under the reference
            // string itself, so after the call the caller finds it keyed by the whole "$IW_CV..."
            // or "$IW_DS..." entry.
            params.put(valueEntry, value);
            resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
        } else {
            // The whole map is serialised again and replaces the property, so every other parsed
            // entry is written back along with this key.
            map.put(key, value);
            String concatenatedString = IdentifierParser.writeVariableValues(map);
            setCGITaskPropertyValue(cgiTask, propertyName, concatenatedString);
        }
    }

    /**
     * @param cgiTask      the CGITaskType we update the variables of
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param values       an array of WFMOperationNameValues that contains the new values
     * @param params       the configuration values
     * @throws InvalidOperationException
     */
    protected static void updateCGITaskEAWFVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                    WFMOperationNameValue[] values, Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String newValue = "";
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        // The params map comes first here, unlike in the single-variable update, and the values
        // replace entries in the stored string.
        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
        // The rebuilt string replaces the whole property through the private setter, with no $IW_
        // reference check.
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }

    /**
     * @param cgiTask      the CGITaskType we update a variable of
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param operation    the operation type (ex. put, get, stat, set ...etc)
     * @param name         the name of the variable we are looking to update
     * @param value        the new value we would like to set the variable to
     * @param params       the configuration values
     * @throws InvalidOperationException
     */
    protected static void updateCGITaskEAWFVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                    String operation, String name, String value,
                                                    Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }

    /**
     * @param cgiTask      the CGITaskType we update a variable of
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param variableName the name of the variable for wf modeler
     * @param value        the new value of the variable
     * @param params       the configuration values
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void updateCGITaskVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                String variableName, String value, Map<String, String> params)
        throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // Null and blank names are rejected before the property is read. The name is trimmed only
        // for this test.
        if (variableName != null && !(variableName.trim().length() == 0)) {
            String valueString = getCGITaskPropertyValue(cgiTask, propertyName);
            Map map = IdentifierParser.parseVariableValues(valueString);
            // Its result is passed on as valueEntry. That entry decides whether the new value is
            // resolved through params as a $IW_CV or $IW_DS reference, or written into the map.
            String valueEntry = checkForKeyExistsAndScripValue(variableName, map);
            updateCGITaskWithTheNewValue(valueEntry, value, params, map, cgiTask, propertyName, variableName);
        } else {
            // The message pattern gets the CGI task id as argument {0}, with the same code 6100001
            // as the other blank-name checks.
            Object[] arguments = { cgiTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
    }

    /**
     * @param cgiTask the CGITaskType we update the variables of
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param keyValuePair an array of WFMNameValuePairs that contains the new values
     * @param params the configuration values
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void updateCGITaskVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                WFMNameValuePair[] keyValuePair, Map<String, String> params)
        throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        String valueString = getCGITaskPropertyValue(cgiTask, propertyName);
        Map map = checkForkeysInMap(valueString, keyValuePair);
        // Runs once, before the loop. Anything it rejects is rejected before any pair is written
        // to the CGI property.
        checkForScriptAndParamMatch(params, map);
        String value;
        for (int i = 0; i < keyValuePair.length; i++) {
            // This is null when the name is absent from the map. A null entry fails the reference
            // test and goes to the plain map write.
            value = (String)map.get(keyValuePair[i].getName());
            // The same map instance is passed on every pass, and each plain write re-serialises
            // all of it. The property is rewritten once per non-reference pair, and each write
            // also carries the pairs applied before it. For three plain pairs the property is
            // written three times, and the last write holds all three.
            updateCGITaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, cgiTask, propertyName,
                keyValuePair[i].getName());
        }
    }

    /**
     * @param cgiTask      the CGITaskType we remove a variable from
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name         the name of the variable we are removing
     * @throws InvalidVariableException
     * @throws InvalidOperationException
     */
    protected static void removeCGITaskEAWFVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                    String name)
        throws InvalidOperationException, InvalidVariableException {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        String newValue = removeTasksWFMOperationVariable(propertyValue, name);
        // Written by the private three-argument setter, so the returned string replaces the
        // property whatever it held before.
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }

    /**
     * @param cgiTask      the CGITaskType we remove a variable from
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name         the name of the variable we are removing
     */
    protected static void removeCGITaskVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                String name) {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        // The private three-argument setter writes this without any $IW_ reference check. The
        // property is re-serialised even when name was not present.
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }

    /**
     * Gets the nameValuePairHashMap from workflow and returns an array of Name,value pairs
     * @param cgiTask       the CGITaskType we extract the variables from
     * @param propertyName  CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param params        the configuration values
     * @return a WFMNameValuePair array of the variables in the property
     * @throws WFMAccessDeniedException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     */
    protected static WFMNameValuePair[] getNameValuePairArray(CGITaskType cgiTask,
                                                              CGITaskPropertyNameType.Enum propertyName,
                                                              Map<String, String> params)
        throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        Map<String, String> map = getNameValuePairHashMap(cgiTask, propertyName);
        // The check runs on the raw parsed map, before params are applied when the pairs are
        // built.
        checkForScriptVariable(map);
        WFMNameValuePair [] nameValuePair = getNameValuePair(map, params);
        return nameValuePair;
    }

    /**
     * Gets the nameValuePairHashMap from workflow and returns the String value of the variable
     * @param cgiTask      the CGITaskType we extract a variable from
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param variableName the variable we think exists in the cgiTask
     * @param params       the configuration values
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     * @return a string represeting the value of a variable in the task
     */
    protected static String getValueOfVariable(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                               String variableName, Map<String, String> params)
        throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        Map<String, String> map = getNameValuePairHashMap(cgiTask, propertyName);
        // The lookup gets both the raw parsed map and params, so the stored value is not simply
        // read from the map.
        return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }

    /**
     * @param cgiTask the CGITaskType we return values from
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @return the string value of the property with the given name, or an empty string if there is none.
     */
    protected static String getCGITaskPropertyValue(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName) {
        CGITaskPropertyType[] properties = cgiTask.getPropertyArray();
        // When the CGI task has no property of this name, the result is "" rather than null. The
        // first match wins.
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
     * @param cgiTask the CGITaskType we set the value to
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param value        the String value to set it to
     * @param params       the configuration values
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    protected static void setCGITaskPropertyValue(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                  String value,
                                                  Map<String, String> params)
        throws WFMVariableMismatchException, WFMAccessDeniedException {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        // The prefix test is made on the whole stored property string. When it starts with $IW_CV,
        // $IW_DS or $IW_SCRIPT, the new value goes to the resolver and the CGI property keeps its
        // reference text. Matching is case-sensitive and anchored at position 0.
        if (propertyValue != null && propertyValue.trim().length() > 0 &&
            (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") ||
             propertyValue.startsWith("$IW_SCRIPT"))) {
            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        } else {
            // Goes to the private three-argument overload. It overwrites the first matching
            // property and does nothing if none matches.
            setCGITaskPropertyValue(cgiTask, propertyName, value);
        }
    }

    /**
     * @param cgiTask      the CGITaskType we set the value to
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param key          is the variable we are checking for
     * @param value        is the value to set the key to
     * @param params       the configuration values
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    protected static void addCGITaskVariableValue(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                  String key, String value, Map<String, String> params)
        throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Null and blank keys are rejected. The key is trimmed only for this test and is stored
        // untrimmed.
        if (key != null && !(key.trim().length() == 0)) {
            String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
            Map map = IdentifierParser.parseVariableValues(propertyValue);
            map = replaceConfigValueOfKey(map, params, key, value);
            String concatenatedString = IdentifierParser.writeVariableValues(map);
            // Goes through the private three-argument setter, which has no $IW_ reference check.
            // The serialised map replaces the property even if it held a reference.
            WorkflowUtil.setCGITaskPropertyValue(cgiTask, propertyName, concatenatedString);
        } else {
            // The message pattern gets the CGI task id as argument {0}, with the same code 6100001
            // as the other blank-name checks.
            Object[] arguments = { cgiTask.getId() };
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
        }
    }

    /**
     * @param cgiTask the CGITaskType wcm is adding the variables to
     * @param propertyName CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param keyValuePair an array of WFMNameValuePairs that holds the variables that will be added
     * @param params       the configuration values
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addCGITaskVariableValue(CGITaskType cgiTask, CGITaskPropertyNameType.Enum propertyName,
                                                  WFMNameValuePair[] keyValuePair, Map<String, String> params)
        throws WFMVariableMismatchException, WFMAccessDeniedException {
        String valueString = getCGITaskPropertyValue(cgiTask, propertyName);
        // The merge works on the stored string. The result is written through the params-aware
        // setter, so a property that currently starts with a $IW_ prefix is handed to the resolver
        // instead of being overwritten.
        String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
        setCGITaskPropertyValue(cgiTask, propertyName, concatenatedString);

    }


    //methods that deal with <EAWF> Metadata     

    /**
     * @param cgiTask the CGITaskType the wcm searches for the variable in
     * @param propertyName the CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param name a string that is the name of the variable asked for
     * @param params the configuration values
     * @return a WFMOperationNameValue object consisting of an operation(ex. put, get delete..etc) a name and a value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static WFMOperationNameValue getCGITaskEAWFVariableValue(CGITaskType cgiTask,
                                                                       CGITaskPropertyNameType.Enum propertyName,
                                                                       String name,
                                                                       Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
        return value;
    }

    /**
     * @param cgiTask The CGITaskType the wcm searches for the variable in
     * @param propertyName The CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param params the configuration values
     * @return a WFMOperationNameValue array that holds name, value pairs of all variables in that property
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static WFMOperationNameValue[] getCGITaskEAWFVariableArray(CGITaskType cgiTask,
                                                                         CGITaskPropertyNameType.Enum propertyName,
                                                                         Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException,
               WFMVariableMismatchException {
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
        return value;
    }

    /**
     * @param cgiTask the CGITaskType the wcm adds the variables to
     * @param propertyName the CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param op a string representing the operation type (ex. put or stat or set or unset)
     * @param name a string of the name of the variable wcm is adding
     * @param value a string representing the new value for that variable
     * @param params the configuration values
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addCGITaskEAWFVariableValue(CGITaskType cgiTask,
                                                      CGITaskPropertyNameType.Enum propertyName, String op,
                                                      String name, String value,
                                                      Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String newValue = "";

        // Validation comes first. If it throws, nothing has been read from or written to the CGI
        // task.
        checkForOperationTypeAndName(op, name);
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List newList = new ArrayList();
        // With no existing entries, the property becomes one formatted variable with no "|"
        // separator. Otherwise the merged list is joined with "|".
        if (list.size() == 0) {
            newValue = IdentifierParser.createEAWFVariable(op, name, value);
        } else {
            newList = addWFMEAWFValues(list, op, name, value, params);
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        }
        // Written by the private three-argument setter, so the new string replaces the property
        // with no $IW_ reference check.
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }


    /**
     * @param cgiTask the CGITaskType the wcm adds the variables to
     * @param propertyName the CGITaskPropertyNameType: an enum that get/set PropertyName values on a value pairs list
     * @param values a WFMOperationnameValue array containing the new variables
     * @param params the configuration values
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    protected static void addCGITaskEAWFVariableValue(CGITaskType cgiTask,
                                                      CGITaskPropertyNameType.Enum propertyName,
                                                      WFMOperationNameValue[] values,
                                                      Map<String, String> params)
        throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
               WFMAccessDeniedException {
        String newValue = "";
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List<String> newList = new ArrayList<String>();
        //if there is no operation name value pair existing add the incoming parameters as the name value pair.
        if (list.size() == 0) {
            for (int i = 0; i < values.length; i++) {
                newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(),
                    values[i].getValue()));
                newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                newList =
                        addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(),
                                         params);
            }
        }
        // Both branches end here. The written string is always newList joined with "|".
        newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        // Written by the private three-argument setter, replacing the whole property with the
        // joined string.
        setCGITaskPropertyValue(cgiTask, propertyName, newValue);
    }

    /////////////////////////////////////////////////////
    // metadata Task
    /////////////////////////////////////////////////////
    /**
     * Fetches a NameValuePair of a specified MetadataTaskType property name from a MetadataTaskType.
     * @param metadataTask a {@link MetadataTaskType} object.
     * @param propertyName a {@link MetadataTaskPropertyNameType.Enum} object.
     * @return an NameValuePair containing values for the {@link MetadataTaskType} with the specified propertyName.
     */
    private static Map<String, String> getMetadataTaskNameValuePair(MetadataTaskType metadataTask,
                                                                    MetadataTaskPropertyNameType.Enum propertyName) {
        Map<String, String> map = null;
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // A task without this property yields "" here, and "" is what gets parsed.
        return map = IdentifierParser.parseVariableValues(propertyValue);
    }

}
