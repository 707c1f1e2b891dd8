package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.GroupTaskPropertyNameType;
import com.melvaza.schema.processModel.GroupTaskPropertyType;
import com.melvaza.schema.processModel.GroupTaskType;
import com.melvaza.schema.processModel.ReviewTaskPropertyNameType;
import com.melvaza.schema.processModel.ReviewTaskPropertyType;
import com.melvaza.schema.processModel.ReviewTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowUtil {

  private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class);

  /**
   * Remove the system variable name from review task started finished operation.
   * @param name Name of the system variable.
   */
  protected static void removeReviewTaskEAWFVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String name) throws InvalidOperationException, InvalidVariableException {

    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    String newValue = removeTasksWFMOperationVariable(propertyValue, name);
    setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
  }

  /**
   * Remove the user variable name from review task.
   * @param name Name of the user variable.
   */
  protected static void removeReviewTaskVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String name)  {
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    Map map = IdentifierParser.parseVariableValues(propertyValue);
    // Removing a name that is not present leaves the map unchanged, but the property is still
    // re-serialized and written back.
    map.remove(name);
    String newValue = IdentifierParser.writeVariableValues(map);
    setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
  }

  //Get the array of WFMNameValuePair in a prticular Review Task
  protected static WFMNameValuePair[] getNameValuePairArray(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    Map<String, String> map =  getNameValuePairHashMap(reviewTask, propertyName);
    // The script check runs on the parsed map before any pair is built from params.
    checkForScriptVariable(map);
    WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
    return nameValuePair;
  }

  protected static String getValueOfVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    String value = null;
    Map<String, String> map =  getNameValuePairHashMap(reviewTask, propertyName);
    value = getValueOfVariableResolvingConfigValues(variableName, map, params);
    return value;
  }

  /**
   * Returns the string value of the first property with the given name, or "" when the task has no
   * such property.
   */
  protected static String getReviewTaskPropertyValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName) {
    ReviewTaskPropertyType[] properties = reviewTask.getPropertyArray();
    String value = "";
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].getName().equals(propertyName)) {
        value = properties[i].getStringValue();
        break;
      }
    }
    return value;
  }

  protected static void setReviewTaskPropertyValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException {
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    // A stored value starting with $IW_REVIEWER is a reference, not data: the new value goes into
    // params under the referenced identifier, and the task property is left unchanged. This check
    // runs before the config, datasource and script prefixes are tested.
    if (propertyValue.startsWith("$IW_REVIEWER")) {
      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("Review item before removing the $IW_REVIEWER in it:" + propertyValue);  
      }
      String reviewItemKey = IdentifierParser.getIdentifierFromValue(propertyValue);
      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("Review item item after removing the $IW_REVIEWER in it:" + reviewItemKey);
      }
      // The identifier must already be a key in params. Otherwise the call fails with
      // WFMVariableMismatchException code 6100010 instead of adding a new param.
      if (reviewItemKey != null && params.containsKey(reviewItemKey)) {
        params.put(reviewItemKey, value);
      } else {
        Object[] arguments = {propertyValue};
        String  Pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
        String result = MessageFormat.format(Pattern, arguments);
        throw new WFMVariableMismatchException(result, 6100010);
      }
    } else if(propertyValue != null && propertyValue.trim().length() > 0 && (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") || propertyValue.startsWith("$IW_SCRIPT"))) {
      resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
    } else {
      // A plain value is written only into the first property whose name matches. If no property
      // has that name, nothing is written and no error is raised.
      ReviewTaskPropertyType[] properties = reviewTask.getPropertyArray();
      for (int i = 0; i < properties.length; i++) {
      if (properties[i].getName().equals(propertyName)) {
        properties[i].setStringValue(value);
        break;
      }
    }
   }
  }

  /**
   * adds a new user value to the review task
   * @param key Name of the variable
   * @param value Value of the variable
   */
  protected static void addReviewTaskVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

    String concatenatedString = null;
    // A null or blank key fails with InvalidVariableException code 6100001, carrying the review
    // task id, before anything is parsed.
    if (key == null || key.trim().length() == 0) {
      Object[] arguments = {reviewTask.getId()};
      String  Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
      String result = MessageFormat.format(Pattern, arguments);
      throw new InvalidVariableException(result, 6100001);
    }
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    Map map = IdentifierParser.parseVariableValues(propertyValue);
    map = replaceConfigValueOfKey(map, params, key, value);
    concatenatedString = IdentifierParser.writeVariableValues(map);
    setReviewTaskPropertyValue(reviewTask, propertyName, concatenatedString);
  }

  //Updates the review task varable.
  protected static void addReviewTaskVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException  {
    String valueString = getReviewTaskPropertyValue(reviewTask, propertyName);
    String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
    setReviewTaskPropertyValue(reviewTask, propertyName, concatenatedString);
  }

  /**
   * Returns the operation name and its values for the review task.
   */
  protected static WFMOperationNameValue getReviewTaskEAWFVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String name, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    WFMOperationNameValue value = getValueOfEAWFVariableVarName(propertyValue, name, params);
    return value;
  }

  //Get the array of WFMOperationNameValue in a prticular Review Task
  protected static WFMOperationNameValue[] getReviewTaskEAWFVariableArray(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
    return value;
  }
  /**
   * Adds the operation name and its values to the review task.
   * @param op Operation
   * @param name Name of the system vaiable.
   * @param value Value of the system variable.
   */
  protected static void addReviewTaskEAWFVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String op, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    String newValue = "";
    String propertyValue = null;
    
    // Operation type and name are checked before the property is read, so an invalid request
    // leaves the task untouched.
    checkForOperationTypeAndName(op, name);
    
    propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);

    List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
    List newList = new ArrayList<String>();
    
    // With no existing operations, the property becomes the single created variable string, with
    // no "|" separator.
    if (list.size() == 0) { //there are no operations.
      //start and finish operation values
      newValue = IdentifierParser.createEAWFVariable(op, name, value);
    } else {
       newList = addWFMEAWFValues(list, op, name, value, params);
       // Existing operations are merged and re-joined with "|" between entries.
       newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    }
    setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
  }

  //Updates the review task varable with the given operation values.
  protected static void addReviewTaskEAWFVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    String newValue = "";
    String propertyValue = null;
    propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
    List<String> newList = new ArrayList<String>();
    if (list.size() == 0) { //there are no operations.
      // With no existing operations, each given value becomes one variable string, in array order,
      // joined with "|".
      for (int i=0; i<values.length; i++) { //adding start and finish operation values
        newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(), values[i].getValue()));
        newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
      }
    } else {
        for(int i=0; i<values.length; i++) {
          newList = addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(), params);
        }

    }
    newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
  }

  /**
   * Returns the list of users added as sharedby to the GroupTask
   */
  protected static List getSharedByUsers(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {
    // "Users" and "Groups" are the keys used in the parsed shared-by map. Reads and updates must
    // use the same spelling.
    return getUsers0rGroupsList(groupTask, propertyName, "Users", params);
  }

  /**
   * Returns the list of groups added as sharedby to the GroupTask
   */
  protected static List getSharedByGroups(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {

    return getUsers0rGroupsList(groupTask, propertyName, "Groups", params);
  }

  private static List getUsers0rGroupsList(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String usersOrGroups, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {
    String concatenatedString = getGroupTaskPropertyValue(groupTask, propertyName);
    // A blank or empty property yields a new empty list, so callers never get null for an unset
    // shared-by value.
    if (concatenatedString != null && concatenatedString.trim().length() > 0) {
      Map<String, List<Object>> sharedByMap = IdentifierParser.parseSharedByValues(concatenatedString);
      List usersOrgroupsList = sharedByMap.get(usersOrGroups);
      // The list from the parsed map is never returned directly. A resolved copy is built, so
      // references never reach callers unresolved.
      usersOrgroupsList = checkForScriptAndReplaceConfigs(usersOrgroupsList, params);
      return usersOrgroupsList;
    } else {
      return new ArrayList();
    }
  }

  /**
   * Builds a new list in the same order as the input. Plain names are copied as they are and
   * references are resolved. A null input list gives an empty list.
   */
  private static List checkForScriptAndReplaceConfigs(List usersOrGroupsList, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {
    List ugList = new ArrayList<String>();
    if (usersOrGroupsList != null) {
      for(Iterator iter = usersOrGroupsList.iterator(); iter.hasNext(); ) {
        String element = (String)iter.next();
        // Any $IW_SCRIPT entry in the shared-by list rejects the whole call with
        // WFMAccessDeniedException code 6100011. No partial list is returned.
        if (element != null && element.trim().length() > 0 && element.startsWith("$IW_SCRIPT")) {
          Object[] arguments = {element};
          String  Pattern = Bundle.getString("WFMWorkflow.AccessDenied");
          String result = MessageFormat.format(Pattern, arguments);
          throw new WFMAccessDeniedException(result, 6100011);
        } else if(element.startsWith("$IW_CV") || element.startsWith("$IW_DS")) {
          if (!params.containsKey(IdentifierParser.getIdentifierFromValue(element))) {
            Object[] arguments = {element};
            String  Pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
            String result = MessageFormat.format(Pattern, arguments);
            throw new WFMVariableMismatchException(result, 6100010);
          }
          element = params.get(IdentifierParser.getIdentifierFromValue(element));
        }
        ugList.add(element);
      }
    }
    return ugList;
  }

  /**
   * adds a list of new groups to the sharedby groups in group task
   * @param sharedByGroups list of groups to be added into sharedby groups in group task
   */
  protected static Map addSharedByGroups(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, List sharedByGroups) {
    return updateSharedByMap(groupTask, propertyName, "Groups", sharedByGroups);
  }

  /**
   * Merges new users or groups into the parsed shared-by map and returns it. The task property
   * itself is not rewritten here.
   */
  private static Map<String, List<Object>> updateSharedByMap(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String usersOrGroups, List sharedByUsersOrGroups) {
    String concatenatedString = getGroupTaskPropertyValue(groupTask, propertyName);
    Map<String, List<Object>> sharedByMap = IdentifierParser.parseSharedByValues(concatenatedString);
    List<Object> usersOrGroupsList = sharedByMap.get(usersOrGroups);

    if(usersOrGroupsList == null) {
      usersOrGroupsList = new ArrayList<Object>();
    }

    for (Iterator iter = sharedByUsersOrGroups.iterator(); iter.hasNext(); ) {
      Object element = iter.next();
      // Duplicates are skipped by equals. Existing order is kept and new entries are appended in
      // input order.
      if (!usersOrGroupsList.contains(element)) {
        usersOrGroupsList.add(element);
        // The key is put into the map only once something new is added. If the key was absent and
        // every input element was a duplicate or the input was empty, the key stays absent from
        // the returned map.
        sharedByMap.put(usersOrGroups, usersOrGroupsList);
      }
    }
    return sharedByMap;
  }

  /**
   * adds a list of new users to the sharedby users in group task
   * @param sharedByUsres list of users to be added into sharedby users in group task
   */
  protected static Map addSharedByUsers(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, List sharedByUsres) {
    return updateSharedByMap(groupTask, propertyName, "Users", sharedByUsres);

  }
  //Get the name-value map of a prticular Group Task
  private static Map<String, String> getGroupTaskNameValuePair(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName) {
    Map <String, String>map  = null;
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    return map = IdentifierParser.parseVariableValues(propertyValue);
  }
  //Get the name-value map of a prticular Group Task
  private static Map<String, String> getNameValuePairHashMap(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName) {
    Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    return  map = IdentifierParser.parseVariableValues(propertyValue);
  }

  /**
   * If no property has the given name, the call does nothing.
   */
  private static void setGroupTaskPropertyValue(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String value) {
    GroupTaskPropertyType[] properties = groupTask.getPropertyArray();
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].getName().equals(propertyName)) {
        properties[i].setStringValue(value);
        break;
      }
    }
  }

  //Main use is to update the map with new value and update the task with new values of custom variable
  private static void updateGroupTaskWithTheNewValue(String valueEntry, String value, Map<String,String> params, Map map, GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException {
    String concatenatedString = null;
    // If the current entry is a config or datasource reference, the new value goes to params under
    // the raw reference string and then to the resolver. The task property is not touched.
    if (valueEntry != null && valueEntry.trim().length() > 0 && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))) {
      params.put(valueEntry, value);
      resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
    } else {
      // Otherwise the whole map is written back, so each call rewrites every variable of the
      // property and not just this key.
      map.put(key, value);
      concatenatedString = IdentifierParser.writeVariableValues(map);
      setGroupTaskPropertyValue(groupTask, propertyName, concatenatedString);
    }
  }
  protected static void updateGroupTaskEAWFVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    String newValue = "";
    String propertyValue = null;
    propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
    setGroupTaskPropertyValue(groupTask, propertyName, newValue);
  }

  //updateGroupTaskEAWFVariable() is the method to set the value of Task using an operation, name and value.
  protected static void updateGroupTaskEAWFVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String operation, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
    setGroupTaskPropertyValue(groupTask, propertyName, newValue);
  }

  //it will update if key already exists in the task. else will create a new one.
  protected static void updateGroupTaskVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

    String valueString = null;
    String valueEntry = null;

    // A null or blank key fails with InvalidVariableException code 6100001, carrying the task id,
    // before the property is read.
    if (key == null || key.trim().length() == 0) {
      Object[] arguments = {groupTask.getId()};
      String  Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
      String result = MessageFormat.format(Pattern, arguments);
      throw new InvalidVariableException(result, 6100001);
    }
    valueString = getGroupTaskPropertyValue(groupTask, propertyName);
    Map map = IdentifierParser.parseVariableValues(valueString);
    valueEntry = checkForKeyExistsAndScripValue(key, map);
    // If the variable is a config value, then update it there itself.
    updateGroupTaskWithTheNewValue(valueEntry, value, params, map, groupTask, propertyName, key);
  }

  //Updates the group task varable. If the variable with name already exists in the task, then update will override the value.
  protected static void updateGroupTaskVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    String valueString = getGroupTaskPropertyValue(groupTask, propertyName);
    Map map = checkForkeysInMap(valueString, keyValuePair);
    checkForScriptAndParamMatch(params, map);
    // Each pair rewrites the task from the same map. Because the map keeps every earlier update,
    // the last write holds all plain values.
    for(int i=0; i < keyValuePair.length; i++) {
      // The current stored value decides the branch. An unknown name gives null here, so it is
      // added as a new plain variable.
      String value = (String)map.get(keyValuePair[i].getName());
      //update the task value with the key value
      updateGroupTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, groupTask, propertyName, keyValuePair[i].getName());
    }
  }
  /**
   * Remove the operation name value from GroupTask.
   * @param name Name of the system variable.
   */
  protected static void removeGroupTaskEAWFVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String name) throws InvalidOperationException, InvalidVariableException {
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    String newValue = removeTasksWFMOperationVariable(propertyValue, name);
    setGroupTaskPropertyValue(groupTask, propertyName, newValue);
  }

  /**
   * Remove the username-value from GroupTask
   * @param name Name of the user variable.
   */
  protected static void removeGroupTaskVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String name)  {
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    Map map = IdentifierParser.parseVariableValues(propertyValue);
    // Removing a name that is not present leaves the map unchanged, but the property is still
    // re-serialized and written back.
    map.remove(name);
    String newValue = IdentifierParser.writeVariableValues(map);
    setGroupTaskPropertyValue(groupTask, propertyName, newValue);
  }
  //Get the array of WFMNameValuePair in a prticular Group Task
  protected static WFMNameValuePair[] getNameValuePairArray(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    Map<String, String> map =  getNameValuePairHashMap(groupTask, propertyName);
    // The script check runs on the parsed map before any pair is built from params.
    checkForScriptVariable(map);
    WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
    return nameValuePair;
  }

  protected static String getValueOfVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    String value = null;
    Map<String, String> map =  getNameValuePairHashMap(groupTask, propertyName);
    value = getValueOfVariableResolvingConfigValues(variableName, map, params);
    return value;
  }

  protected static String getGroupTaskPropertyValue(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName) {

    GroupTaskPropertyType[] properties = groupTask.getPropertyArray();
    String value = "";
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].getName().equals(propertyName)) {
        value = properties[i].getStringValue();
        break;
      }
    }
    return value;
  }
  protected static void setGroupTaskPropertyValue(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException {
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    // Group tasks have no $IW_REVIEWER branch. Only config, datasource and script references are
    // routed to the resolver.
    if(propertyValue != null && propertyValue.trim().length() > 0 && (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") || propertyValue.startsWith("$IW_SCRIPT"))) {
       resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
    } else {
       // Plain values go to the private overload, which writes only the first property with a
       // matching name.
       setGroupTaskPropertyValue(groupTask, propertyName, value);
     }
  }

}
