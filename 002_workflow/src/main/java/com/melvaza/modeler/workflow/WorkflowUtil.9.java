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
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;
import com.melvaza.schema.processModel.URLTaskPropertyNameType;
import com.melvaza.schema.processModel.URLTaskPropertyType;
import com.melvaza.schema.processModel.URLTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers that read, write, add, update and remove variables stored in deploy, URL and
 * nested workflow task properties.
 */
public class WorkflowUtil
{


   /**
    * Removes one name value variable from the deploy task property and writes the remaining pairs
    * back.
    */
   protected static void removeDeployTaskVariable(
         DeployTaskType deployTask, 
         DeployTaskPropertyNameType.Enum propertyName, String name)
   {
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      Map map = IdentifierParser.parseVariableValues(propertyValue);
      // Removing a name that is not present leaves the map as it was, but the property is still
      // rewritten from it.
      map.remove(name);
      String newValue = IdentifierParser.writeVariableValues(map);
      setDeployTaskPropertyValue(deployTask, propertyName, newValue);
   }
   /**
    * Returns the name value pairs of the deploy task property, built from params after the script
    * check has passed.
    */
   protected static WFMNameValuePair[] getNameValuePairArray(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName, Map<String,String> params)
         throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
   {
      Map<String,String> map = getNameValuePairHashMap(deployTask, propertyName);
      // The script check runs on the raw parsed map, before any value is resolved against params.
      checkForScriptVariable(map);
      WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);

      return nameValuePair;
   }
   /**
    * Returns the value of one variable of the deploy task property through
    * getValueOfVariableResolvingConfigValues, with params passed along.
    */
   protected static String getValueOfVariable
   (
         DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName,
         String variableName, 
         Map<String,String> params
   )
         throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
   {
      Map<String,String> map = getNameValuePairHashMap(deployTask, propertyName);
      return getValueOfVariableResolvingConfigValues(variableName, map, params);
   }
   /**
    * Gets the value for the property corresponding to the passed in property name
    * @param deployTask
    * @param propertyName
    * @return
    */
   protected static String getDeployTaskPropertyValue(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName)
   {
      DeployTaskPropertyType[] properties = deployTask.getPropertyArray();
      String value = "";
      for (int i = 0; i < properties.length; i++)
      {
         // The first property whose name equals the enum wins, and later properties with the same
         // name are ignored. When none matches, the empty string set above is returned.
         if (properties[i].getName().equals(propertyName))
         {
            value = properties[i].getStringValue();
            break;
         }
      }
      return value;
   }

   /**
    * Sets the value to the property corresponding to the passed in deploy task,property name and value
    * @param deployTask
    * @param propertyName
    * @param value
    * @param params
    * @throws WFMAccessDeniedException
    */
   protected static void setDeployTaskPropertyValue(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName, String value,Map<String,String> params) 
   throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String propertyValue = getDeployTaskPropertyValue(deployTask,propertyName);

      // Only the value already stored decides the route. If it starts with $IW_CV, $IW_DS or
      // $IW_SCRIPT, the task property is left as it is, and the new value goes to the resolver
      // together with the stored reference. The prefix is matched on the untrimmed value, so a
      // reference with leading spaces counts as a plain value and is overwritten.
      if (propertyValue != null && propertyValue.trim().length() > 0 &&
            (propertyValue.startsWith("$IW_CV") || 
                  propertyValue.startsWith("$IW_DS") ||
                  propertyValue.startsWith("$IW_SCRIPT")))
      {
         resolveConfigOrDatasourceVariableValueForSetter(propertyValue,params,value);

      }
      else
      {
         // Plain or empty stored values are replaced as a whole through the three-argument
         // overload.
         setDeployTaskPropertyValue(deployTask, propertyName,value); 
      }


   }

   /**
    * Adds a value to the specified key of the property name value pair
    * @param deployTask
    * @param propertyName
    * @param key
    * @param value      
    */
   protected static void addDeployTaskVariableValue(DeployTaskType deployTask, 
         DeployTaskPropertyNameType.Enum propertyName, String key, String value,Map<String,String> params)
   throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // A null, empty or whitespace-only key is rejected with code 6100001 before the property is
      // read. The task id is the only MessageFormat argument, at index 0 of the bundle pattern.
      if(key == null || key.trim().length() == 0)
      {
         Object[] arguments = { 
               deployTask.getId()};
         String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(Pattern, arguments);
         throw new InvalidVariableException(result, 6100001);

      }
      else
      {
         String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(propertyValue);
         // The map is reassigned because replaceConfigValueOfKey returns the map to write. The
         // property is then rewritten from that map as a whole.
         map = replaceConfigValueOfKey(map, params, key, value);
         String concatenatedString = IdentifierParser.writeVariableValues(map);
         setDeployTaskPropertyValue(deployTask, propertyName, concatenatedString);
      }
   }
   /**
    * Add map of key value variables to the value of the property
    * @param deployTask
    * @param propertyName
    * @param keyValuePair
    * @param params 
    * @throws WFMAccessDeniedException 
    * @throws WFMVariableMismatchException 
    */
   protected static void addDeployTaskVariableValue(DeployTaskType deployTask, 
         DeployTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair,
         Map<String,String> params) 
   throws WFMVariableMismatchException, WFMAccessDeniedException 
   {

      String valueString = getDeployTaskPropertyValue(deployTask, propertyName);
      // All pairs are merged into the stored string in one call, and the result replaces the whole
      // property.
      String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);

      setDeployTaskPropertyValue(deployTask, propertyName, concatenatedString);
   }
   /**
    * Removes the specified variable for the given task
    * @param deployTask
    * @param propertyName
    * @param name
    * @throws InvalidOperationException 
    * @throws InvalidVariableException 
    */
   protected static void removeDeployTaskEAWFVariable(DeployTaskType deployTask, 
         DeployTaskPropertyNameType.Enum propertyName, String name)
   throws InvalidOperationException, InvalidVariableException
   {
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      String newValue = "";
      // The property is replaced by the string returned by removeTasksWFMOperationVariable.
      newValue = removeTasksWFMOperationVariable(propertyValue, name);
      setDeployTaskPropertyValue(deployTask, propertyName, newValue);

   }
   /**
    * Get the value of the specified start finish variable
    * @param deployTask
    * @param propertyName
    * @param name
    * @param params
    * @return 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    * @throws InvalidOperationException 
    */
   protected static WFMOperationNameValue getDeployTaskEAWFVariableValue(DeployTaskType deployTask, 
         DeployTaskPropertyNameType.Enum propertyName, String name, Map<String,String> params)
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
   WFMAccessDeniedException
   {
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      // An absent property reaches the lookup as an empty string.
      WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue,name,params);
      return value;
   }
   /**
    * Gets the list of start or finish operational variables
    * @param deployTask
    * @param propertyName
    * @param params
    * @return
    * @throws InvalidOperationException
    * @throws InvalidVariableException
    * @throws WFMAccessDeniedException
    * @throws WFMVariableMismatchException
    */
   protected static WFMOperationNameValue[] getDeployTaskEAWFVariableArray(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName, Map<String,String> params) 
   throws InvalidOperationException, InvalidVariableException,
   WFMAccessDeniedException, WFMVariableMismatchException
   {
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      // An absent property reaches the parser as an empty string.
      WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
      return value;
   }

   /**
    * Add the start finish type of variable to the deploy task
    * @param deployTask
    * @param propertyName
    * @param op
    * @param name
    * @param value
    * @param params 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    * @throws InvalidOperationException 
    */
   protected static void addDeployTaskEAWFVariableValue(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName, String op, String name, String value,
         Map<String,String> params)      
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, 
   WFMAccessDeniedException
   {
      List newList = null;
      String newValue = "";
      // The operation and name are checked before the property is read, so an invalid pair fails
      // without touching the task.
      checkForOperationTypeAndName(op, name);
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      newList = new ArrayList();
      //Create the first variable, or add the variable to the existing list
      if(list.size() == 0)
      {
         // With no existing start/finish variables, the stored value is just the single created
         // entry, with no "|" join.
         newValue = IdentifierParser.createEAWFVariable(op,name,value);
      }
      else
      {
         newList = addWFMEAWFValues(list, op, name, value, params);
         // Otherwise all entries returned by addWFMEAWFValues are joined with "|" as the
         // separator.
         newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),"|");
      }
      setDeployTaskPropertyValue(deployTask, propertyName, newValue);
   }
   /**
    * Adds the specified array of WFMOperationNameValue objects to the task
    * @param deployTask
    * @param propertyName
    * @param values
    * @param params
    * @throws InvalidOperationException
    * @throws InvalidVariableException
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   protected static void addDeployTaskEAWFVariableValue(DeployTaskType deployTask,
         DeployTaskPropertyNameType.Enum propertyName,
         WFMOperationNameValue[] values,Map<String,String> params)
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
   WFMAccessDeniedException
   {       
      String newValue = "";
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List<String> newList = new ArrayList<String>();
      //No start finish values available at this time
      if(list.size() == 0)
      {
         // values must not be null, because its length is read in both branches.
         for(int i=0; i<values.length; i++)
         {
            newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),
                  values[i].getName(), values[i].getValue()));
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),"|");
         }
      }
      //Have start finish operation variables. So add to the existing list of variables
      else
      {
         for(int i=0; i<values.length; i++)
         {
            // newList takes the list returned by the last call, and the same existing list is
            // passed to every call.
            newList = addWFMEAWFValues(list, values[i].getOperation(),values[i].getName(),
                  values[i].getValue(),params);
         }
      }
      // The stored value is rebuilt here from newList with "|" as the separator, whichever branch
      // ran.
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");      
      setDeployTaskPropertyValue(deployTask, propertyName, newValue);

   }
   /**
    * Gets the map of variable name value pairs for the specified task
    * @param urlTask
    * @param propertyName
    * @return Map
    */
   private static Map<String,String> getURLTaskNameValuePair(URLTaskType urlTask, 
         URLTaskPropertyNameType.Enum propertyName)
   {
      Map<String,String> map = null;
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      map = IdentifierParser.parseVariableValues(propertyValue);
      return map;
   }

   /***
    * Reads the pairs of key and its value from the URL task property into a map
    * for retrieval based on the key.
    * @param urlTask
    * @param propertyName
    * @return
    */
   private static Map<String,String> getNameValuePairHashMap(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName)
   {
      Map<String,String> map = Collections.synchronizedMap(new HashMap());
      String propertyValue = getURLTaskPropertyValue(urlTask,propertyName);
      map = IdentifierParser.parseVariableValues(propertyValue);
      return map;
   }
   /**
    * Set the value to the specified property value of the task
    * @param urlTask
    * @param propertyName
    * @param value
    */
   private static void setURLTaskPropertyValue(URLTaskType urlTask, 
         URLTaskPropertyNameType.Enum propertyName, String value)
   {

      URLTaskPropertyType[] properties = urlTask.getPropertyArray();
      for (int i = 0; i < properties.length; i++)
      {
         // Only the first property with a matching name is set. If no property matches, the method
         // returns without writing, and the value is dropped without any error.
         if (properties[i].getName().equals(propertyName))
         {
            properties[i].setStringValue(value);
            break;
         }
      }

   }

   /**
    * Updates the URLTask  with the new value
    * @param valueString
    * @param value
    * @param params
    * @param map
    * @param urlTask
    * @param propertyName
    * @param key
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   private static void updateURLTaskWithTheNewValue(String valueString, String value,Map<String,String> params,
         Map map,URLTaskType urlTask,URLTaskPropertyNameType.Enum propertyName,String key) 
   throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      //CV or DS type
      if(valueString != null && 
            valueString.trim().length() > 0 &&
            (valueString.startsWith("$IW_CV") || 
                  valueString.startsWith("$IW_DS")))
      {
         // Only $IW_CV and $IW_DS references reach this branch; $IW_SCRIPT is not tested here, so
         // a stored script reference takes the plain branch below. The stored reference itself is
         // put into params as a key before the resolver runs. In this branch params must therefore
         // be non-null and modifiable, and the caller sees the added entry afterwards.
         params.put(valueString, value);
         resolveConfigOrDatasourceVariableValueForSetter(valueString,params, value);
      }
      else
      {
         // This changes the caller's map and then writes every entry back. The property therefore
         // holds all changes made to this map so far, not only the change for this key.
         map.put(key, value);
         String concatenatedString = IdentifierParser.writeVariableValues(map);
         setURLTaskPropertyValue(urlTask, propertyName, concatenatedString);
      }
   }
   /**
    * Updates the specified task with the new values of the operation variables
    * @param urlTask
    * @param propertyName
    * @param values
    * @param params
    * @throws InvalidOperationException
    * @throws InvalidVariableException
    * @throws WFMAccessDeniedException 
    * @throws WFMVariableMismatchException
    */
   protected static void updateURLTaskEAWFVariable(URLTaskType urlTask, 
         URLTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values,Map<String,String> params) 
   throws InvalidOperationException, InvalidVariableException,
   WFMVariableMismatchException, WFMAccessDeniedException
   {
      String newValue = "";
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      // The new string is built from the stored one and all the values in one pass, and the
      // property is written once afterwards.
      newValue = updateWFMOpVariablesOfTask(params, values,propertyValue);
      setURLTaskPropertyValue(urlTask, propertyName, newValue);

   }
   /**
    * Update the task with new value for the "op" type of property
    * @param urlTask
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
   protected static void updateURLTaskEAWFVariable(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName, String op, String name, String value,
         Map<String,String> params) 
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
   WFMAccessDeniedException
   {
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      String newValue = "";      
      // The new string is built from the stored one, and the property is then written through the
      // private setter without the prefix check.
      newValue = updateWFMOpVariableOfTask(propertyValue, op, name, value, params);
      setURLTaskPropertyValue(urlTask, propertyName, newValue);

   }
   /**
    * Updates the specified URLTask with the new value for the passed in key and value
    * @param urlTask
    * @param propertyName
    * @param key
    * @param value 
    * @param params 
    * @throws InvalidVariableException 
    * @throws WFMAccessDeniedException 
    * @throws WFMVariableMismatchException 
    */
   protected static void updateURLTaskVariable(URLTaskType urlTask,  URLTaskPropertyNameType.Enum propertyName, 
         String key, String value, Map<String,String> params) throws InvalidVariableException, 
         WFMAccessDeniedException, WFMVariableMismatchException
   {
      //Check if the passed in key is given
      if(key == null || key.trim().length() == 0)
      {
         // A null or blank key fails with code 6100001 before the property is read, with the task
         // id as the only message argument.
         Object[] arguments = { 
               urlTask.getId()};
         String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(Pattern, arguments);
         throw new InvalidVariableException(result, 6100001);

      }
      else
      {
         String valueString = getURLTaskPropertyValue(urlTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(valueString);
         // The stored entry for the key, not the new value, decides below whether the update goes
         // to the resolver or into the property string.
         String valueEntry = checkForKeyExistsAndScripValue(key,map);

         updateURLTaskWithTheNewValue(valueEntry, value, params, map, urlTask, propertyName, key); 
      }



   }
   /**
    * Updates the URLTask with the new values provided in the list as para. of type NameValuePair
    * @param urlTask
    * @param propertyName
    * @param keyValuePair
    * @throws InvalidVariableException
    * @throws WFMAccessDeniedException
    * @throws WFMVariableMismatchException
    */
   protected static void updateURLTaskVariable(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName, 
         WFMNameValuePair[] keyValuePair, Map<String,String> params) throws InvalidVariableException,
         WFMAccessDeniedException, WFMVariableMismatchException
   {       
      String valueString = getURLTaskPropertyValue(urlTask, propertyName);
      // Both checks run before the loop, so they act before anything is written to the task.
      Map map = checkForkeysInMap(valueString, keyValuePair);        
      checkForScriptAndParamMatch(params, map);

      // Each plain entry rewrites the whole property from the shared map. With two plain pairs,
      // for example, the property is written twice, and the second write holds both new values.
      // Entries whose stored value is a $IW_CV or $IW_DS reference keep that reference in the map;
      // their new value goes to params and the resolver instead.
      for(int i=0; i< keyValuePair.length; i++)
      {     
         // The stored value comes from the map built before the loop, after earlier iterations
         // have updated it. A name missing from the map yields null, which sends the pair to the
         // plain branch, where it is put into the map.
         String value = (String)map.get(keyValuePair[i].getName());
         updateURLTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map,
               urlTask, propertyName, keyValuePair[i].getName());        
      }

   }
   /**
    * Removes the specified variable for the given task
    * @param urlTask
    * @param propertyName
    * @param name
    * @throws InvalidOperationException 
    * @throws InvalidVariableException 
    */
   protected static void removeURLTaskEAWFVariable(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName,
         String name) throws InvalidOperationException, InvalidVariableException
   {
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      String newValue = "";
      // The property is replaced by the string returned by removeTasksWFMOperationVariable,
      // through the private setter.
      newValue = removeTasksWFMOperationVariable(propertyValue, name);
      setURLTaskPropertyValue(urlTask, propertyName, newValue);

   }
   /**
    * Removes the specified variable from the given task
    * @param urlTask
    * @param propertyName
    * @param name
    */
   protected static void removeURLTaskVariable(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName, String name)
   {
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      Map map = IdentifierParser.parseVariableValues(propertyValue);
      // Removing an absent name leaves the map unchanged, but the property is still rewritten.
      map.remove(name);
      String newValue = IdentifierParser.writeVariableValues(map);
      // This writes directly through the private setter, so a stored $IW_ reference is not
      // redirected to the resolver on removal.
      setURLTaskPropertyValue(urlTask, propertyName,newValue);   
   }
   /**
    * Gets the list of name value pair variables
    * @param urlTask
    * @param propertyName
    * @param params 
    * @return
    * @throws InvalidVariableException 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    */
   protected static WFMNameValuePair[] getNameValuePairArray(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName,
         Map<String,String> params)
         throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException

   {
      Map<String,String> map = getNameValuePairHashMap(urlTask, propertyName);
      // The script check runs on the raw parsed map, before any value is resolved against params.
      checkForScriptVariable(map);
      WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
      return nameValuePair;
   }
   /**
    * Get the value of the specified variable
    * @param urlTask
    * @param propertyName
    * @param variableName
    * @param params 
    * @return value of the variable name passed as string
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    */
   protected static String getValueOfVariable
   (
         URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName,
         String variableName, 
         Map<String,String> params
   )
   throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
   {
      Map<String,String> map = getNameValuePairHashMap(urlTask, propertyName);
      return getValueOfVariableResolvingConfigValues(variableName, map, params);
   }
   /**
    * Gets the value for the property corresponding to the passed in property name
    * @param urlTask
    * @param propertyName
    * @return
    */
   protected static String getURLTaskPropertyValue(URLTaskType urlTask, URLTaskPropertyNameType.Enum propertyName)
   {     
      URLTaskPropertyType[] properties = urlTask.getPropertyArray();
      String value = "";
      for (int i = 0; i < properties.length; i++)
      {
         // The first property whose name equals the enum wins. An absent property reads as an
         // empty string.
         if (properties[i].getName().equals(propertyName))
         {
            value = properties[i].getStringValue();
            break;
         }
      }
      return value;
   }

   /**
    * Sets the value to the property corresponding to the passed in URL task and property name
    * @param urlTask
    * @param propertyName
    * @param value
    * @param params
    * @throws WFMAccessDeniedException
    */
   protected static void setURLTaskPropertyValue(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName, String value,Map<String,String> params) 
   throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String propertyValue = getURLTaskPropertyValue(urlTask,propertyName);

      // Same routing as the deploy task setter. A stored value starting with $IW_CV, $IW_DS or
      // $IW_SCRIPT is not overwritten here; the new value is handed to the resolver instead.
      // Leading spaces stop the prefix from matching, and a blank or empty stored value is always
      // treated as plain.
      if (propertyValue != null && propertyValue.trim().length() > 0 &&
            (propertyValue.startsWith("$IW_CV") || 
                  propertyValue.startsWith("$IW_DS") ||
                  propertyValue.startsWith("$IW_SCRIPT")))
      {
         resolveConfigOrDatasourceVariableValueForSetter(propertyValue,params,value);

      }
      else
      {
         // This resolves to the private three-argument overload, which writes the string directly
         // without checking the prefix again.
         setURLTaskPropertyValue(urlTask, propertyName,value); 
      }
   }
   /**
    * Adds a value to the specified key of the property name value pair
    * @param urlTask
    * @param propertyName
    * @param key
    * @param value     
    * @param params 
    * @throws WFMAccessDeniedException 
    * @throws WFMVariableMismatchException 
    * @throws InvalidVariableException 
    */
   protected static void addURLTaskVariableValue(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName, String key, String value,
         Map<String,String> params) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Same rule as the deploy task variant: a null or blank key fails with code 6100001, and
      // nothing is read or written.
      if(key == null || key.trim().length() == 0)
      {
         Object[] arguments = { 
               urlTask.getId()};
         String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(Pattern, arguments);
         throw new InvalidVariableException(result, 6100001);

      }
      else
      {
         String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(propertyValue);
         // The map returned by replaceConfigValueOfKey is the one written back, replacing the
         // whole property string.
         map = replaceConfigValueOfKey(map, params, key, value);
         String concatenatedString = IdentifierParser.writeVariableValues(map);
         setURLTaskPropertyValue(urlTask, propertyName, concatenatedString);
      }
   }
   /**
    * Adds the list of variables to the URL task
    * @param urlTask
    * @param propertyName
    * @param keyValuePair
    * @param params 
    * @throws WFMAccessDeniedException 
    * @throws WFMVariableMismatchException 
    */
   protected static void addURLTaskVariableValue(URLTaskType urlTask, 
         URLTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String,String> params) 
   throws WFMVariableMismatchException, WFMAccessDeniedException
   {      
      String valueString = getURLTaskPropertyValue(urlTask, propertyName);
      // All pairs are merged in one call, and the result is written through the private setter
      // without the prefix check.
      String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair,params);
      setURLTaskPropertyValue(urlTask, propertyName, concatenatedString);
   }

   /**
    * Get the value of the specified start finish variable
    * @param urlTask
    * @param propertyName
    * @param name
    * @param params
    * @return 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    * @throws InvalidOperationException 
    */
   protected static WFMOperationNameValue getURLTaskEAWFVariableValue(URLTaskType urlTask, 
         URLTaskPropertyNameType.Enum propertyName, String name, Map<String,String> params) 
   throws InvalidOperationException, InvalidVariableException,
   WFMVariableMismatchException, WFMAccessDeniedException
   {
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue,name,params);
      return value;
   }
   /**
    * Gets the list of start or finish operational variables
    * @param urlTask
    * @param propertyName
    * @param params 
    * @return 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    * @throws InvalidOperationException 
    */
   protected static WFMOperationNameValue[] getURLTaskEAWFVariableArray(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName, Map<String,String> params) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
   {
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
      return value;
   }

   /**
    * Add the start finish type of variable to the URL task
    * @param urlTask
    * @param propertyName
    * @param op
    * @param name
    * @param value
    * @param params 
    * @throws WFMVariableMismatchException 
    * @throws WFMAccessDeniedException 
    * @throws InvalidVariableException 
    * @throws InvalidOperationException 
    */
   protected static void addURLTaskEAWFVariableValue(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName, String op, String name, String value,
         Map<String,String> params)      
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
   WFMAccessDeniedException
   {
      List newList = null;
      String newValue = "";
      // The operation and name are checked before the property is read, so an invalid pair leaves
      // the task unchanged.
      checkForOperationTypeAndName(op, name);
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      newList = new ArrayList();
      //Create the first variable, or add the variable to the existing list
      if(list.size() == 0)
      {
         // With no existing start/finish variables, the stored value is the single created entry
         // alone.
         newValue = IdentifierParser.createEAWFVariable(op,name,value);
      }
      else
      {
         newList = addWFMEAWFValues(list, op, name, value, params);
         // Otherwise the entries returned by addWFMEAWFValues are joined with "|".
         newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),"|");
      }
      setURLTaskPropertyValue(urlTask, propertyName, newValue);
   }
   /**
    * Adds the specified array of WFMOperationNameValue objects to the task
    * @param urlTask
    * @param propertyName
    * @param values
    * @param params
    * @throws InvalidOperationException
    * @throws InvalidVariableException
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   protected static void addURLTaskEAWFVariableValue(URLTaskType urlTask,
         URLTaskPropertyNameType.Enum propertyName,
         WFMOperationNameValue[] values,Map<String,String> params)
   throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
   WFMAccessDeniedException
   {
      String newValue = "";
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List<String> newList = new ArrayList<String>();
      //No start finish values available at this time
      if(list.size() == 0)
      {
         for(int i=0; i<values.length; i++)
         {
            newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),
                  values[i].getName(), values[i].getValue()));
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(),"|");
         }
      }
      //Have start finish operation variables. So add to the existing list of variables
      else
      {
         for(int i=0; i<values.length; i++)
         {
            // newList keeps the result of the last call, and each call receives the same existing
            // list.
            newList = addWFMEAWFValues(list, values[i].getOperation(),values[i].getName(),
                  values[i].getValue(),params);
         }
      }
      // The stored value is rebuilt from newList with "|" as the separator, whichever branch ran.
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");      
      setURLTaskPropertyValue(urlTask, propertyName, newValue);

   }

   /**
    * Gets the map of variable name value pairs for the specified task
    * @param nestedWorkflowTask
    * @param propertyName
    * @return Map
    */
   private static Map<String,String> getNestedWorkflowTaskNameValuePair(NestedWorkflowTaskType nestedWorkflowTask, 
         NestedWorkflowTaskPropertyNameType.Enum propertyName)
   {
      Map<String,String> map = null;
      String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
      map = IdentifierParser.parseVariableValues(propertyValue);
      return map;
   }

   /***
    * Reads the pairs of key and its value from the nested workflow task property into a map
    * for retrieval based on the key.
    * @param nestedWorkflowTask
    * @param propertyName
    * @return
    */
   private static Map<String,String> getNameValuePairHashMap(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName)
   {
      Map<String,String> map = Collections.synchronizedMap(new HashMap());
      String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask,propertyName);
      map = IdentifierParser.parseVariableValues(propertyValue);
      return map;
   }
   /**
    * Set the value to the specified property value of the task
    * @param nestedWorkflowTask
    * @param propertyName
    * @param value
    */
   private static void setNestedWorkflowTaskPropertyValue(NestedWorkflowTaskType nestedWorkflowTask, 
         NestedWorkflowTaskPropertyNameType.Enum propertyName, String value)
   {

      NestedWorkflowTaskPropertyType[] properties = nestedWorkflowTask.getPropertyArray();
      for (int i = 0; i < properties.length; i++)
      {
         // Only the first property with a matching name is set. If no property matches, nothing is
         // written and no error is raised.
         if (properties[i].getName().equals(propertyName))
         {
            properties[i].setStringValue(value);
            break;
         }
      }

   }

}
