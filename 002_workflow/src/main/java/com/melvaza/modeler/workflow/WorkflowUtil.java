package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.CGITaskPropertyNameType;
import com.melvaza.schema.processModel.CGITaskPropertyType;
import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.DeployTaskPropertyNameType;
import com.melvaza.schema.processModel.DeployTaskPropertyType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.DummyTaskPropertyNameType;
import com.melvaza.schema.processModel.DummyTaskPropertyType;
import com.melvaza.schema.processModel.DummyTaskType;
import com.melvaza.schema.processModel.EMailTaskPropertyNameType;
import com.melvaza.schema.processModel.EMailTaskPropertyType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.EndPropertyNameType;
import com.melvaza.schema.processModel.EndPropertyType;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.ExternalTaskPropertyNameType;
import com.melvaza.schema.processModel.ExternalTaskPropertyType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.FlowPropertyNameType;
import com.melvaza.schema.processModel.FlowPropertyType;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayPropertyNameType;
import com.melvaza.schema.processModel.GatewayPropertyType;
import com.melvaza.schema.processModel.GatewayType;
import com.melvaza.schema.processModel.GroupTaskPropertyNameType;
import com.melvaza.schema.processModel.GroupTaskPropertyType;
import com.melvaza.schema.processModel.GroupTaskType;
import com.melvaza.schema.processModel.LockTaskPropertyNameType;
import com.melvaza.schema.processModel.LockTaskPropertyType;
import com.melvaza.schema.processModel.LockTaskType;
import com.melvaza.schema.processModel.MetadataTaskPropertyNameType;
import com.melvaza.schema.processModel.MetadataTaskPropertyType;
import com.melvaza.schema.processModel.MetadataTaskType;
import com.melvaza.schema.processModel.ModelPropertiesType;
import com.melvaza.schema.processModel.ModelPropertyNameType;
import com.melvaza.schema.processModel.ModelPropertyType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;
import com.melvaza.schema.processModel.ReviewTaskPropertyNameType;
import com.melvaza.schema.processModel.ReviewTaskPropertyType;
import com.melvaza.schema.processModel.ReviewTaskType;
import com.melvaza.schema.processModel.StartPropertyNameType;
import com.melvaza.schema.processModel.StartPropertyType;
import com.melvaza.schema.processModel.StartType;
import com.melvaza.schema.processModel.SubProcessType;
import com.melvaza.schema.processModel.SubmitTaskPropertyNameType;
import com.melvaza.schema.processModel.SubmitTaskPropertyType;
import com.melvaza.schema.processModel.SubmitTaskType;
import com.melvaza.schema.processModel.URLTaskPropertyNameType;
import com.melvaza.schema.processModel.URLTaskPropertyType;
import com.melvaza.schema.processModel.URLTaskType;
import com.melvaza.schema.processModel.UpdateTaskPropertyNameType;
import com.melvaza.schema.processModel.UpdateTaskPropertyType;
import com.melvaza.schema.processModel.UpdateTaskType;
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
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowUtil
{
  private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class.getName());
  
  /*
   * Builds the WFM flows for the given flows according to their type
   * */

  protected static WFMFlow[] getAllWFMFlowsOFWFMTaskOrGateWay(DiagramDocument.Diagram root ,FlowType[] flows,Map<String, String> params)
  {
    // The empty array only supplies the element type for toArray.
    WFMFlow [] allflows = new WFMFlow[0];
    ArrayList<WFMFlow> allFlowsList = new ArrayList<WFMFlow>();
    getThelistofAllWFMFlowsOfWFMTaskOrGateWay(root,flows,allFlowsList,params);
    allflows = allFlowsList.toArray(allflows);
    return allflows;
  }
  /**
   * Each "|"-separated element must hold "operation:name" and may add "=value". An element without
   * ":" makes the second nextToken throw NoSuchElementException. StringTokenizer skips empty
   * tokens, so "||" adds nothing. Example: "start:x=1|finish:y" gives (start, x, "1") and (finish,
   * y, null).
   */
  protected static List<WFMOperationNameValue> parseStartFinishOpValues(String concatenatedString)throws InvalidOperationException, InvalidVariableException
  {

    List<WFMOperationNameValue> list = Collections.synchronizedList(new ArrayList());
    StringTokenizer token = new StringTokenizer(concatenatedString,"|");

    while(token.hasMoreTokens())
    {
    String element =token.nextToken();
    StringTokenizer operand = new StringTokenizer(element,":");
    String operation = operand.nextToken();

    // Only the second ":" token is kept, so "op:n=a:b" yields name "n" and value "a".
    String variableEle = operand.nextToken();

    StringTokenizer variableEleTok = new StringTokenizer(variableEle,"=");

    String name = variableEleTok.nextToken();
    String value = null;
    // Only the text up to the next "=" becomes the value, so "n=b=c" stores "b". A missing "="
    // leaves the value null.
    if(variableEleTok.hasMoreTokens())
    value = variableEleTok.nextToken();

      WFMOperationNameValue variable = new WFMOperationNameValue(operation,name,value);
      list.add(variable);
    

    }

    return list;
  }


  /**
   * Appends to the caller's list; it is not cleared first. The type comparison is case-sensitive,
   * and a gateway of any other type is skipped. A gateway with several GATEWAY_TYPE properties is
   * added once per matching property.
   */
  protected static void getThelistofAllWFMGateways(DiagramDocument.Diagram root,GatewayType[] allgates,ArrayList<WFMGateway> allGatesList, Map<String, String> params)
  {
    for(int i=0;i<allgates.length;i++)
    {
      GatewayPropertyType [] properties =  allgates[i].getPropertyArray();

      for(int j=0;j<properties.length;j++)
      {
        if(properties[j].getName().equals(GatewayPropertyNameType.GATEWAY_TYPE))
        {
        if(properties[j].getStringValue().equals("AND"))
        {
          WFMAndGatewayImpl andGateway = new WFMAndGatewayImpl(root,allgates[i],params);
          allGatesList.add(andGateway);
        }
        else if(properties[j].getStringValue().equals("OR"))
        {
          WFMOrGatewayImpl orGateway = new WFMOrGatewayImpl(root,allgates[i],params);
          allGatesList.add(orGateway);
        }
        else if(properties[j].getStringValue().equals("NOT"))
        {
          WFMNotGatewayImpl notGateway = new WFMNotGatewayImpl(root,allgates[i],params);
          allGatesList.add(notGateway);
        }
        }
        
      }
      
    }
  }
  /*
   *  Gets the WFM Flows For Esprit Flows
   * */

  private static void getThelistofAllWFMFlowsOfWFMTaskOrGateWay(DiagramDocument.Diagram root,FlowType[] flows,ArrayList<WFMFlow> allFlowsList,Map<String, String> params)
  {
    for(int i=0;i<flows.length;i++)
    {
      FlowPropertyType[] properties = flows[i].getPropertyArray();
      for(int j=0;j<properties.length;j++)
      {
        if(properties[j].getName().equals(FlowPropertyNameType.TYPE))
        {
          if(properties[j].getStringValue().equals("Default"))
          {
          WFMDefaultFlowImpl defaultLink = new WFMDefaultFlowImpl(root,flows[i],params);
          allFlowsList.add(defaultLink);
          }
          else if(properties[j].getStringValue().equals("Reset"))
          {
          WFMResetFlowImpl resetLink = new WFMResetFlowImpl(root,flows[i],params);
          allFlowsList.add(resetLink);
          }
          else if(properties[j].getStringValue().equals("Inactivate"))
          {
          WFMInactivateFlowImpl inactivateLink = new WFMInactivateFlowImpl(root,flows[i],params);
          allFlowsList.add(inactivateLink);
          }
          else if(properties[j].getStringValue().equals("Success"))
          {
          WFMSuccessFlowImpl successLink = new WFMSuccessFlowImpl(root,flows[i],params);
          allFlowsList.add(successLink);
          }
          else if(properties[j].getStringValue().equals("Failure"))
          {
          WFMFailureFlowImpl failureLink = new WFMFailureFlowImpl(root,flows[i],params);
          allFlowsList.add(failureLink);
          }
          else if(properties[j].getStringValue().equals("Timeout"))
          {
          WFMTimeoutFlowImpl timeoutLink = new WFMTimeoutFlowImpl(root,flows[i],params);
          allFlowsList.add(timeoutLink);
          }
          else if(properties[j].getStringValue().equals("Conditional"))
          {
            WFMConditionalFlowImpl conditionalLink = new WFMConditionalFlowImpl(root,flows[i],params);
            allFlowsList.add(conditionalLink);
          }
        }

      }
    }
  }

  /*
   *  Appends the given file to the concatenated file string
   * */
  protected static String getTheconcatenatedStringForWFMFiles(String concatenatedFileString, WFMFile file)
  {

    if (concatenatedFileString != null)
    {
      concatenatedFileString = concatenatedFileString + "|" + file + ";";
    }
    else
    {
      concatenatedFileString = file + ";";
    }
    return concatenatedFileString;
  }
  //**Method to find the Normal End Tasks*//
 protected static void getAllEndTasks(EndType[] endTypeArr, List<EndType> endTasks)
    {
         for (int i = 0; i < endTypeArr.length; i++)
            {
                endTasks.add(endTypeArr[i]);
            }
  }

 //**Method to find the Normal End Tasks in the sub process Tasks*//
    protected static void getAllEndTasks(SubProcessType[] subProcessTypeArr, List<EndType> endTasks)
    {
        for (int i = 0; i < subProcessTypeArr.length; i++)
            {
                 getAllEndTasks(subProcessTypeArr[i].getEndArray(),endTasks);
                 getAllEndTasks(subProcessTypeArr[i].getSubProcessArray(),endTasks);
            }
    }
    //**Method to find the Normal Start Tasks*//
    protected static void getAllStartTasks(StartType[] startTypeArr,List<StartType> startTasks)
    {
        for (int i = 0; i < startTypeArr.length; i++)
            {
                startTasks.add(startTypeArr[i]);
            }
    }
     //**Method to find the Normal Start Tasks in the sub process Tasks*//
   protected static void getAllStartTasks(SubProcessType[] subProcessTypeArr,List<StartType> startTasks)
    {
        for (int i = 0; i < subProcessTypeArr.length; i++)
            {
                getAllStartTasks(subProcessTypeArr[i].getStartArray(),startTasks);
                getAllStartTasks(subProcessTypeArr[i].getSubProcessArray(), startTasks);
             }
  }


  /**
   * Returns all files attached to the model.
   */
  protected static WFMFile[] getAttachedFiles(DiagramDocument.Diagram root,Map<String, String> params)
  {
    WFMFile[] fileList = new WFMFile[0];
    String concatenatedFileString = getTheFilesFromModel(root);
    if (concatenatedFileString != null)
    {
      List wfmFileList = parseWFMFilesValues(concatenatedFileString);

      return (WFMFile[]) wfmFileList.toArray(new WFMFile[wfmFileList.size()]);
    }
    return fileList;
  }


/*
 *  Gets the Value of the given property
 * */
protected static  String getModelPropertiesPropertyValue(DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName)
{
  String value = "";
  ModelPropertiesType modelProp = root.getModelProperties();
  ModelPropertyType[] properties = modelProp.getPropertyArray();

  for(int i=0;i<properties.length;i++)
  {
  if(properties[i].getName().equals(propertyName))
  {
  value = properties[i].getStringValue();
  break;
  }
  }
  return value;
}

/**
 * Gets the name and value from the map and uses its to form the WFMNameValuePair
 * */
protected static WFMNameValuePair[] getNameValuePairArray(DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName,Map<String, String> params) throws WFMAccessDeniedException,WFMVariableMismatchException, InvalidVariableException
{
  Map<String, String> map = getNameValuePairHashMap(root, propertyName);
  checkForScriptVariable(map);
  return getNameValuePair(map, params);
}
private static void checkForScriptVariable(Map<String, String> map) throws WFMAccessDeniedException
{
  Iterator it = map.entrySet().iterator();
  while (it.hasNext())
  {
    Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
    String key = entry.getKey();
    String value = entry.getValue();
    if (value!=null && value.trim().length()>0)
    {
      if (value.startsWith("$IW_SCRIPT"))
      {
        Object[] arguments = { value };
        String pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(pattern, arguments);
        throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
      }
    }
  }
}
/**
 * The array is sized to the map and filled in the map's iteration order. Each value goes through
 * the same resolution as a single getter, so references and matching plain names come back
 * resolved.
 */
private static WFMNameValuePair[] getNameValuePair(Map<String, String> map, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidVariableException
{
  WFMNameValuePair[] nameValuePair;
  nameValuePair = new WFMNameValuePair[map.size()];
  int count=0;
  Iterator it = map.entrySet().iterator();
  while (it.hasNext()) 
  {
    Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
    String key = entry.getKey();
    String value = entry.getValue();
    value=resolveConfigOrDatasourceVariableValueForGetter(value, params);
    nameValuePair[count++]=new WFMNameValuePair(key,value);
  }
  return nameValuePair;
}
private static Map<String, String> getNameValuePairHashMap(DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName)
{
  String propertyValue=getModelPropertiesPropertyValue(root, propertyName);
  
  Map<String, String> map = IdentifierParser.parseVariableValues(propertyValue);
  return map;
}
protected static  String getValueOfVariable(DiagramDocument.Diagram root ,ModelPropertyNameType.Enum propertyName,String variableName,Map<String, String> params)throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
{
  Map<String, String> map = getNameValuePairHashMap(root, propertyName);
  return getValueOfVariableResolvingConfigValues(variableName, map, params);
}
/**
 * Gets the Priority (Workflow_Priority) from modelproperties
 * Priority can be any one of the 0,1,2,3,4
 * */
protected static int getWorkflowPriority(DiagramDocument.Diagram root ,ModelPropertyNameType.Enum propertyName,Map<String, String> params)throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPriorityException
{
  String priorityValue = getModelPropertiesPropertyValue(root, propertyName);
  priorityValue=resolveConfigOrDatasourceVariableValueForGetter(priorityValue, params);
  int priority = -1;
  try
  {
    priority = Integer.parseInt(priorityValue);
  }
  catch (NumberFormatException e)
  {
    // an empty or non-numeric value is refused below, like one outside 0-4
  }
  boolean priorityFound = priority >= 0 && priority <= 4;
  if(!priorityFound)
  {
    throw new InvalidPriorityException(Bundle.getString("WFMWorkflow.InvalidPriority"), ErrorCode.INVALID_PRIORITY);
  }
  return priority;
}

/*
 *  Sets the Value of the given property
 * */

    protected static void setModelPropertiesPropertyValue(DiagramDocument.Diagram root ,ModelPropertyNameType.Enum propertyName,String value,Map<String, String> params)throws WFMAccessDeniedException, WFMVariableMismatchException
    {
      String propertyValue=getModelPropertiesPropertyValue(root,propertyName);
      if(propertyValue!=null && propertyValue.trim().length()>0)
      {
        if((propertyValue.startsWith("$IW_CV"))
           ||(propertyValue.startsWith("$IW_DS"))
           ||(propertyValue.startsWith("$IW_SCRIPT")))
           resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params,value);
        else
        setModelPropertiesPropertyValue(root,propertyName,value); 
      }
      else
      setModelPropertiesPropertyValue(root,propertyName,value); 
    }
  /**
   * Only the first property with the given name is changed. If none matches, the model is left as
   * is without error.
   */
  protected static void setModelPropertiesPropertyValue(DiagramDocument.Diagram root,ModelPropertyNameType.Enum propertyName,String value)
  {
    ModelPropertiesType modelProp = root.getModelProperties();
    ModelPropertyType[] properties = modelProp.getPropertyArray();

    for(int i=0;i<properties.length;i++)
    {
    if(properties[i].getName().equals(propertyName))
    {
    properties[i].setStringValue(value);
    break;
    }
    }
  }
    /*
     * The element could be in any of the following forms
     * $IW_CV_key
     * $IW_DS_key
     * $IW_SCRIPT:<expression>
     * name 
     * This method will store the given value for a config or datasource variable
     * */
    protected static void resolveConfigOrDatasourceVariableValueForSetter(String propertyValue, Map<String, String> params,String value) throws WFMVariableMismatchException, WFMAccessDeniedException
    {
      if(propertyValue.startsWith("$IW_CV")||propertyValue.startsWith("$IW_DS"))
      {
        if (LOGGER.isDebugEnabled())
        {
        LOGGER.debug("Config/DataSource item before removing the $IW_CV/$IW_DS in it:" + propertyValue);
        }
        String ConfigItemKey=IdentifierParser.getIdentifierFromValue(propertyValue);
        if (LOGGER.isDebugEnabled())
        {
        LOGGER.debug("Config/DataSource item after removing the $IW_CV/$IW_DS in it:" + ConfigItemKey);
        }
        if(ConfigItemKey==null || (!params.containsKey(ConfigItemKey)))
        {
          Object[] arguments = { propertyValue};
          String pattern= Bundle.getString("WFMWorkflow.WFMVariableMismatch");
          String result = MessageFormat.format(pattern, arguments);
          throw new WFMVariableMismatchException(result,ErrorCode.VARIABLE_MISMATCH);
        }
        params.put(ConfigItemKey, value);
        
      }
      else if(propertyValue.startsWith("$IW_SCRIPT"))
      {
        Object[] arguments = { propertyValue};
        String pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(pattern, arguments);
        throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
      }
  }
    /**
     * Adds the Set of Values in the name value pair to the current custom variables
     * then form model with the values added 
     * */
    protected static void addVariablesValue(DiagramDocument.Diagram root,ModelPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair,Map<String, String> params)throws WFMVariableMismatchException, WFMAccessDeniedException
    {
      String valueString=getModelPropertiesPropertyValue(root,propertyName);
      String concatenatedString=addTheVariablesToWFMTask(valueString, keyValuePair,params);
      setModelPropertiesPropertyValue(root,propertyName,concatenatedString);
    }
  /**
   * Adds the key and value to the current custom variables
   * then form model with the values added 
   */
  protected static void addVariableValue(DiagramDocument.Diagram root,ModelPropertyNameType.Enum propertyName, String key, String value,Map<String, String> params)throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
  {
    if ((key == null) || (key.trim().length() == 0))
    {
      throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),
          ErrorCode.VARIABLE);
    }
    else
    {
        String valueString=getModelPropertiesPropertyValue(root,propertyName);
        Map map=IdentifierParser.parseVariableValues(valueString);
        map=replaceConfigValueOfKey(map, params, key, value);
        
        String concatenatedString = IdentifierParser.writeVariableValues(map);
        setModelPropertiesPropertyValue(root,propertyName,concatenatedString);
    }
  }
 
  /**
   * Set the workflow Priority to the model
   * */
  protected static  void setWorkflowPriority(DiagramDocument.Diagram root,ModelPropertyNameType.Enum propertyName,int priority,Map<String, String> params)throws InvalidPriorityException, WFMVariableMismatchException, WFMAccessDeniedException
  {
    String propertyValue=getModelPropertiesPropertyValue(root,propertyName);
    if(priority < 0 || priority > 4)
      throw new InvalidPriorityException(Bundle.getString("WFMWorkflow.InvalidPriority"),ErrorCode.INVALID_PRIORITY);
    if(propertyValue!=null && propertyValue.trim().length()>0
         && ((propertyValue.startsWith("$IW_CV"))
         ||(propertyValue.startsWith("$IW_DS"))
         ||(propertyValue.startsWith("$IW_SCRIPT"))))
         resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params,String.valueOf(priority));
      else
      {
        ModelPropertiesType modelProp = root.getModelProperties();
        ModelPropertyType[] properties = modelProp.getPropertyArray();
        for (int i = 0; i < properties.length; i++)
        {
          if (properties[i].getName().equals(propertyName))
          {
            switch (priority)
            {
              case 0:
              {
              properties[i].setStringValue(String.valueOf(priority));
              break;
              }
              case 1:
              {
              properties[i].setStringValue(String.valueOf(priority));
              break;
              }
              case 2:
              {
              properties[i].setStringValue(String.valueOf(priority));
              break;
              }
              case 3:
              {
              properties[i].setStringValue(String.valueOf(priority));
              break;
              }
              case 4:
              {
              properties[i].setStringValue(String.valueOf(priority));
              break;
              }
              default:
                throw new InvalidPriorityException(Bundle.getString("WFMWorkflow.InvalidPriority"),ErrorCode.INVALID_PRIORITY);
            }
          }
        }
      }
  }
  /*
   * The element could be in any of the following forms
   * $IW_CV_key
   * $IW_DS_key
   * $IW_SCRIPT:<expression>
   * name 
   * This method will return the value of the given value
   * */
  protected static String resolveConfigOrDatasourceVariableValueForGetter(String propertyValue,Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException
  {

    if (propertyValue != null && propertyValue.trim().length() > 0)
    {
      if (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS"))
      {
        if (LOGGER.isDebugEnabled())
        {
        LOGGER.debug("Config/DataSource item before getting the $IW_CV/$IW_DS in it:" + propertyValue);
        }
        String ConfigItemKey=IdentifierParser.getIdentifierFromValue(propertyValue);
        if (LOGGER.isDebugEnabled())
        {
        LOGGER.debug("Config/DataSource item after getting the $IW_CV/$IW_DS in it:" + ConfigItemKey);
        }
        // A reference whose identifier is missing from params fails here, not silently resolving
        // to null.
        if(ConfigItemKey==null || (!params.containsKey(ConfigItemKey)))
        {
          Object[] arguments = { propertyValue};
          String pattern= Bundle.getString("WFMWorkflow.WFMVariableMismatch");
          String result = MessageFormat.format(pattern, arguments);
          throw new WFMVariableMismatchException(result,ErrorCode.VARIABLE_MISMATCH);
        }
        propertyValue=params.get(ConfigItemKey);
      }
      else if (propertyValue.startsWith("$IW_SCRIPT"))
      {
        Object[] arguments = { propertyValue };
        String pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(pattern, arguments);
        throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
      }
      else if (propertyValue != null && propertyValue.trim().length() > 0 && params.containsKey(propertyValue))
      {
        propertyValue =params.get(propertyValue);
      }
    }

    return propertyValue;
  }
  /**
   * Removing an absent key is not an error, but the property is still rewritten from the parsed
   * map.
   */
  protected static void removeCustomVariable(
      DiagramDocument.Diagram root,
      ModelPropertyNameType.Enum propertyName, 
      String key) 
  {
      String valueString = getModelPropertiesPropertyValue(root, propertyName);
      Map map=IdentifierParser.parseVariableValues(valueString);
      map.remove(key);
      String newValue=IdentifierParser.writeVariableValues(map);
      setModelPropertiesPropertyValue(root,propertyName,newValue);
  }
 
  /**
   * Updates the key and value to the current custom variables
   * then form model with the values updated 
   * 
   */
  protected static void updateModelCustomVariable(
        DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName, 
        String key, String value, Map<String, String> params )
    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
  {
    if ((key == null) || (key.trim().length() == 0))
    {
      throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),
          ErrorCode.VARIABLE);
    }
    else
    {
      String valueString=getModelPropertiesPropertyValue(root,propertyName);
      Map map=IdentifierParser.parseVariableValues(valueString);
      String valueEntry=checkForKeyExistsAndScriptValue(key, map);
      updateModelWithTheNewValue(valueEntry, value, params, map, root, propertyName, key);
    }
  }
private static String checkForKeyExistsAndScriptValue(String key, Map map) throws InvalidVariableException, WFMAccessDeniedException
{
  if (!map.containsKey(key))
  {
    Object[] arguments = { key};
    String pattern= Bundle.getString("WFMWorkflow.InvalidVariable.key");
    String result = MessageFormat.format(pattern, arguments);
    throw new InvalidVariableException(result,
      ErrorCode.VARIABLE);
  }
  String valueEntry=(String) map.get(key);
  if(valueEntry!=null && valueEntry.trim().length()>0)
  {
    if(valueEntry.startsWith("$IW_SCRIPT"))
    {
      Object[] arguments = { valueEntry };
      String pattern= Bundle.getString("WFMWorkflow.AccessDenied");
      String result = MessageFormat.format(pattern, arguments);
      throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
    }
  }
  return valueEntry;
}
/**
 * A $IW_CV or $IW_DS entry is updated through params and leaves the model text untouched. Any
 * other entry, including an empty one, is replaced in the map and the whole variable string is
 * rewritten.
 */
private static void updateModelWithTheNewValue(String valueEntry, String value,Map<String, String> params, Map map, DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName, String key) throws WFMVariableMismatchException, WFMAccessDeniedException
{
  if(valueEntry!=null && valueEntry.trim().length()>0)
  {
    if((valueEntry.startsWith("$IW_CV"))
        || (valueEntry.startsWith("$IW_DS")))
    {
      // The raw reference text is put into params before the key lookup below. The following call
      // then stores the same value under the resolved identifier.
      params.put(valueEntry,value);
      resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params,value);
    }
    else
    {
      map.put(key, value);
      String concatenatedString=IdentifierParser.writeVariableValues(map);
      setModelPropertiesPropertyValue(root,propertyName,concatenatedString);
    }
  }
  else
  {
    map.put(key, value);
    String concatenatedString=IdentifierParser.writeVariableValues(map);
    setModelPropertiesPropertyValue(root,propertyName,concatenatedString);
  }
}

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
			String keyEntry = entry.getKey();
			String valueEntry = entry.getValue();
			if ((valueEntry != null) && (valueEntry.trim().length() > 0))
			{
				if (valueEntry.startsWith("$IW_SCRIPT"))
				{
					Object[] arguments = { valueEntry };
					String pattern = Bundle.getString("WFMWorkflow.AccessDenied");
					String result = MessageFormat.format(pattern, arguments);
					throw new WFMAccessDeniedException(result, ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
				}
			}
        	if ((valueEntry != null) && (valueEntry.trim().length() > 0) && ((valueEntry.startsWith("$IW_CV")) || (valueEntry.startsWith("$IW_DS"))))
			{           	        	
                if(!params.containsKey(IdentifierParser.getIdentifierFromValue(valueEntry)))
                {
                	Object[] arguments = { valueEntry };
                	String pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
                 	String result = MessageFormat.format(pattern, arguments);
                	throw new WFMVariableMismatchException(result,ErrorCode.VARIABLE_MISMATCH);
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
            String valueEntry = (String)map.get(keyValuePair[i].getName());
            updateModelWithTheNewValue(valueEntry,keyValuePair[i].getValue(),params,map,root,propertyName,keyValuePair[i].getName());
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
            	String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
             	String result = MessageFormat.format(pattern, arguments);
    			throw new InvalidVariableException(result,ErrorCode.VARIABLE);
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
					String pattern = Bundle.getString("WFMWorkflow.AccessDenied");
				 	String result = MessageFormat.format(pattern, arguments);
					throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
				}
			} else {
				Object[] arguments = { variableName };
				String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(pattern, arguments);
				throw new InvalidVariableException(result,ErrorCode.VARIABLE);
			}
		} else {
			throw new InvalidVariableException(Bundle
					.getString("WFMWorkflow.InvalidVariable"),ErrorCode.VARIABLE);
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
					String pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
				 	String result = MessageFormat.format(pattern, arguments);
					throw new WFMVariableMismatchException(result,ErrorCode.VARIABLE_MISMATCH);
				}

			}
			if ((elementValue != null) && (elementValue.trim().length() > 0)
					&& (elementValue.startsWith("$IW_SCRIPT"))) {
				Object[] arguments = { elementValue };
				String pattern = Bundle.getString("WFMWorkflow.AccessDenied");
			 	String result = MessageFormat.format(pattern, arguments);
				throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
			}
		}
		for (int i = 0; i < updatedList.length; i++) {
			if (!(tempList.contains(updatedList[i].getName()))) {
				Object[] arguments = { updatedList[i].getName() };
				String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(pattern, arguments);
				throw new InvalidVariableException(result,ErrorCode.VARIABLE);
			}
		}

	}
	
	/**
	 * Returns true only when an element with this name is met. The flag is cleared on each
	 * non-matching element, and the loop stops at the first match. An empty list never enters the
	 * loop and returns false.
	 */
	private static boolean updateWFMOpVariableListBasedOnkey(
			List<WFMOperationNameValue> list, String op, String name,
			String value, Map<String, String> params)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {

		boolean elementFound = false;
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
				String pattern = Bundle.getString("WFMWorkflow.AccessDenied");
			 	String result = MessageFormat.format(pattern, arguments);
				throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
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
				String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.name");
			 	String result = MessageFormat.format(pattern, arguments);
				throw new InvalidVariableException(result,ErrorCode.VARIABLE);
			}
		return element;
    }
    
	private static void checkForOperationTypeAndName (String op, String name) throws InvalidOperationException, InvalidVariableException
	    {
	        // Only delete, append and set are accepted. The comparison is case-sensitive.
	        if ((!"delete".equals(op)) && (!"append".equals(op)) && (!"set".equals(op)))
	        {
	            Object[] arguments = { op };
	            String pattern = Bundle.getString("WFMWorkflow.InvalidOperation");
	            String result = MessageFormat.format(pattern, arguments);
	            throw new InvalidOperationException(result,ErrorCode.INVALILD_OPERATION);
	        }
	        if ((name == null) || (name.trim().length() == 0))
	        {
	            throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),ErrorCode.VARIABLE);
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
				String pattern = Bundle.getString("WFMWorkflow.AccessDenied");
				String result = MessageFormat.format(pattern, arguments);
				throw new WFMAccessDeniedException(result,ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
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
				// already holds every update. An empty updatedList leaves the property as it is.
				newList = updateWFMEAWFVariable(originalList, updatedList[i].getOperation(),updatedList[i].getName(),updatedList[i].getValue(),params);
			}
		}
		else 
		{
			// A property with no operation variables cannot be updated, even when updatedList is
			// empty.
			throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable.update"),ErrorCode.VARIABLE);
		}
		return updatedList.length == 0 ? propertyValue : IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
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
		String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.update.name");
	 	String result = MessageFormat.format(pattern, arguments);
		throw new InvalidVariableException(result,ErrorCode.VARIABLE);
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
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        String newValue = updateWFMOpVariablesOfTask(params,values, propertyValue);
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
            throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable.update"),ErrorCode.VARIABLE);
        }
        String valueString = getUserTaskPropertyValue(usertask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        String valueEntry = checkForKeyExistsAndScriptValue(key, map);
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
			String valueEntry = (String) map.get(keyValuePair[i].getName());
			updateUserTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(),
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

/*
 * Static helpers that read and write the variable strings stored in user and review task
 * properties, and walk a diagram's nested subprocesses. Task properties are serialized text; every
 * write rebuilds and replaces the whole property string.
 */
    /*
     * This method will retrieve all the variables for the given step. 
     * It returns the array of WFMNameValuePair objects.
     * 
     */
    protected static WFMNameValuePair[] getNameValuePairArray( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, Map<String, String> params ) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
        
        Map<String, String> map = getNameValuePairHashMap( usertask, propertyName );
        // The script check runs on the raw map before any name-value pairs are built, so a
        // rejected entry stops the call before params are consulted.
        checkForScriptVariable(map);
        return getNameValuePair( map, params );
    }
    
    /*
     * This method is used to get the value of a particular variableName of the task. The property name will specify the type of the variables.
     */
    protected static String getValueOfVariable( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
        Map<String,String> map = getNameValuePairHashMap( usertask, propertyName );
        // Unlike getUserTaskPropertyValue, this resolves config and datasource references through
        // params.
        return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }
    /*
     * This method fetches the value of the property of UserTaskType object without resolving any config value associated with it
     */
    protected static String getUserTaskPropertyValue( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName)
    {
        UserTaskPropertyType[] property = usertask.getPropertyArray();
        // Returns "" when no property has the given name. The first property with a matching name
        // wins.
        String value = "";
        for(int i = 0; i < property.length; i++)
        {
            if( property[i].getName().equals( propertyName ) )
            {   
                value =   property[i].getStringValue( );
                break;
            }
        }
        return value;
    }
    /*
     * This method sets a new value for the property of UserTaskType object handling possible ConfigValue reference
     */
    protected static void setUserTaskPropertyValue( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String value, Map<String, String> params) throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        // When the stored text is a $IW_CV, $IW_DS or $IW_SCRIPT reference, the new value is
        // written through the reference and the property text stays as it is. Only a literal or
        // empty property is overwritten directly.
        if(propertyValue!=null && propertyValue.trim().length()>0 &&(propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") || propertyValue.startsWith("$IW_SCRIPT")))
        {
            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        }
        else
        {
            setUserTaskPropertyValue(usertask, propertyName, value);
        }
    }
    /*
     * This method will add a new user task variable, of the type defined by the property name, to the given step/task.
     */
    protected static void addUserTaskVariableValue( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params ) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        
        // A null or blank key is rejected with code 6100001, and the message carries the task id.
        if(key == null || key.trim().length()==0)
        {
            Object [] arguments = {usertask.getId()};
            String pattern = Bundle.getString( "WFMWorkflow.InvalidVariable.Task" );
            String result = MessageFormat.format( pattern, arguments );
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        }
        
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // The whole parsed map is serialized back, so every other variable in the property is
        // rewritten along with the changed key.
        map = replaceConfigValueOfKey(map, params, key, value);
        String concatenatedString = IdentifierParser.writeVariableValues( map );   
        setUserTaskPropertyValue( usertask, propertyName, concatenatedString );
        
        
    }
    
    /**
     * This batch form has no blank-key check, unlike the single-key overload.
     */
    protected static void addUserTaskVariableValue( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params ) throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String valueString = getUserTaskPropertyValue( usertask, propertyName );
        String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
        setUserTaskPropertyValue( usertask, propertyName, concatenatedString );
    }
    
    /*
     * This method is used to fetch the value of particular operation, variable of the task given the name and operation types.
     */
    protected static WFMOperationNameValue getUserTaskEAWFVariableValue( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String name, Map<String, String> params ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        return getValueOfEAWFVariableVarName(propertyValue, name, params);
    }
    /*
     * This method is used to fetch all the variables of a particular operation type. The given property name specifies the type of the variables and operation.
     */
    protected static WFMOperationNameValue[] getUserTaskEAWFVariableArray( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, Map<String, String> params ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        return getValueOfEAWFVariableVarNames(propertyValue, params);
    }
    /*
     * This method adds an operation variable to a step/task
     */
    protected static void addUserTaskEAWFVariableValue(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, String op, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        String newValue = "";
        // Operation type and name are validated before the property is read, so an invalid pair
        // never reaches the task.
        checkForOperationTypeAndName(op, name);
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List newList = new ArrayList();
        // With no existing operation entries, the property becomes the single new variable.
        // Otherwise the new entry is merged into the parsed list and the list is joined with "|".
        if(list.size()==0)
        {
            newValue = IdentifierParser.createEAWFVariable(op, name, value);
            
        }
        else
        {
            newList = addWFMEAWFValues( list, op, name, value, params );
            newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        }
        setUserTaskPropertyValue(usertask, propertyName, newValue);
        
    }
    
    /*
     * This method adds an array of operation variables to a step/task
     */
    protected static void addUserTaskEAWFVariableValue(UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        if (values.length == 0) {
            return; // nothing to add: the stored entries stay as they are
        }
        String newValue = "";
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
        List<String> newList = new ArrayList();
        // With no existing entries, each value is turned into one variable string. The result is
        // joined with "|" after the loops, and that joined string is what gets stored in both
        // branches.
        if(list.size()==0)
        {
            for(int i = 0; i< values.length; i++)
            {
                newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(), values[i].getName(), values[i].getValue()));    
                newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
            }
        }
        else
        {
            for( int i = 0; i< values.length; i++)
            {
                newList = addWFMEAWFValues( list, values[i].getOperation(), values[i].getName(), values[i].getValue(), params );
            }
        }
        newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        setUserTaskPropertyValue(usertask, propertyName, newValue);
        
    }
    
    /**
     * Collects gateways depth-first. Top-level gateways come first, then each subprocess's own
     * gateways before those of its nested subprocesses.
     */
    protected static GatewayType[] getAllGateways(DiagramDocument.Diagram m_modelRoot)
    {
        ArrayList<GatewayType> matchingGateways = new ArrayList<GatewayType>();
        GatewayType[]  gatewayTypeArr = m_modelRoot.getGatewayArray();
        
        getAllGateways( gatewayTypeArr, matchingGateways);
        
        SubProcessType [] subProcessType = m_modelRoot.getSubProcessArray();
        
        getAllGateways(subProcessType, matchingGateways);
        // Passing a zero-length typed array makes toArray allocate a GatewayType[] of the exact
        // size.
        GatewayType[] gates = new GatewayType[0];
        gates = matchingGateways.toArray(gates);
        return gates;
    }
    private static void getAllGateways(SubProcessType [] subProcessTypeArr, List<GatewayType> matchingGateways)
  {
      for( int i = 0; i < subProcessTypeArr.length; i++)
      {
          getAllGateways(subProcessTypeArr[i].getGatewayArray(), matchingGateways);
          getAllGateways(subProcessTypeArr[i].getSubProcessArray(), matchingGateways);
      }
  }
  
    private static void getAllGateways(GatewayType[]    gatewayTypeArr, List<GatewayType> matchingGateways)
    {
        for( int i = 0; i < gatewayTypeArr.length; i++)
        {
            matchingGateways.add(gatewayTypeArr[i]);
        }
    }
    
    /**
     * Returns flows whose target ("to") equals id, searching the top level and then every nested
     * subprocess.
     */
    protected static FlowType [] getMatchingFromflows(String id, DiagramDocument.Diagram m_modelRoot)
    {
        
        ArrayList<FlowType> matchingFlows = new ArrayList<FlowType>();
        FlowType [] flowTypeArr = m_modelRoot.getFlowArray();
        getMatchingFromFlows(id, flowTypeArr, matchingFlows);
        
        
        SubProcessType [] subProcessType = m_modelRoot.getSubProcessArray();
        
        getMatchingFromFlows(id, subProcessType, matchingFlows);
        FlowType[] flows = new FlowType[0];
        flows = matchingFlows.toArray(flows);
        return flows;
    }
    
    /**
     * Returns flows whose source ("from") equals id, searching the top level and then every nested
     * subprocess.
     */
    protected static FlowType [] getMatchingToflows(String id, DiagramDocument.Diagram m_modelRoot)
    {
        ArrayList<FlowType> matchingFlows = new ArrayList<FlowType>();
        FlowType [] flowTypeArr = m_modelRoot.getFlowArray();
        getMatchingToFlows(id, flowTypeArr, matchingFlows);
        SubProcessType [] subProcessType = m_modelRoot.getSubProcessArray();
        getMatchingToFlows(id, subProcessType, matchingFlows);
        
        FlowType[] flows = new FlowType[0];
        flows = matchingFlows.toArray(flows);
        return flows;
     }

     private static FlowType [] getMatchingFromflows(String id, SubProcessType m_subProcessType)
    {
        ArrayList<FlowType> matchingFlows = new ArrayList<FlowType>();
        FlowType [] flowTypeArr = m_subProcessType.getFlowArray();
        getMatchingFromFlows(id, flowTypeArr, matchingFlows);
        SubProcessType [] subProcessType = m_subProcessType.getSubProcessArray();
        getMatchingFromFlows(id, subProcessType, matchingFlows);
        FlowType[] flows = new FlowType[0];
        flows = matchingFlows.toArray(flows);
        return flows;
     }

    private static FlowType [] getMatchingToflows(String id, SubProcessType m_subProcessType)
    {
        ArrayList<FlowType> matchingFlows = new ArrayList<FlowType>();
        FlowType [] flowTypeArr = m_subProcessType.getFlowArray();
        getMatchingToFlows(id, flowTypeArr, matchingFlows);
        SubProcessType [] subProcessType = m_subProcessType.getSubProcessArray();
        getMatchingToFlows(id, subProcessType, matchingFlows);
        FlowType[] flows = new FlowType[0];
        flows = matchingFlows.toArray(flows);
        return flows;
     }
    private static void getMatchingFromFlows(String id, SubProcessType [] subProcessTypeArr, List<FlowType> matchingFlows)
     {
         for( int i =0; i < subProcessTypeArr.length; i++)
         {
             SubProcessType subProcessType = subProcessTypeArr[i];
             getMatchingFromFlows(id, subProcessType.getFlowArray(), matchingFlows);
             getMatchingFromFlows(id, subProcessType.getSubProcessArray(), matchingFlows);
         }
     }
    private static void getMatchingToFlows(String id, SubProcessType [] subProcessTypeArr, List<FlowType> matchingFlows)
     {
         for( int i =0; i < subProcessTypeArr.length; i++)
         {
             SubProcessType subProcessType = subProcessTypeArr[i];
             getMatchingToFlows(id, subProcessType.getFlowArray(), matchingFlows);
             getMatchingToFlows(id, subProcessType.getSubProcessArray(), matchingFlows);
         }
     }
    private static void getMatchingFromFlows(String id, FlowType [] flowTypeArr, List<FlowType> matchingFlows)
    {
        for( int i = 0; i < flowTypeArr.length; i++)
        {
            // "From" matching compares getTo against id, so it collects flows that arrive at id.
            if(flowTypeArr[i].getTo().equals(id))
                matchingFlows.add(flowTypeArr[i]);
        }   
    }

    private static void getMatchingToFlows(String id, FlowType [] flowTypeArr, List<FlowType> matchingFlows)
    {
        for( int i = 0; i < flowTypeArr.length; i++)
        {
            // "To" matching compares getFrom against id, so it collects flows that leave id.
            if(flowTypeArr[i].getFrom().equals(id))
                matchingFlows.add(flowTypeArr[i]);
        }   
    }
   
    

    /**
     * Returns the reviewers of one kind, chosen by the prefix userOrGroup. Each entry has the form
     * "<prefix>-<value>". The prefix and dash are stripped, and $IW_CV/$IW_DS references are
     * resolved through params.
     */
    protected static List getAvailableUsersOrGroups(ReviewTaskType reviewTask, String userOrGroup, Map<String, String> params ) throws WFMAccessDeniedException, InvalidPropertyValueException, WFMVariableMismatchException
    {
        // The NO_OF_REVIEWERS property holds only an identifier. The actual reviewer string is
        // looked up in params under that identifier.
        String reviewers = getReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS);
        String identifier = IdentifierParser.getIdentifierFromValue(reviewers);
        String reviewerString = params.get(identifier);
        List<String> list = new ArrayList<String>();
        Vector<String> vector = IdentifierParser.getReviewOwnersVector(reviewerString);
        // This check runs before the loop, so a $IW_SCRIPT reviewer of this kind aborts the call
        // with access denied before anything is collected.
        checkForScriptInReviewers(userOrGroup, vector);
        Iterator iter = vector.iterator();
        while(iter.hasNext())
        {
            String element = (String)iter.next();
            if(element.toString().startsWith(userOrGroup))
            {
                // Every entry matching the prefix must have its dash at index 1, which allows a
                // one-character prefix only. Anything else throws code 6100006.
                if(element.indexOf("-")!=1)
                {
                    throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), ErrorCode.INVALID_AVIALABLE_GROUPS);  
                }
                
                // Drops the prefix and dash. For example, "g-$IW_CV_x" becomes "$IW_CV_x".
                String value = element.substring(2);
                // Literal values are added at once. Only references go on to the params lookup
                // below.
                if(value.startsWith("$IW_CV") || value.startsWith("$IW_DS"))
                {
                    value = IdentifierParser.getIdentifierFromValue(value);
                }
                else
                {
                    element = value;
                    list.add(element);
                    continue;
                }
                // A reference whose identifier is absent from params throws a mismatch, code
                // 6100010.
                if(!params.containsKey(value))
                {
                    Object[] arguments = {value};
                    String pattern = Bundle.getString( "WFMWorkflow.WFMVariableMismatch" );
                    String result = MessageFormat.format( pattern, arguments );
                    throw new WFMVariableMismatchException( result, ErrorCode.VARIABLE_MISMATCH );
                }
                value = params.get(value);
                // If the resolved value is null or blank, the original prefixed entry is added
                // unchanged instead of the stripped value.
                if(value != null && value.trim().length()>0)
                {
                    element = value;
                }
                list.add(element);
             }
        }
        
        return list;
    }
    
    /**
     * Rejects reviewer entries of the given kind that are $IW_SCRIPT references (code 6100011),
     * and entries whose dash is not at index 1 (code 6100006). Null or blank entries are skipped.
     */
    private static void checkForScriptInReviewers(String userOrGroup, Vector<String> vector) throws WFMAccessDeniedException, InvalidPropertyValueException
    {
        Iterator iter = vector.iterator();
        while(iter.hasNext())
        {
            String element  = (String)iter.next();
            if(element !=null && element.trim().length()>0)
            {
                if(element.startsWith(userOrGroup))
                {
                    if(element.indexOf("-")==1)
                    {
                        if(element.substring(2).startsWith("$IW_SCRIPT"))
                        {
                            Object[] arguments = {element.substring(2)};
                            String pattern = Bundle.getString( "WFMWorkflow.AccessDenied" );
                            String result = MessageFormat.format( pattern, arguments );
                            throw new WFMAccessDeniedException(result, ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);  
                        }
                    }
                    else
                    {
                        throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), ErrorCode.INVALID_AVIALABLE_GROUPS);  
                    }
                }
            }
        }
        
    }
    
    /**
     * Appends "<userOrGroup>-<name>" for each name not already among the existing reviewers of
     * that kind. Existing entries keep their order. The serialized string is returned and is not
     * written to the task here.
     */
    protected static String setReviewers( ReviewTaskType reviewTask, List usersOrgroupsList, Map<String, String> params, String userOrGroup ) throws InvalidPropertyValueException
    {
        List list = getListOfReviewUsersOrGroups(reviewTask, params, userOrGroup);
        Vector vector = getReviewOwnersVector(reviewTask, params);
        Iterator iter = usersOrgroupsList.iterator();
        while(iter.hasNext())
        {
            String element = (String) iter.next();
            // The list of existing entries is not updated inside the loop, so a name repeated in
            // usersOrgroupsList is appended once per occurrence.
            if(list.contains(userOrGroup + "-" + element))
            {
                continue;
            }
            else
            {
                vector.add(userOrGroup + "-" + element);
            }
        }
        return IdentifierParser.getReviewString(vector);
    }
    
    /**
     * Returns the distinct existing entries of the given kind, each still carrying its "<prefix>-"
     * part. A malformed entry throws code 6100006.
     */
    protected static List getListOfReviewUsersOrGroups(ReviewTaskType reviewTask, Map<String, String> params, String userOrGroup) throws InvalidPropertyValueException
    {
        Vector vector = getReviewOwnersVector(reviewTask, params);
        List<String> list = new ArrayList<String>();
        Iterator iter = vector.iterator();
        while(iter.hasNext())
        {
            String element = (String)iter.next();
            if(element.toString().startsWith(userOrGroup))
            {
                if(element.indexOf("-")!=1)
                {
                    throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), ErrorCode.INVALID_AVIALABLE_GROUPS);  
                }
                if(!list.contains(element))
                {
                    list.add(element);
                }
            }
        }
        
        return list;
    }
    
    private static Vector getReviewOwnersVector(ReviewTaskType reviewTask, Map<String, String> params)
    {
        
        // The reviewer list lives in params under the identifier named by NO_OF_REVIEWERS, not in
        // the task property itself.
        String reviewers = getReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS);
        String identifier = IdentifierParser.getIdentifierFromValue(reviewers);
        String reviewerString = params.get(identifier);
        new ArrayList<String>();
        return IdentifierParser.getReviewOwnersVector(reviewerString);
    }
    /*
    *This method will fetch the values of all the variables of the given propertyName 
    * and will return them as the map of key and values variable value
    * This method does not resolve possible config value references embedded in the variable value
    * 
    */
   private static Map<String,String> getReviewTaskNameValuePair(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName)
   {
       Map<String, String> map = null;
       String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
       // The variable values are returned as stored. No references are resolved here.
       return map =   IdentifierParser.parseVariableValues( propertyValue );
   }

   
   /*
    * This method fetches the values of the property and returns the map containing values with their name as keys
    */
   private static Map<String, String> getNameValuePairHashMap( ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName )
   {
       Map<String, String> map = Collections.synchronizedMap( new HashMap<String, String>() );
       String propertyValue = getReviewTaskPropertyValue( reviewTask, propertyName );
       return map = IdentifierParser.parseVariableValues( propertyValue );
   }
   
   /*
    * This method sets the value of the property to the passed value
    */
   private static void setReviewTaskPropertyValue( ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String value )
  {
      // Only the first property with the given name is updated. If none matches, the call changes
      // nothing.
      ReviewTaskPropertyType[] property = reviewTask.getPropertyArray();
      for(int i = 0; i < property.length; i++)
      {
          if( property[i].getName().equals( propertyName ) )
          {   
              property[i].setStringValue( value );
              break;
          }
      }
      
  }
   /*
    * This method handles the update of value of the variable with specified key
    */
   private static void updateReviewTaskWithTheNewValue( String valueEntry, String value, Map<String, String> params, Map map, ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String key ) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
    
       // When the current entry is a $IW_CV or $IW_DS reference, the new value goes into params
       // under the reference text and is written through the reference, leaving the task property
       // unchanged. Any other current entry is replaced in the map, and the whole map is written
       // back.
       if(valueEntry != null && valueEntry.trim().length()>0 && (valueEntry.startsWith("$IW_CV")|| valueEntry.startsWith("$IW_DS") ))
       {
           params.put(valueEntry, value);
           resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);    
       }
       else
       {
       map.put(key, value);
       String concatenatedString = IdentifierParser.writeVariableValues(map);
       setReviewTaskPropertyValue( reviewTask, propertyName, concatenatedString );
       }
   }
   /*
    * This method updates an array of operation variables of the review task
    */
   
   protected static void updateReviewTaskEAWFVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
        setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
        
    }
    /*
     * This method will update the variable of a particular operation
     */
    
    protected static void updateReviewTaskEAWFVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String operation , String name, String value,  Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
        String newValue = updateWFMOpVariableOfTask( propertyValue, operation, name, value, params);
        setReviewTaskPropertyValue(reviewTask, propertyName, newValue);
    }
    /*
      * This method will update user variables
      */
     protected static void updateReviewTaskVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String key, String value, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
     {
         if(key == null || key.trim().length()==0)
         {
             Object [] arguments = {reviewTask.getId()};
             String pattern = Bundle.getString( "WFMWorkflow.InvalidVariable.Task" );
             String result = MessageFormat.format( pattern, arguments );
             throw new InvalidVariableException(result, ErrorCode.VARIABLE);
         }
         
         String valueString = getReviewTaskPropertyValue(reviewTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(valueString);
         // The current entry for key decides below whether the write goes through a reference or
         // into the property.
         String valueEntry = checkForKeyExistsAndScriptValue(key, map);
         updateReviewTaskWithTheNewValue( valueEntry, value, params, map, reviewTask, propertyName, key);
         
     }
     protected static void updateReviewTaskVariable( ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
     {
     String valueString = getReviewTaskPropertyValue(reviewTask, propertyName);
     // Both checks run before the loop, so anything they reject stops the update before any entry
     // is written.
     Map map = checkForkeysInMap(valueString, keyValuePair);
     checkForScriptAndParamMatch(params, map);
     for(int i = 0; i < keyValuePair.length; i++)
     {
         // The current stored entry for this name is passed as valueEntry, which selects a
         // reference write or a direct map update.
         String valueEntry = (String)map.get(keyValuePair[i].getName());
         updateReviewTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, reviewTask, propertyName, keyValuePair[i].getName());
     }
    }
     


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
    return getNameValuePair(map, params);
  }

  protected static String getValueOfVariable(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    Map<String, String> map =  getNameValuePairHashMap(reviewTask, propertyName);
    return getValueOfVariableResolvingConfigValues(variableName, map, params);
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
        String  pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
        String result = MessageFormat.format(pattern, arguments);
        throw new WFMVariableMismatchException(result, ErrorCode.VARIABLE_MISMATCH);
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
      String  pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
      String result = MessageFormat.format(pattern, arguments);
      throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
    return getValueOfEAWFVariableVarName(propertyValue, name, params);
  }

  //Get the array of WFMOperationNameValue in a prticular Review Task
  protected static WFMOperationNameValue[] getReviewTaskEAWFVariableArray(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
    return getValueOfEAWFVariableVarNames(propertyValue, params);
  }
  /**
   * Adds the operation name and its values to the review task.
   * @param op Operation
   * @param name Name of the system vaiable.
   * @param value Value of the system variable.
   */
  protected static void addReviewTaskEAWFVariableValue(ReviewTaskType reviewTask, ReviewTaskPropertyNameType.Enum propertyName, String op, String name, String value, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    String newValue = "";
    
    // Operation type and name are checked before the property is read, so an invalid request
    // leaves the task untouched.
    checkForOperationTypeAndName(op, name);
    
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);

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
    if (values.length == 0) {
        return; // nothing to add: the stored entries stay as they are
    }
    String newValue = "";
    String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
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
    return getUsersOrGroupsList(groupTask, propertyName, "Users", params);
  }

  /**
   * Returns the list of groups added as sharedby to the GroupTask
   */
  protected static List getSharedByGroups(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {

    return getUsersOrGroupsList(groupTask, propertyName, "Groups", params);
  }

  private static List getUsersOrGroupsList(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String usersOrGroups, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException {
    String concatenatedString = getGroupTaskPropertyValue(groupTask, propertyName);
    // A blank or empty property yields a new empty list, so callers never get null for an unset
    // shared-by value.
    if (concatenatedString != null && concatenatedString.trim().length() > 0) {
      Map<String, List<Object>> sharedByMap = IdentifierParser.parseSharedByValues(concatenatedString);
      List usersOrgroupsList = sharedByMap.get(usersOrGroups);
      // The list from the parsed map is never returned directly. A resolved copy is built, so
      // references never reach callers unresolved.
      return checkForScriptAndReplaceConfigs(usersOrgroupsList, params);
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
          String  pattern = Bundle.getString("WFMWorkflow.AccessDenied");
          String result = MessageFormat.format(pattern, arguments);
          throw new WFMAccessDeniedException(result, ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
        } else if(element.startsWith("$IW_CV") || element.startsWith("$IW_DS")) {
          if (!params.containsKey(IdentifierParser.getIdentifierFromValue(element))) {
            Object[] arguments = {element};
            String  pattern = Bundle.getString("WFMWorkflow.WFMVariableMismatch");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMVariableMismatchException(result, ErrorCode.VARIABLE_MISMATCH);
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
   * @param sharedByUsers list of users to be added into sharedby users in group task
   */
  protected static Map addSharedByUsers(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, List sharedByUsers) {
    return updateSharedByMap(groupTask, propertyName, "Users", sharedByUsers);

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
    String propertyValue = getGroupTaskPropertyValue(groupTask, propertyName);
    String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
      String  pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
      String result = MessageFormat.format(pattern, arguments);
      throw new InvalidVariableException(result, ErrorCode.VARIABLE);
    }
    valueString = getGroupTaskPropertyValue(groupTask, propertyName);
    Map map = IdentifierParser.parseVariableValues(valueString);
    valueEntry = checkForKeyExistsAndScriptValue(key, map);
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
      String valueEntry = (String)map.get(keyValuePair[i].getName());
      //update the task value with the key value
      updateGroupTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, groupTask, propertyName, keyValuePair[i].getName());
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
    return getNameValuePair(map, params);
  }

  protected static String getValueOfVariable(GroupTaskType groupTask, GroupTaskPropertyNameType.Enum propertyName, String variableName, Map<String, String> params) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    Map<String, String> map =  getNameValuePairHashMap(groupTask, propertyName);
    return getValueOfVariableResolvingConfigValues(variableName, map, params);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			// The same message key and code 6100001 are used by every key check in this class, so
			// callers cannot tell group, e-mail and external tasks apart by the code.
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
		return getValueOfEAWFVariableVarName(
				propertyValue, name, params);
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
		return getValueOfEAWFVariableVarNames(
				propertyValue, params);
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
		if (values.length == 0) {
			return; // nothing to add: the stored entries stay as they are
		}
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
		// This join is what gets stored.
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
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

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
	 * The key must be non-null and not blank. checkForKeyExistsAndScriptValue runs before any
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
			String valueEntry = checkForKeyExistsAndScriptValue(key, map);
			updateEMailTaskWithTheNewValue(valueEntry, value, params, map,
					eMailTask, propertyName, key);

		} else {
			Object[] arguments = { eMailTask.getId() };
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
			String valueEntry = (String) map.get(keyValuePair[i].getName());
			updateEMailTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(),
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
		return getNameValuePair(map, params);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
		return getValueOfEAWFVariableVarName(
				propertyValue, name, params);
	}

	protected static WFMOperationNameValue[] getEMailTaskEAWFVariableArray(
			EmailTaskType eMailTask,
			EMailTaskPropertyNameType.Enum propertyName,
			Map<String, String> params) throws InvalidOperationException,
			InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		String propertyValue = getEMailTaskPropertyValue(eMailTask,
				propertyName);
		return getValueOfEAWFVariableVarNames(
				propertyValue, params);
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
		if (values.length == 0) {
			return; // nothing to add: the stored entries stay as they are
		}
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
		String propertyValue = getExternalTaskPropertyValue(externalTask,
				propertyName);
		String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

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
			String valueEntry = checkForKeyExistsAndScriptValue(key, map);
			updateExternalTaskWithTheNewValue(valueEntry, value, params, map,
					externalTask, propertyName, key);

		} else {
			Object[] arguments = { externalTask.getId() };
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
		}
	}


/*
 * Static helpers that keep task variables as text inside named task properties. Each write reads
 * the current property string, parses it, edits the parsed form and writes the whole string back.
 * The helpers hold no state between calls.
 */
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
        return getNameValuePair(map, params);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
        return getValueOfEAWFVariableVarName(propertyValue, name, params);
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
        return getValueOfEAWFVariableVarNames(propertyValue, params);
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
        if (values.length == 0) {
            return; // nothing to add: the stored entries stay as they are
        }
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
        String propertyValue = getCGITaskPropertyValue(cgiTask, propertyName);
        // The params map comes first here, unlike in the single-variable update, and the values
        // replace entries in the stored string.
        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
            String valueEntry = checkForKeyExistsAndScriptValue(variableName, map);
            updateCGITaskWithTheNewValue(valueEntry, value, params, map, cgiTask, propertyName, variableName);
        } else {
            // The message pattern gets the CGI task id as argument {0}, with the same code 6100001
            // as the other blank-name checks.
            Object[] arguments = { cgiTask.getId() };
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
        return getNameValuePair(map, params);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
        return getValueOfEAWFVariableVarName(propertyValue, name, params);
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
        return getValueOfEAWFVariableVarNames(propertyValue, params);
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
        if (values.length == 0) {
            return; // nothing to add: the stored entries stay as they are
        }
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


/*
 * Static helpers that read and rewrite one named property of a MetadataTaskType or an
 * UpdateTaskType. Each property holds its variables as one serialized string, so every change
 * reads the whole string, parses it, changes it and writes the whole string back. The
 * UpdateTaskType methods follow the same rules as their MetadataTaskType counterparts.
 */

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
        String propertyValue = getMetadataTaskPropertyValue(metadataTask, propertyName);
        // The whole EAWF property string is rebuilt from the stored value and the given values,
        // then written back in one step.
        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        }
        String valueString = getMetadataTaskPropertyValue(metadataTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        // The entry returned here decides whether the value goes to params or into the property
        // text.
        String valueEntry = checkForKeyExistsAndScriptValue(key, map);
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
            String valueEntry = (String)map.get(keyValuePair[i].getName());
            updateMetadataTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, metadataTask,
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
        return getNameValuePair(map, params);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
        return getValueOfEAWFVariableVarName(propertyValue, name, params);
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
        return getValueOfEAWFVariableVarNames(propertyValue, params);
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

        if (values.length == 0) {
            return; // nothing to add: the stored entries stay as they are
        }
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
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        }
        String valueString = getUpdateTaskPropertyValue(updateTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(valueString);
        String valueEntry = checkForKeyExistsAndScriptValue(key, map);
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
            String valueEntry = (String)map.get(keyValuePair[i].getName());
            updateUpdateTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, updateTask, propertyName,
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
        return getNameValuePair(map, params);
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
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        }
        String propertyValue = getUpdateTaskPropertyValue(updateTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        // The map returned here replaces the parsed one and is what gets serialized.
        map = replaceConfigValueOfKey(map, params, key, value);
        String concatenatedString = IdentifierParser.writeVariableValues(map);
        setUpdateTaskPropertyValue(updateTask, propertyName, concatenatedString);

    }

/*
 * Static helpers that read one named property of an update, submit or deploy task as a string,
 * change the variables encoded in it, and write the whole string back.
 */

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
		return getValueOfEAWFVariableVarName(propertyValue, name, params);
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
		return getValueOfEAWFVariableVarNames(propertyValue, params);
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
		if (values.length == 0) {
			return; // nothing to add: the stored entries stay as they are
		}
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

		String propertyValue = getSubmitTaskPropertyValue(submitTask, propertyName);
		// The whole operation string is rebuilt from the current value and the given entries, and
		// then written back in a single call.
		String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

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
            String valueEntry = checkForKeyExistsAndScriptValue(key, map);

            updateSubmitTaskWithTheNewValue(valueEntry, value, params, map, submitTask, propertyName, key);

        } else {
            Object[] arguments = { submitTask.getId()};
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException( result, ErrorCode.VARIABLE);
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
			String valueEntry = (String) map.get(keyValuePair[i].getName());
			// Each pass serialises the whole map again and writes the full property string. With n
			// pairs that are not config or datasource references, the property is rewritten n
			// times.
			updateSubmitTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, submitTask, propertyName, keyValuePair[i].getName());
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

		return getNameValuePair(map, params);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException( result, ErrorCode.VARIABLE);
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
		return getValueOfEAWFVariableVarName(propertyValue, name, params);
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
		return getValueOfEAWFVariableVarNames(propertyValue, params);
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
		if (values.length == 0) {
			return; // nothing to add: the stored entries stay as they are
		}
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

		String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
		// The whole operation string is rebuilt from the current value and the given entries, and
		// then written back in a single call.
		String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);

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
            String valueEntry = checkForKeyExistsAndScriptValue(key, map);

            updateDeployTaskWithTheNewValue(valueEntry, value, params, map, deployTask, propertyName, key);

        } else {
            Object[] arguments = { deployTask.getId()};
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
			String valueEntry = (String) map.get(keyValuePair[i].getName());
			updateDeployTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, deployTask, propertyName, keyValuePair[i].getName());
		}
	}


/*
 * Helpers that read, write, add, update and remove variables stored in deploy, URL and
 * nested workflow task properties.
 */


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
      return getNameValuePair(map, params);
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
         String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(pattern, arguments);
         throw new InvalidVariableException(result, ErrorCode.VARIABLE);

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
      // The property is replaced by the string returned by removeTasksWFMOperationVariable.
      String newValue = removeTasksWFMOperationVariable(propertyValue, name);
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
      return getValueOfEAWFVariableVarName(propertyValue,name,params);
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
      return getValueOfEAWFVariableVarNames(propertyValue, params);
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
      String newValue = "";
      // The operation and name are checked before the property is read, so an invalid pair fails
      // without touching the task.
      checkForOperationTypeAndName(op, name);
      String propertyValue = getDeployTaskPropertyValue(deployTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List newList = new ArrayList();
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
      if (values.length == 0) {
          return; // nothing to add: the stored entries stay as they are
      }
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
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      return IdentifierParser.parseVariableValues(propertyValue);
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
      String propertyValue = getURLTaskPropertyValue(urlTask,propertyName);
      return IdentifierParser.parseVariableValues(propertyValue);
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
    * @param valueEntry
    * @param value
    * @param params
    * @param map
    * @param urlTask
    * @param propertyName
    * @param key
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   private static void updateURLTaskWithTheNewValue(String valueEntry, String value,Map<String,String> params,
         Map map,URLTaskType urlTask,URLTaskPropertyNameType.Enum propertyName,String key) 
   throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      //CV or DS type
      if(valueEntry != null && 
            valueEntry.trim().length() > 0 &&
            (valueEntry.startsWith("$IW_CV") || 
                  valueEntry.startsWith("$IW_DS")))
      {
         // Only $IW_CV and $IW_DS references reach this branch; $IW_SCRIPT is not tested here, so
         // a stored script reference takes the plain branch below. The stored reference itself is
         // put into params as a key before the resolver runs. In this branch params must therefore
         // be non-null and modifiable, and the caller sees the added entry afterwards.
         params.put(valueEntry, value);
         resolveConfigOrDatasourceVariableValueForSetter(valueEntry,params, value);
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
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      // The new string is built from the stored one and all the values in one pass, and the
      // property is written once afterwards.
      String newValue = updateWFMOpVariablesOfTask(params, values,propertyValue);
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
      // The new string is built from the stored one, and the property is then written through the
      // private setter without the prefix check.
      String newValue = updateWFMOpVariableOfTask(propertyValue, op, name, value, params);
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
         String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(pattern, arguments);
         throw new InvalidVariableException(result, ErrorCode.VARIABLE);

      }
      else
      {
         String valueString = getURLTaskPropertyValue(urlTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(valueString);
         // The stored entry for the key, not the new value, decides below whether the update goes
         // to the resolver or into the property string.
         String valueEntry = checkForKeyExistsAndScriptValue(key,map);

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
         String valueEntry = (String)map.get(keyValuePair[i].getName());
         updateURLTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map,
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
      // The property is replaced by the string returned by removeTasksWFMOperationVariable,
      // through the private setter.
      String newValue = removeTasksWFMOperationVariable(propertyValue, name);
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
      return getNameValuePair(map, params);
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
         String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
         String result = MessageFormat.format(pattern, arguments);
         throw new InvalidVariableException(result, ErrorCode.VARIABLE);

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
      return getValueOfEAWFVariableVarName(propertyValue,name,params);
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
      return getValueOfEAWFVariableVarNames(propertyValue, params);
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
      String newValue = "";
      // The operation and name are checked before the property is read, so an invalid pair leaves
      // the task unchanged.
      checkForOperationTypeAndName(op, name);
      String propertyValue = getURLTaskPropertyValue(urlTask, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List newList = new ArrayList();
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
      if (values.length == 0) {
          return; // nothing to add: the stored entries stay as they are
      }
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
      String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
      return IdentifierParser.parseVariableValues(propertyValue);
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
      String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask,propertyName);
      return IdentifierParser.parseVariableValues(propertyValue);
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


/*
 * Static helpers for the variable strings kept in named properties of nested-workflow tasks and
 * lock tasks. Each update reads the whole property string, parses it, changes it, then writes the
 * whole string back. Nothing here locks, so two callers updating the same property can overwrite
 * each other.
 */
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
		String propertyValue = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		String newValue = WorkflowUtil.updateWFMOpVariablesOfTask(params, values, propertyValue);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
		}
		String valueString = WorkflowUtil.getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(valueString);
		// valueEntry is the entry currently stored for key; it decides below whether the write is
		// redirected.
		String valueEntry = checkForKeyExistsAndScriptValue(key, map);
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
			String valueEntry = (String)map.get(keyValuePair[i].getName());
			WorkflowUtil.updateNestedWorkflowTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, nestedWorkflowTask, propertyName, keyValuePair[i].getName());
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
		return WorkflowUtil.getNameValuePair(map, params);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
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
		return WorkflowUtil.getValueOfEAWFVariableVarName(propertyValue, name, params);
	}
	protected static WFMOperationNameValue[] getNestedWorkflowTaskEAWFVariableArray(NestedWorkflowTaskType nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.Enum propertyName, Map<String, String> params) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		String propertyValue = getNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName);
		return WorkflowUtil.getValueOfEAWFVariableVarNames(propertyValue, params);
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
		if (values.length == 0) {
			return; // nothing to add: the stored entries stay as they are
		}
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
		// This join decides the stored string in both branches.
		newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, propertyName, newValue);
	}
	private static Map<String, String> getLockTaskNameValuePair(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName) {
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		Map<String, String> map = IdentifierParser.parseVariableValues(propertyValue);
		return map;
	}
	/**
	 * The synchronized map is replaced by the parse result on the next assignment, so the returned
	 * map is whatever parseVariableValues gives back.
	 */
	private static Map<String, String> getNameValuePairHashMap(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName) {
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		Map<String, String> map = IdentifierParser.parseVariableValues(propertyValue);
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
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		String newValue = WorkflowUtil.updateWFMOpVariablesOfTask(params, values, propertyValue);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
		}
		String valueString = getLockTaskPropertyValue(lockTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(valueString);
		String valueEntry = WorkflowUtil.checkForKeyExistsAndScriptValue(key, map);
		WorkflowUtil.updateLockTaskWithTheNewValue(valueEntry, value, params, map, lockTask, propertyName, key);
	}
	protected static void updateLockTaskVariable(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String, String> params) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		String valueString = getLockTaskPropertyValue(lockTask, propertyName);
		// Both checks run before any pair is written, on the map as currently stored.
		Map map = checkForkeysInMap(valueString, keyValuePair);
		checkForScriptAndParamMatch(params, map);
		// The shared map gathers every literal pair, so each write stores the pairs set so far.
		for (int i = 0; i < keyValuePair.length; i++) {
			String valueEntry = (String)map.get(keyValuePair[i].getName());
			updateLockTaskWithTheNewValue(valueEntry, keyValuePair[i].getValue(), params, map, lockTask, propertyName, keyValuePair[i].getName());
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
		return getNameValuePair(map, params);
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
			String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidVariableException(result, ErrorCode.VARIABLE);
		}
		String propertyValue = WorkflowUtil.getLockTaskPropertyValue(lockTask, propertyName);
		Map map = IdentifierParser.parseVariableValues(propertyValue);
		map = replaceConfigValueOfKey(map, params, key, value);
		String concatenatedString = IdentifierParser.writeVariableValues(map);
		WorkflowUtil.setLockTaskPropertyValue(lockTask, propertyName, concatenatedString);
	}

/*
 * Helpers that read, add, update and remove variable values on lock, dummy, flow, gateway
 * and end process elements.
 */
	/**
	 * The merged string from addTheVariablesToWFMTask replaces the whole property, so the old text
	 * survives only as far as that merge keeps it.
	 */
	protected static void addLockTaskVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String,String> params)throws WFMVariableMismatchException, WFMAccessDeniedException
        {   String valueString = getLockTaskPropertyValue(lockTask, propertyName);
           
            String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
            setLockTaskPropertyValue(lockTask, propertyName, concatenatedString);
        }
        
        protected static WFMOperationNameValue getLockTaskEAWFVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String name,Map<String,String> params) throws
            InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
        {
        	String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
            return getValueOfEAWFVariableVarName(propertyValue,name, params);
        }
        
       	protected static WFMOperationNameValue[] getLockTaskEAWFVariableArray(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName,Map<String,String> params) throws
    	InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    	{
    		String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
        
    		return getValueOfEAWFVariableVarNames(propertyValue, params);
    	}
        
        /**
         * The operation and name are checked before the property is read, so if the check throws
         * nothing is read or written. With no parsed entries, the property becomes a single
         * variable from createEAWFVariable with no "|" separator. Otherwise addWFMEAWFValues
         * merges into the list and the result is joined with "|".
         */
        protected static void addLockTaskEAWFVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, String op, String name, String value,Map<String,String> params)throws
    	InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    	{
        	String newValue = "";
        	checkForOperationTypeAndName(op,name);
        
        	String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
        	List<WFMOperationNameValue> list =  parseStartFinishOpValues(propertyValue);
        	List newList = new ArrayList();
        	
        	if(list.size() == 0){
        		newValue=IdentifierParser.createEAWFVariable(op,name,value);
        	}else{
        		newList = addWFMEAWFValues(list, op, name, value, params);
        		newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        	}
    	     	
    	     setLockTaskPropertyValue(lockTask, propertyName, newValue);
    	}
	
        /**
         * Builds one "|"-joined string from values. With no existing entries, each value becomes a
         * new EAWF variable. Otherwise each value goes to addWFMEAWFValues with the parsed list,
         * and newList is replaced by every return value, so the list returned for the last element
         * is what gets joined. An empty values array leaves the property as it is.
         */
        protected static void addLockTaskEAWFVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values,Map<String,String> params)
    	throws InvalidOperationException, InvalidVariableException,
		WFMVariableMismatchException, WFMAccessDeniedException 
    	{
        	if (values.length == 0) {
        	    return; // nothing to add: the stored entries stay as they are
        	}
        	String newValue ="";
        	
        	String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
        	List<WFMOperationNameValue> list =  parseStartFinishOpValues(propertyValue);
        	List<String> newList = new ArrayList<String>();

        	if(list.size() == 0){
        		for(int i=0; i<values.length;i++){
        			newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),values[i].getName(),values[i].getValue()));
        			newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        		}
        	}else
        	{
        		for(int i=0; i<values.length;i++){
        			newList = addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(), params);
        		}
        	}
        		newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
        
	        setLockTaskPropertyValue(lockTask, propertyName, newValue);
    }
        
        private static Map<String,String> getDummyTaskNameValuePair(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName)
    	{
			Map<String,String> map =null;
			String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName );
			return map = IdentifierParser.parseVariableValues(propertyValue);
    	}
        
        private static Map<String,String> getNameValuePairHashMap(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName) {
        	Map<String,String> map = Collections.synchronizedMap(new HashMap<String, String>());
        	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName );
        	return map = IdentifierParser.parseVariableValues(propertyValue);
        }
 
        /**
         * Writes only the first property with a matching name. If none matches, nothing is written
         * and no error is raised, so the value is dropped.
         */
        private static void setDummyTaskPropertyValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String value)
        {
	        DummyTaskPropertyType[] properties = dummyTask.getPropertyArray();
	        for(int i=0;i<properties.length;i++){
	            if(properties[i].getName().equals(propertyName)){
	               properties[i].setStringValue(value);
	               break;
	            }
	        }      
        }
    
    	// Config or datasource backed entries go through the resolver; other entries are stored in the property.
    	private static void updateDummyTaskWithTheNewValue(String valueEntry, String value, Map<String,String> params, Map map, DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String key)
        throws WFMVariableMismatchException, WFMAccessDeniedException
    	{
        	// Only entries whose stored text begins exactly with "$IW_CV" or "$IW_DS" go to the
        	// resolver. The test is case-sensitive and checks the untrimmed text, so an entry with
        	// a leading space is stored directly. A "$IW_SCRIPT" entry is not routed here, unlike
        	// the four-argument setters, and takes the else branch. A null or blank entry, as for
        	// a key absent from the map, also takes the else branch, which adds the key.
        	if(valueEntry != null && valueEntry.trim().length() > 0 && (valueEntry.startsWith("$IW_CV") || valueEntry.startsWith("$IW_DS"))){
            	// params is written before the resolver runs, keyed by the reference text itself,
            	// so the caller's map holds the new value afterwards. The dummy task property
            	// keeps the reference unchanged.
            	params.put(valueEntry, value);
               	resolveConfigOrDatasourceVariableValueForSetter(valueEntry, params, value);
        	}else
        	{
         		// The map is changed in place and the whole property is rebuilt from it. When this
         		// runs in a loop over one shared map, entries written in earlier passes survive
         		// each later rewrite.
         		map.put(key, value);
          		String concatenatedString = IdentifierParser.writeVariableValues(map);
          		setDummyTaskPropertyValue(dummyTask, propertyName, concatenatedString);
        	}
    	}
    
        protected static void updateDummyTaskEAWFVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String,String> params)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    	{
        	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        	
	        // All values are merged in one call and the property is written once, with the full
	        // result replacing the old text.
	        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
	        setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
    	}
    
        protected static void updateDummyTaskEAWFVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String operation,  String name, String value, Map<String,String> params)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    	{
        	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        	String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
        	setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
    	}
    
        /**
         * A null, empty or whitespace-only key is rejected before the property is read. The
         * InvalidVariableException carries code 6100001 and the bundle message formatted with the
         * task id as its only argument.
         */
        protected static void updateDummyTaskVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String key,String value,Map<String,String> params)
        throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
        {
            
        	if(key == null || key.trim().length()==0){
      	    
            	Object[] arguments = {dummyTask.getId()};
            	String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            	String result = MessageFormat.format(pattern, arguments);
            	throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        	}

        	String valueString = getDummyTaskPropertyValue(dummyTask, propertyName );
        	Map map = IdentifierParser.parseVariableValues(valueString);
        	String valueEntry = checkForKeyExistsAndScriptValue(key, map);
        	updateDummyTaskWithTheNewValue(valueEntry, value, params, map, dummyTask, propertyName, key);
        }
        
        protected static void updateDummyTaskVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] nameValuePair, Map<String,String> params)throws InvalidVariableException,WFMAccessDeniedException, WFMVariableMismatchException
        {
            String valueString = getDummyTaskPropertyValue(dummyTask, propertyName );
            // Both checks run on the whole input before the loop, so the first entry is written
            // only after they return.
            Map map = checkForkeysInMap(valueString, nameValuePair);
            checkForScriptAndParamMatch(params, map);
            for(int i=0;i<nameValuePair.length;i++){
                // Each entry's current value is looked up by name in the shared map. That value
                // decides whether the new value goes to the resolver or into the property; a name
                // missing from the map gives null and is stored.
                String value = (String)map.get(nameValuePair[i].getName());
                updateDummyTaskWithTheNewValue(value, nameValuePair[i].getValue(), params, map, dummyTask, propertyName, nameValuePair[i].getName());
            }
            
        }
		
	protected static void removeDummyTaskEAWFVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String name)throws InvalidOperationException, InvalidVariableException
    	{
		String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
		// The string from removeTasksWFMOperationVariable replaces the whole property.
		String newValue = removeTasksWFMOperationVariable(propertyValue, name);
		setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
    	}
    
    /**
     * A name that is not present leaves the parsed map as it was, but the property is still
     * rewritten from it.
     */
    protected static void removeDummyTaskVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String name)
    {
        String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        map.remove(name);
        String newValue = IdentifierParser.writeVariableValues(map);
        setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
    }
        
    protected static WFMNameValuePair[] getNameValuePairArray(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, Map<String,String> params)
    	throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
		// checkForScriptVariable runs on the parsed map before any entry is resolved against
		// params, so if it throws no pair is built.
		Map<String, String> map = getNameValuePairHashMap(dummyTask, propertyName);
		checkForScriptVariable(map);
		return getNameValuePair(map, params);
    }
    
    protected static String getValueOfVariable(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String variableName, Map<String,String> params)
    	throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException
    {
    	Map<String, String> map = getNameValuePairHashMap(dummyTask, propertyName);
    	return getValueOfVariableResolvingConfigValues(variableName, map, params);
    }
        
    /**
     * Returns "" when no property of that name exists, so callers parse an empty string rather
     * than null. If names repeat, the first match wins.
     */
    protected static String getDummyTaskPropertyValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName)
    {
        DummyTaskPropertyType[] properties = dummyTask.getPropertyArray();
        String value = "";
        for(int i=0;i<properties.length;i++){
            if(properties[i].getName().equals(propertyName)){
                value = properties[i].getStringValue();
                break;
            }
        }      
        return value;
    }
    
    protected static void setDummyTaskPropertyValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String value, Map<String,String> params)
    throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        // When the current property is a $IW_CV, $IW_DS or $IW_SCRIPT reference, value goes to the
        // resolver and the property keeps the reference. Any other content, including "", is
        // overwritten. The prefix test is case-sensitive and does not trim.
        if(propertyValue != null && propertyValue.trim().length() > 0 && (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") || propertyValue.startsWith("$IW_SCRIPT"))){
            resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
        }else
        {
            setDummyTaskPropertyValue(dummyTask, propertyName, value);
        }
    }
    
    /**
     * Same blank-key rule and error code as updateDummyTaskVariable. The map returned by
     * replaceConfigValueOfKey is the one written back, not necessarily the one parsed.
     */
    protected static void addDummyTaskVariableValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String key, String value,Map<String,String> params)throws InvalidVariableException, WFMVariableMismatchException,
    WFMAccessDeniedException
    {
        if(key == null || key.trim().length()==0){
            
            Object[] arguments = {dummyTask.getId()};
            String pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidVariableException(result, ErrorCode.VARIABLE);
        }
    
        String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName );
        Map map = IdentifierParser.parseVariableValues(propertyValue);
        map = replaceConfigValueOfKey(map, params, key, value);
        String concatenatedString = IdentifierParser.writeVariableValues(map);
        setDummyTaskPropertyValue(dummyTask, propertyName, concatenatedString);
    }
        
    protected static void addDummyTaskVariableValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, WFMNameValuePair[] keyValuePair, Map<String,String> params)
    throws WFMVariableMismatchException,WFMAccessDeniedException
    {   
        String valueString = getDummyTaskPropertyValue(dummyTask, propertyName);
       
        // As for the lock task, the merged string replaces the whole property.
        String concatenatedString = addTheVariablesToWFMTask(valueString, keyValuePair, params);
        setDummyTaskPropertyValue(dummyTask, propertyName, concatenatedString);
    }

    protected static WFMOperationNameValue getDummyTaskEAWFVariableValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String name,Map<String,String> params) throws
        InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
    {
    	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        return getValueOfEAWFVariableVarName(propertyValue,name, params);
    }
    
   	protected static WFMOperationNameValue[] getDummyTaskEAWFVariableArray(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName,Map<String,String> params) throws
	InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
		return getValueOfEAWFVariableVarNames(propertyValue, params);
	}
    
    /**
     * Same rule as the lock task version: validate first, then either a single new variable or a
     * "|"-joined merge.
     */
    protected static void addDummyTaskEAWFVariableValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, String op, String name, String value,Map<String,String> params)throws
	InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
    	String newValue = "";
    	checkForOperationTypeAndName(op,name);
    	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
    	List<WFMOperationNameValue> list =  parseStartFinishOpValues(propertyValue);
    	List newList = new ArrayList();
    	
    	if(list.size() == 0){
    		newValue=IdentifierParser.createEAWFVariable(op,name,value);
    	}else{
    		newList = addWFMEAWFValues(list, op, name, value, params);
    		newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    	}
	     	
	     setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
	}

    /**
     * Same merge rule as the lock task overload: with existing entries, the list returned for the
     * last element is what gets joined and written.
     */
    protected static void addDummyTaskEAWFVariableValue(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values,Map<String,String> params)
	throws InvalidOperationException, InvalidVariableException,
	WFMVariableMismatchException, WFMAccessDeniedException 
	{
    	if (values.length == 0) {
    	    return; // nothing to add: the stored entries stay as they are
    	}
    	String newValue ="";
    	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
    	List<WFMOperationNameValue> list =  parseStartFinishOpValues(propertyValue);
    	List<String> newList = new ArrayList<String>();
    	if(list.size() == 0){
    		for(int i=0; i<values.length;i++){
    			newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),values[i].getName(),values[i].getValue()));
    			newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    		}
    	}else
    	{
    		for(int i=0; i<values.length;i++){
    			newList = addWFMEAWFValues(list, values[i].getOperation(), values[i].getName(), values[i].getValue(), params);
    		}
    	}
    	
    	newValue=IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    	setDummyTaskPropertyValue(dummyTask, propertyName, newValue);
	} 
    
    /**
     * Returns the name property value for the specified Flow object.
     * 
     * @param flow the Flow instance to obtain the name property value from.
     * 
     * @return the requested name property value.
     */
    protected static String getFlowName(FlowType flow)
    {
        return getFlowPropertyValue(flow, FlowPropertyNameType.NAME);
    }
    
    /**
     * Returns a Flow's property value.
     * 
     * NOTE: obtains the first instance of that property value, a single instance per property is expected
     * 
     * @param flow the Flow instance to obtain the property value from.
     * @param propertyName Property that needs to be retrieved.
     * 
     * @return the property value, if any. Empty string if the property was not found.
     */
    protected static String getFlowPropertyValue(FlowType flow, FlowPropertyNameType.Enum propertyName)
    {
        String value = "";
        FlowPropertyType[] properties = flow.getPropertyArray();
        
        for (int i = 0; i < properties.length; i++)
        {
            if (properties[i].getName().equals(propertyName))
            {
                value = properties[i].getStringValue();
                break;
            }
        }
        
        return value;
    }
    
    /**
     * Sets the property value in the property bag
     * 
     * NOTE: sets the first instance of that property value, a single instance per property is expected
     * 
     * @param flow The Flow instance that will get the property updated
     * @param propertyName The name of the property to set in the property bag
     * @param value the value of the property that is being set.
     */
    protected static void setFlowPropertyValue(FlowType flow, FlowPropertyNameType.Enum propertyName, String value)
    {
        FlowPropertyType[] properties = flow.getPropertyArray();
        for(int i=0;i<properties.length;i++){
            if(properties[i].getName().equals(propertyName)){
               properties[i].setStringValue(value);
               break;
            }
        }      
    }
    
    /**
     * Returns the name property value for the specified gateway object.
     * 
     * @param gateway the GatewayType instance to obtain the name property value from.
     * 
     * @return the requested name property value.
     */
    protected static String getGatewayName(GatewayType gateway)
    {
        return getGatewayPropertyValue(gateway, GatewayPropertyNameType.NAME);
    }
    
    /**
     * Returns a single string: the first matching property's value, or "" when none matches.
     */
    private static String getGatewayPropertyValue(GatewayType gateway, GatewayPropertyNameType.Enum propertyName)
    {
        String value = "";
        GatewayPropertyType[] properties = gateway.getPropertyArray();
        
        for (int i=0;i<properties.length;i++){
            if(properties[i].getName().equals(propertyName)){
                value = properties[i].getStringValue();
                break;
            }
        }
        return value;
    }
    
    /**
     * Writes the first matching property only; with no match the value is silently dropped. The
     * four-argument overload calls this after its reference check.
     */
    private static void setEndPropertyValue(EndType end, EndPropertyNameType.Enum propertyName, String value)
    {
        EndPropertyType[] properties = end.getPropertyArray();
        for (int i = 0; i < properties.length; i++)
        {
            if (properties[i].getName().equals(propertyName))
            {
               properties[i].setStringValue(value);
               break;
            }
        }      
    }
    
    protected static void updateEndEAWFVariable(EndType end, EndPropertyNameType.Enum propertyName, WFMOperationNameValue[] values, Map<String,String> params)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
    	String propertyValue = getEndPropertyValue(end, propertyName);
    	
        // All values are merged in one call and the end property is written once.
        String newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
        setEndPropertyValue(end, propertyName, newValue);
	}

    protected static void updateEndEAWFVariable(EndType end, EndPropertyNameType.Enum propertyName, String operation,  String name, String value, Map<String,String> params)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
    	String propertyValue = getEndPropertyValue(end, propertyName);
    	String newValue = updateWFMOpVariableOfTask(propertyValue, operation, name, value, params);
    	setEndPropertyValue(end, propertyName, newValue);
	}
    
    protected static void removeEndEAWFVariable(EndType end, EndPropertyNameType.Enum propertyName, String name)throws InvalidOperationException, InvalidVariableException
	{
    	String propertyValue = getEndPropertyValue(end, propertyName);
    	String newValue = removeTasksWFMOperationVariable(propertyValue, name);
    	setEndPropertyValue(end, propertyName, newValue);
	}
	
    /**
     * Returns "" when no property of that name exists; the first match wins.
     */
    protected static String getEndPropertyValue(EndType end, EndPropertyNameType.Enum propertyName)
	{
	    EndPropertyType[] properties = end.getPropertyArray();
	    String value = "";
	    for(int i=0;i<properties.length;i++){
	        if(properties[i].getName().equals(propertyName)){
	            value = properties[i].getStringValue();
	            break;
	        }
	    }      
	    return value;
	}
	
	protected static void setEndPropertyValue(EndType end, EndPropertyNameType.Enum propertyName, String value,Map<String,String> params)throws WFMVariableMismatchException, WFMAccessDeniedException
	{
	    String propertyValue = getEndPropertyValue(end, propertyName);
	    // Same routing as the dummy task setter: a $IW_CV, $IW_DS or $IW_SCRIPT reference stays in
	    // the property and the value goes to the resolver; anything else is overwritten.
	    if(propertyValue != null && propertyValue.trim().length() > 0 && (propertyValue.startsWith("$IW_CV") || propertyValue.startsWith("$IW_DS") || propertyValue.startsWith("$IW_SCRIPT"))){
	        resolveConfigOrDatasourceVariableValueForSetter(propertyValue, params, value);
	    }else
	    {
	        // This is the private three-argument overload, which writes the property directly with
	        // no reference check.
	        setEndPropertyValue(end, propertyName, value);
	    }
	}

	protected static WFMOperationNameValue getEndEAWFVariableValue(EndType end, EndPropertyNameType.Enum propertyName, String name,Map<String,String> params) throws
	InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		String propertyValue = getEndPropertyValue(end, propertyName);
	    return getValueOfEAWFVariableVarName(propertyValue,name, params);
	}
	

/*
 * Static helpers that read and rewrite string-valued properties on the start, end and task
 * elements of a process diagram. Each method works on the live diagram objects, so changes are
 * visible to every other holder of the same diagram.
 */


  /**
   * Reads the named property of an end element and turns its encoded string into
   * operation/name/value entries, using params for the conversion.
   */
  protected static WFMOperationNameValue[] getEndEAWFVariableArray(EndType end,
      EndPropertyNameType.Enum propertyName, Map<String, String> params)
          throws InvalidOperationException, InvalidVariableException,
          WFMAccessDeniedException, WFMVariableMismatchException {
    // An end without this property gives the same input as an empty value, assuming
    // getEndPropertyValue follows the same rule as getStartPropertyValue.
    String propertyValue = getEndPropertyValue(end, propertyName);
    return getValueOfEAWFVariableVarNames(propertyValue, params);
  }

  /**
   * This method adds a new op.|name.value string to the corresponding property of the WorkFlow variable.
   * @param end
   * @param propertyName
   * @param op
   * @param name
   * @param value
   * @param params
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   */
  protected static void addEndEAWFVariableValue(EndType end, EndPropertyNameType.Enum propertyName,
      String op, String name, String value, Map<String, String> params)
          throws InvalidOperationException, InvalidVariableException,
          WFMVariableMismatchException, WFMAccessDeniedException{

    String newValue = "";

    // Validation runs before the property is read or written. If it throws, the end element is
    // left exactly as it was.
    checkForOperationTypeAndName(op, name);

    String propertyValue = getEndPropertyValue(end, propertyName);
    // The stored property is parsed first so the new entry is merged with what is already there
    // instead of replacing it.
    List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
    List newList = new ArrayList();

    // With no existing entries the property becomes this single encoded entry, with no "|"
    // joining. Otherwise the existing entries and the new one are merged and joined with "|".
    if(list.size() == 0) {
      newValue = IdentifierParser.createEAWFVariable(op, name, value);
    } else {
      newList = addWFMEAWFValues(list, op, name, value, params);
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    }
    // The property is written once, after the new string is fully built, so a failure earlier in
    // the method changes nothing.
    setEndPropertyValue(end, propertyName, newValue);
  }



  // Adds each of the given operation/name/value entries to the end property.
  protected static void addEndEAWFVariableValue(EndType end, EndPropertyNameType.Enum propertyName,
      WFMOperationNameValue[] values, Map<String, String> params)
      throws InvalidOperationException, InvalidVariableException,
      WFMVariableMismatchException, WFMAccessDeniedException{

      // Unlike the single-entry overload, this one does not pass the operation and name through
      // checkForOperationTypeAndName. Any checks on the entries are left to addWFMEAWFValues,
      // which only runs when the property already holds entries.
      if (values.length == 0) {
          return; // nothing to add: the stored entries stay as they are
      }
      String newValue = "";
      String propertyValue = getEndPropertyValue(end, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List<String> newList = new ArrayList<String>();

      // When the property is empty, every supplied entry is encoded and collected in order. For
      // example, two entries give a final string of the first encoded entry, then "|", then the
      // second.
      if(list.size() == 0) {
          for (int i = 0; i < values.length; i++) {
          newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),
              values[i].getName(), values[i].getValue()));
             newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
          }
      } else {
          // Each pass replaces newList with the result of addWFMEAWFValues for that entry against
          // list. The string written below is therefore whatever the last call returned.
          for (int i = 0; i < values.length; i++) {
        newList = addWFMEAWFValues(list, values[i].getOperation(),
              values[i].getName(), values[i].getValue(), params);
          }
      }
      // The joined string is always rebuilt here from newList, whichever branch ran.
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
      setEndPropertyValue(end, propertyName, newValue);
  }

  /**
   * This method returns the value of a StartPropertyName
   * @param start
   * @param propertyName
   * @return
   */
  protected static String getStartPropertyValue(StartType start,
      StartPropertyNameType.Enum propertyName) {
    // The first property with a matching name wins because of the break. Later duplicates with the
    // same name are never read.
    StartPropertyType[] properties = start.getPropertyArray();
    // Returns "" rather than null when no property matches, so callers can parse the result
    // without a null check.
    String value = "";
    for(int i = 0; i < properties.length; i++) {
      if(properties[i].getName().equals(propertyName)) {
        value = properties[i].getStringValue();
        break;
      }
    }
    return value;
  }


  // Writes the given file list into the FILES property of every task that a start task leads to.
  private static void addFilesToTask(DiagramDocument.Diagram m_modelRoot,
      List newFilesList) {

    // Start elements inside subprocesses are included along with top-level ones. Every start in
    // the diagram therefore passes its files to the task it leads to.
    StartType[] m_startType = getAllStartTasks(m_modelRoot);
    for (int i = 0; i < m_startType.length; i++) {

      StartType startTask = m_startType[i];
      String startTaskId = startTask.getId();

      //to find out the Task associated with the start task.
      FlowType[] flowArr = getAllFlows(m_modelRoot);
      for (int j = 0; j < flowArr.length; j++) {
        FlowType flow = flowArr[j];
        // Only flows leaving this start are followed. A start with several outgoing flows updates
        // every task it points to, and each one gets the same file list.
        if (flow.getFrom().equals(startTaskId)) {
          //this start Task is connected to some other task.
          String startConnectedTo = flow.getTo();
          // The target may be any element type. Types not matched by the instanceof chain below,
          // and a null result, are passed over without any change.
          Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);

          if (taskObj instanceof UserTaskType) {
            UserTaskType task = (UserTaskType)taskObj;
            UserTaskPropertyType[] props = task.getPropertyArray();

            UserTaskPropertyType fileProp = null;
            String files = null;
            // There is no break, so if a task carries more than one FILES property, the last one
            // found is the one that gets overwritten.
            for (int k = 0; k < props.length; k++) {
              UserTaskPropertyType prop = props[k];
              if (prop.getName().equals(UserTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("printing the files string in addFilesToTask:" + files);
                }
                fileProp = prop;
              }
            }
            // An existing FILES property is overwritten in place, not appended to. The previous
            // file list of the task is replaced wholesale.
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              // A null result from writeWFMFilesValues leaves the task untouched. An existing
              // FILES value stays, and no empty property is created.
              if (filesStr != null){
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            } else {
              // The FILES property is created only when there is a value to store, so a task never
              // gains a FILES property without a value.
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp = task.addNewProperty();
                fileProp.setName(UserTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            }
          }
          else if (taskObj instanceof ReviewTaskType) {
            ReviewTaskType task = (ReviewTaskType)taskObj;
            ReviewTaskPropertyType[] props = task.getPropertyArray();

            ReviewTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              ReviewTaskPropertyType prop = props[k];
              if (prop.getName().equals(ReviewTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp = task.addNewProperty();
                fileProp.setName(ReviewTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            }
          }
          else if (taskObj instanceof SubmitTaskType) {
            SubmitTaskType task = (SubmitTaskType)taskObj;
            SubmitTaskPropertyType[] props = task.getPropertyArray();

            SubmitTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              SubmitTaskPropertyType prop = props[k];
              if (prop.getName().equals(SubmitTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            // Same rule as the earlier branches: overwrite the existing FILES value, or add the
            // property only when the written value is not null.
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(SubmitTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }

          }
          else if (taskObj instanceof UpdateTaskType) {
            UpdateTaskType task = (UpdateTaskType)taskObj;
            UpdateTaskPropertyType[] props = task.getPropertyArray();

            UpdateTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              UpdateTaskPropertyType prop = props[k];
              if (prop.getName().equals(UpdateTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(UpdateTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof ExternalTaskType) {
            ExternalTaskType task = (ExternalTaskType)taskObj;
            ExternalTaskPropertyType[] props = task.getPropertyArray();

                  ExternalTaskPropertyType fileProp = null;
                  String files = null;
            for (int k = 0; k < props.length; k++) {
              ExternalTaskPropertyType prop = props[k];
              if (prop.getName().equals(ExternalTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(ExternalTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof DeployTaskType) {
            DeployTaskType task = (DeployTaskType)taskObj;
            DeployTaskPropertyType[] props = task.getPropertyArray();

                    DeployTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              DeployTaskPropertyType prop = props[k];
              if (prop.getName().equals(DeployTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(DeployTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof EmailTaskType) {
            EmailTaskType task = (EmailTaskType)taskObj;
            EMailTaskPropertyType[] props = task.getPropertyArray();

            EMailTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              EMailTaskPropertyType prop = props[k];
              if (prop.getName().equals(EMailTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(EMailTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof URLTaskType) {
            URLTaskType task = (URLTaskType)taskObj;
            URLTaskPropertyType[] props = task.getPropertyArray();

            URLTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              URLTaskPropertyType prop = props[k];
              if (prop.getName().equals(URLTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(URLTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof CGITaskType) {
            CGITaskType task = (CGITaskType)taskObj;
            CGITaskPropertyType[] props = task.getPropertyArray();

            CGITaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              CGITaskPropertyType prop = props[k];
              if (prop.getName().equals(CGITaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(CGITaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof MetadataTaskType) {
            MetadataTaskType task = (MetadataTaskType)taskObj;
            MetadataTaskPropertyType[] props = task.getPropertyArray();

                    MetadataTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              MetadataTaskPropertyType prop = props[k];
              if (prop.getName().equals(MetadataTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(MetadataTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof GroupTaskType) {
            GroupTaskType task = (GroupTaskType)taskObj;
            GroupTaskPropertyType[] props = task.getPropertyArray();

                    GroupTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              GroupTaskPropertyType prop = props[k];
              if (prop.getName().equals(GroupTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(GroupTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof LockTaskType) {
            LockTaskType task = (LockTaskType)taskObj;
            LockTaskPropertyType[] props = task.getPropertyArray();

                    LockTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              LockTaskPropertyType prop = props[k];
              if (prop.getName().equals(LockTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(LockTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof NestedWorkflowTaskType) {
            NestedWorkflowTaskType task = (NestedWorkflowTaskType)taskObj;
            NestedWorkflowTaskPropertyType[] props = task.getPropertyArray();

                    NestedWorkflowTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              NestedWorkflowTaskPropertyType prop = props[k];
              if (prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(NestedWorkflowTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method returns the list of Start tasks.
   * @param m_modelRoot
   * @return array of StartTypes.
   */
  private static StartType[] getAllStartTasks(DiagramDocument.Diagram m_modelRoot) {
    ArrayList matchingStarts= new ArrayList();
    StartType[] startTypeArr = m_modelRoot.getStartArray();
    getAllStartTasks(startTypeArr, matchingStarts);
    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
    getAllStartTasks(subProcessType, matchingStarts);
    // A zero-length typed array makes toArray return a StartType[] of the right size. The cast is
    // needed because the list is raw.
    StartType[] starts = new StartType[0];
    starts = (StartType[]) matchingStarts.toArray(starts);
    return starts;
  }

  /**
   * Collects flows from the top level first and then from subprocesses, so callers can follow a
   * connection wherever it is drawn.
   */
  private static FlowType[] getAllFlows(DiagramDocument.Diagram m_modelRoot) {
    ArrayList matchingFlows= new ArrayList();
    FlowType[] flowTypeArr = m_modelRoot.getFlowArray();
    getAllFlows(flowTypeArr, matchingFlows);
    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
    getAllFlows(subProcessType, matchingFlows);
    // The typed empty array gives toArray the FlowType[] element type. With no flows anywhere, the
    // result is an empty array, never null.
    FlowType[] flows = new FlowType[0];
    flows = (FlowType[]) matchingFlows.toArray(flows);
    return flows;

  }




	/**
	 * Collects flows depth-first: the flows of each subprocess, then those of its nested
	 * subprocesses. Results are appended to matchingFlows, which is not cleared first.
	 */
	private static void getAllFlows(SubProcessType[] subProcesses, List matchingFlows)
	{
		for (int i = 0; i < subProcesses.length; i++) {
			getAllFlows(subProcesses[i].getFlowArray(), matchingFlows);
			getAllFlows(subProcesses[i].getSubProcessArray(), matchingFlows);
		}
	}

	/**
	 * Appends in array order; an empty array adds nothing.
	 */
	private static void getAllFlows(FlowType[] flows, List matchingFlows)
	{
		for (int i = 0; i < flows.length; i++) {
			FlowType flow = flows[i];
			matchingFlows.add(flow);
		}
	}

	/**
	 * Searches the top-level task arrays in the fixed order below and returns the first task whose
	 * id matches. If ids repeat across task types, this order decides which one is returned. A
	 * task with a null id throws here. The result is an Object, so callers must check its type;
	 * null means no match anywhere in the diagram.
	 */
	private static Object getMatchingTask(String checkTaskId,
			DiagramDocument.Diagram diagram) {

		// loop over all diagram user tasks and get the matching task
		UserTaskType[] userTasks = diagram.getUserTaskArray();
		for (int i = 0; i < userTasks.length; i++) {
			UserTaskType task = userTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		CGITaskType[] cgiTasks = diagram.getCGITaskArray();
		for (int i = 0; i < cgiTasks.length; i++) {
			CGITaskType task = cgiTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		DeployTaskType[] deployTasks = diagram.getDeployTaskArray();
		for (int i = 0; i < deployTasks.length; i++) {
			DeployTaskType task = deployTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		DummyTaskType[] dummyTasks = diagram.getDummyTaskArray();
		for (int i = 0; i < dummyTasks.length; i++) {
			DummyTaskType task = dummyTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		EmailTaskType[] emailTasks = diagram.getEmailTaskArray();
		for (int i = 0; i < emailTasks.length; i++) {
			EmailTaskType task = emailTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		EndType[] endTasks = diagram.getEndArray();
		for (int i = 0; i < endTasks.length; i++) {
			EndType task = endTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		ExternalTaskType[] externalTasks = diagram.getExternalTaskArray();
		for (int i = 0; i < externalTasks.length; i++) {
			ExternalTaskType task = externalTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		GroupTaskType[] groupTasks = diagram.getGroupTaskArray();
		for (int i = 0; i < groupTasks.length; i++) {
			GroupTaskType task = groupTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		LockTaskType[] lockTasks = diagram.getLockTaskArray();
		for (int i = 0; i < lockTasks.length; i++) {
			LockTaskType task = lockTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		MetadataTaskType[] metadataTasks = diagram.getMetadataTaskArray();
		for (int i = 0; i < metadataTasks.length; i++) {
			MetadataTaskType task = metadataTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		NestedWorkflowTaskType[] processTasks = diagram.getNestedWorkflowArray();
		for (int i = 0; i < processTasks.length; i++) {
			NestedWorkflowTaskType task = processTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		ReviewTaskType[] reviewTasks = diagram.getReviewTaskArray();
		for (int i = 0; i < reviewTasks.length; i++) {
			ReviewTaskType task = reviewTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		SubmitTaskType[] submitTasks = diagram.getSubmitTaskArray();
		for (int i = 0; i < submitTasks.length; i++) {
			SubmitTaskType task = submitTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		UpdateTaskType[] updateTasks = diagram.getUpdateTaskArray();
		for (int i = 0; i < updateTasks.length; i++) {
			UpdateTaskType task = updateTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		URLTaskType[] urlTasks = diagram.getURLTaskArray();
		for (int i = 0; i < urlTasks.length; i++) {
			URLTaskType task = urlTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		// Now we need to loop through subprocess tasks to look for the task we
		// need
		SubProcessType[] subProcesses = diagram.getSubProcessArray();
		// Reached only when no top-level task matches, so top-level tasks always win over tasks
		// inside subprocesses.
		return getMatchingTask(checkTaskId, subProcesses);

	}


	/**
	 * Depth-first: all tasks of one subprocess are checked, then its nested subprocesses, before
	 * the next sibling. An empty array returns null.
	 */
	private static Object getMatchingTask(String checkTaskId, SubProcessType[] subProcesses) {
        int j = 0;
        SubProcessType subProcess;
        while (j < subProcesses.length) {
            subProcess = subProcesses[j];

            UserTaskType[] userTasks = subProcess.getUserTaskArray();
            for (int i = 0; i < userTasks.length; i++) {
                UserTaskType task = userTasks[i];

                if (task.getId().equals(checkTaskId)) {
                   return task;
                }
            }

            CGITaskType[] cgiTasks = subProcess.getCGITaskArray();
            for (int i = 0; i < cgiTasks.length; i++) {
                CGITaskType task = cgiTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            DeployTaskType[] deployTasks = subProcess.getDeployTaskArray();
            for (int i = 0; i < deployTasks.length; i++) {
                DeployTaskType task = deployTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            DummyTaskType[] dummyTasks = subProcess.getDummyTaskArray();
            for (int i = 0; i < dummyTasks.length; i++) {
                DummyTaskType task = dummyTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            EmailTaskType[] emailTasks = subProcess.getEmailTaskArray();
            for (int i = 0; i < emailTasks.length; i++) {
                EmailTaskType task = emailTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            EndType[] endTasks = subProcess.getEndArray();
            for (int i = 0; i < endTasks.length; i++) {
                EndType task = endTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            ExternalTaskType[] externalTasks = subProcess.getExternalTaskArray();
            for (int i = 0; i < externalTasks.length; i++) {
                ExternalTaskType task = externalTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            GroupTaskType[] groupTasks = subProcess.getGroupTaskArray();
            for (int i = 0; i < groupTasks.length; i++) {
                GroupTaskType task = groupTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            LockTaskType[] lockTasks = subProcess.getLockTaskArray();
            for (int i = 0; i < lockTasks.length; i++) {
                LockTaskType task = lockTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            MetadataTaskType[] metadataTasks = subProcess.getMetadataTaskArray();
            for (int i = 0; i < metadataTasks.length; i++) {
                MetadataTaskType task = metadataTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            NestedWorkflowTaskType[] processTasks = subProcess.getNestedWorkflowArray();
            for (int i = 0; i < processTasks.length; i++) {
                NestedWorkflowTaskType task = processTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            ReviewTaskType[] reviewTasks = subProcess.getReviewTaskArray();
            for (int i = 0; i < reviewTasks.length; i++) {
                ReviewTaskType task = reviewTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            SubmitTaskType[] submitTasks = subProcess.getSubmitTaskArray();
            for (int i = 0; i < submitTasks.length; i++) {
                SubmitTaskType task = submitTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            UpdateTaskType[] updateTasks = subProcess.getUpdateTaskArray();
            for (int i = 0; i < updateTasks.length; i++) {
                UpdateTaskType task = updateTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            URLTaskType[] urlTasks = subProcess.getURLTaskArray();
            for (int i = 0; i < urlTasks.length; i++) {
                URLTaskType task = urlTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            // Now we need to loop through any subprocesses of the subprocess
            // to look for the task we're interested in
            SubProcessType[] nestedSubProcesses = subProcess.getSubProcessArray();
            Object nestedTask = getMatchingTask(checkTaskId, nestedSubProcesses);
            // A null from the nested search means not found there, so the loop moves on to the
            // next sibling instead of returning.
            if (nestedTask != null) {
                return nestedTask;
            }
            j++;
        }
        return null;
	}

	/**
	 * Delegates to removeFilesFromTask with the same list.
	 */
	protected static void removeFileFromTask(DiagramDocument.Diagram diagram, List<WFMFile> theFiles) {
		removeFilesFromTask(diagram, theFiles);
	}

	  /**
	   * Merges by file path into originalFileList itself, which is mutated and returned. If either
	   * list is null, a new empty list is returned and the other list is neither returned nor
	   * changed.
	   */
	  private static List addWFMFilesLists(List originalFileList, List newFileList) {
	        if (originalFileList != null && newFileList != null) {
	            Iterator newFileIte = newFileList.iterator();
	            List tempList = new ArrayList();
	            while (newFileIte.hasNext()) {
	                WFMFile newFile = (WFMFile)newFileIte.next();
	                Iterator originalFileIte = originalFileList.iterator();
	                boolean found = false;
	                while (originalFileIte.hasNext()) {
	                    WFMFile originalFile = (WFMFile)originalFileIte.next();
	                    // Every original entry with the same path gets the new comment; a null new
	                    // comment leaves the existing one unchanged.
	                    if (newFile.getFilePath().equals(originalFile.getFilePath())) {
	                        found = true;
	                        if (newFile.getFileComment() != null) {
	                            originalFile.setFileComment(newFile.getFileComment());
	                        }
	                    }
	                }
	                // only files not yet in the original list are added
	                if (!found) {
	                    // Additions are collected first and appended after the loop, so
	                    // originalFileList is not modified while it is being iterated. Two new
	                    // files with the same path that are both absent from the original are both
	                    // added.
	                    tempList.add(newFile);
	                }
	            }
	            originalFileList.addAll(tempList);
	            return originalFileList;
	        } else {
	            return new ArrayList(0);
	        }
	    }

	    /**
	     * Unlike the add variant, entries are matched with WFMFile.equals rather than by path. The
	     * original list is mutated and returned, and a null on either side gives a new empty list.
	     */
	    private static List removeWFMFilesLists(List originalFileList, List newFileList) {
	    	
	    	if(LOGGER.isDebugEnabled()){
	    		LOGGER.debug("originalFileList in removeWFMFilesLists of workflowutil:"+originalFileList);
	    		LOGGER.debug("newFileList in removeWFMFilesLists of workflowutil:"+newFileList);
	    	}

	        
	    	if (originalFileList != null && newFileList != null) {
	            Iterator newFileIte = newFileList.iterator();
	            List tempList = new ArrayList();
	            while (newFileIte.hasNext()) {
	                WFMFile newFile = (WFMFile)newFileIte.next();
	                Iterator originalFileIte = originalFileList.iterator();
	                while (originalFileIte.hasNext()) {
	                    WFMFile originalFile = (WFMFile)originalFileIte.next();
	                    
	                    if(LOGGER.isDebugEnabled()){
	                    	LOGGER.debug("originalFileList in workflowutil removeWFMFilesLists before removing the user file:"+ originalFileList.toArray());
	                    	LOGGER.debug("originalFile file path in workflowutil removeWFMFilesLists:"+ originalFile.getFilePath());
	                    	LOGGER.debug("newFile file path in workflowutil removeWFMFilesLists:"+ newFile.getFilePath());
	                    }
	                    
	                    
	                    if (newFile.equals(originalFile)) {
			                        tempList.add(newFile);
			                    }
	                    }
	                }
	            
	            // Removal is deferred to here so the iterators above are not invalidated.
	            // removeAll drops every original entry equal to a collected one, including
	            // repeats.
	            originalFileList.removeAll(tempList);
	            
	            if(LOGGER.isDebugEnabled()){
	            	LOGGER.debug("originalFileList in workflowutil removeWFMFilesLists after removing the user file:"+ originalFileList.toArray());
	            }
	            
	            return originalFileList;
	        } else {
	        	
	        	if(LOGGER.isDebugEnabled()){
	        		LOGGER.debug("empty list is returning in workflowutil removeWFMFilesLists method :"+ originalFileList);
	            }
	        	
	            return new ArrayList(0);
	        }
	    }

	    /**
	     * Parses entries of the form "path=comment;..." separated by "|", for example
	     * "a.txt=first;|b.txt;" gives (a.txt, "first") and (b.txt, ""). Only the text before the
	     * first ";" of each entry is read, and only the first two "="-separated tokens.
	     * StringTokenizer skips empty tokens, so "||" yields no entry and "=x" yields path "x".
	     * Any exception, including a null input, is printed and the entries parsed so far are
	     * returned, so this never returns null.
	     */
	    protected static List parseWFMFilesValues(String concatenatedString) {
	        List list = new ArrayList();
	        try {
	            StringTokenizer token = new StringTokenizer(concatenatedString, "|");
	            while (token.hasMoreTokens()) {
	                String subString = token.nextToken();
	                StringTokenizer fileToken = new StringTokenizer(subString, ";");
	                if (fileToken.hasMoreTokens()) {

	                    String subFileString = fileToken.nextToken();

	                    StringTokenizer subFileToken = new StringTokenizer(subFileString, "=");
	                    if (subFileToken.hasMoreTokens()) {
	                        String filePath = subFileToken.nextToken();

	                        String fileComment = "";
	                        if (subFileToken.hasMoreTokens()) {
	                            fileComment = subFileToken.nextToken();
	                        }

	                        WFMFile file = new WFMFile(filePath, fileComment);
	                        list.add(file);
	                    } else {
	                        // Reached only when the segment holds nothing but "=" characters. The
	                        // whole segment becomes the path and the comment is null, unlike a
	                        // path without "=", which gets an empty comment.
	                        String filePath = subFileString;
	                        String fileComment = null;
	                        WFMFile file = new WFMFile(filePath, fileComment);
	                        list.add(file);
	                    }
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return list;
	    }

	    /**
	     * Appends ";" to each entry's toString() form and joins the entries with "|", so entries
	     * "a" and "b" give "a;|b;". An empty list returns null, not an empty string.
	     */
	    protected static String writeWFMFilesValues(List fileList) {
	    	 Iterator files = fileList.iterator();
	         String concatenatedFileString = null;
	         while (files.hasNext()) {
	             WFMFile file = (WFMFile)files.next();
	             if (concatenatedFileString != null) {
	                 concatenatedFileString += "|" + file + ";";
	             } else {
	                 concatenatedFileString = file + ";";
	             }
	         }
	         return concatenatedFileString;
	    	}
	    
	    /**
	     * Same format as writeWFMFilesValues, but every element must be a String, otherwise the
	     * cast throws ClassCastException. An empty list returns null.
	     */
	    protected static String writeWFMFilePathValues(List fileList) {
	   	 Iterator files = fileList.iterator();
	        String concatenatedFileString = null;
	        while (files.hasNext()) {
	            String file = (String)files.next();
	            if (concatenatedFileString != null) {
	                concatenatedFileString += "|" + file + ";";
	            } else {
	                concatenatedFileString = file + ";";
	            }
	        }
	        return concatenatedFileString;
	   	}

	    protected static void addFilesToTask(DiagramDocument.Diagram diagram, String theConcatStringForUserFiles) {
	    // A null or whitespace-only string leaves the diagram unchanged.
	    if (theConcatStringForUserFiles != null && theConcatStringForUserFiles.trim().length() > 0) {
	        List newFilesList = parseWFMFilesValues(theConcatStringForUserFiles);
	        // parseWFMFilesValues never returns null, so this branch is always taken. Input such
	        // as "|||" still passes an empty list on to the List overload.
	        if (newFilesList != null) {
	            if (LOGGER.isDebugEnabled()) {
	            LOGGER.debug("List of files to be added " + newFilesList);
	        }
	        addFilesToTask(diagram, newFilesList);
	    }
	    	}
	    }
	    
	    
	    

/*
 * Static helpers over a process-model diagram. The class holds no state apart from the logger.
 */



    // Removes the given files from the FILES property of every task connected directly to a start task.
    private static void removeFilesFromTask (DiagramDocument.Diagram m_modelRoot, List newFilesList) {

    	// Only tasks one flow away from a start task are changed. Tasks further down the diagram
    	// keep their FILES value.
    	StartType[] m_startType = getAllStartTasks(m_modelRoot);

    	for (int i=0; i<m_startType.length; i++) {
    		StartType startTask = m_startType[i];
    		String startTaskId = startTask.getId();

    		FlowType[] flowArr = getAllFlows(m_modelRoot);

    		for (int j=0; j < flowArr.length; j++) {
    			FlowType flow = flowArr[j];
    			// Every flow needs a non-null from, or this call throws. A task reached by two
    			// flows, or from two start tasks, goes through removal once per flow.
    			if (flow.getFrom().equals(startTaskId)){
    				String startConnectedTo = flow.getTo();
    				// A target id with no match, or a task kind not listed below, fails every
    				// instanceof test. Such a task is left as it was.
    				Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);
					if (taskObj instanceof UserTaskType) {
						// The isDebugEnabled guards keep the message concatenation from running
						// when debug logging is off.
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("inside usertask for removeing files of removeFilesFromTask method");
						}
						UserTaskType task = (UserTaskType)taskObj;
	    				UserTaskPropertyType[] props = task.getPropertyArray();
	    				UserTaskPropertyType fileProp = null;
			    		String files = null;
						// The loop has no break. If a task has several FILES properties, the last
						// one wins and only that one is rewritten.
						for (int k=0; k < props.length; k++) {
							UserTaskPropertyType prop = props[k];
							if (prop.getName().equals(UserTaskPropertyNameType.FILES)) {

 								files = prop.getStringValue();
 								if(LOGGER.isDebugEnabled()){
   			    					LOGGER.debug("printing the files string in removeFilesFromTask:"+ files);
   			    				}
 								fileProp = prop;
							}
						}
						if(LOGGER.isDebugEnabled()){
 							LOGGER.debug("printing files string value for usertask in removeFilesFromTask method:" + files);
 						}
						// With no FILES value the list stays empty. That empty list is still
						// written below, so a task without a FILES property may gain one.
						List finalFileList = new ArrayList();
						// User and review tasks skip parsing for an empty string. The other task
						// kinds below only check for null and pass "" on to the parser.
						if (files != null && files.length() > 0) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if(LOGGER.isDebugEnabled()){
   			    			LOGGER.debug("Final File List in removeFilesFromTask method = " + finalFileList);
   			    		}
						// An emptied list is stored as "", so the last file can be removed.
						// In the else branch, no property is added.
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		    if(LOGGER.isDebugEnabled()){
    	   			    			LOGGER.debug("File Con in removeFilesFromTask method = " + filesStr);
    	   			    		}
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(LOGGER.isDebugEnabled()){
   			    				LOGGER.debug("printing final filesStr value in removeFilesFromTask method= " + filesStr);
   			    			}
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(UserTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
	   			    				LOGGER.debug("File Con = " + filesStr);
	   			    			}
							}
						}
					}
					else if (taskObj instanceof ReviewTaskType) {
						ReviewTaskType task = (ReviewTaskType) taskObj;
	    				ReviewTaskPropertyType[] props = task.getPropertyArray();
	    				ReviewTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							ReviewTaskPropertyType prop = props[k];
							if (prop.getName().equals(ReviewTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						// Same steps as the user task branch, with the review task property types.
						List finalFileList = new ArrayList();
						if (files != null && files.length() > 0) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("Final File List = " + finalFileList);
		    			}						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
    			    				LOGGER.debug("File Con = " + filesStr);
    			    			}
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(ReviewTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
	   			    				LOGGER.debug("File Con = " + filesStr);
	   			    			}
							}
						}
					}

					else if (taskObj instanceof SubmitTaskType) {
						// From here on, each branch repeats the same steps with its own property
						// and name types. These branches guard only against null, not against an
						// empty string.
						SubmitTaskType task = (SubmitTaskType) taskObj;
	    				SubmitTaskPropertyType[] props = task.getPropertyArray();
	    				SubmitTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							SubmitTaskPropertyType prop = props[k];
							if (prop.getName().equals(SubmitTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						// An empty FILES string passes this check and is parsed. Only a missing
						// property keeps the list empty.
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(SubmitTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof UpdateTaskType) {
						UpdateTaskType task = (UpdateTaskType) taskObj;
	    				UpdateTaskPropertyType[] props = task.getPropertyArray();
	    				UpdateTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							UpdateTaskPropertyType prop = props[k];
							if (prop.getName().equals(UpdateTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(UpdateTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof ExternalTaskType) {
						ExternalTaskType task = (ExternalTaskType) taskObj;
	    				ExternalTaskPropertyType[] props = task.getPropertyArray();
	    				ExternalTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							ExternalTaskPropertyType prop = props[k];
							if (prop.getName().equals(ExternalTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(ExternalTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof DeployTaskType) {
						DeployTaskType task = (DeployTaskType) taskObj;
	    				DeployTaskPropertyType[] props = task.getPropertyArray();
	    				DeployTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							DeployTaskPropertyType prop = props[k];
							if (prop.getName().equals(DeployTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(DeployTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof EmailTaskType) {
						EmailTaskType task = (EmailTaskType) taskObj;
	    				EMailTaskPropertyType[] props = task.getPropertyArray();
	    				EMailTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							EMailTaskPropertyType prop = props[k];
							if (prop.getName().equals(EMailTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(EMailTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof URLTaskType) {
						URLTaskType task = (URLTaskType) taskObj;
	    				URLTaskPropertyType[] props = task.getPropertyArray();
	    				URLTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							URLTaskPropertyType prop = props[k];
							if (prop.getName().equals(URLTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(URLTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof CGITaskType) {
						CGITaskType task = (CGITaskType) taskObj;
	    				CGITaskPropertyType[] props = task.getPropertyArray();
	    				CGITaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							CGITaskPropertyType prop = props[k];
							if (prop.getName().equals(CGITaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(CGITaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof MetadataTaskType) {
						MetadataTaskType task = (MetadataTaskType) taskObj;
	    				MetadataTaskPropertyType[] props = task.getPropertyArray();
	    				MetadataTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							MetadataTaskPropertyType prop = props[k];
							if (prop.getName().equals(MetadataTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(MetadataTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof GroupTaskType) {
						GroupTaskType task = (GroupTaskType) taskObj;
	    				GroupTaskPropertyType[] props = task.getPropertyArray();
	    				GroupTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							GroupTaskPropertyType prop = props[k];
							if (prop.getName().equals(GroupTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(GroupTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof LockTaskType) {
						LockTaskType task = (LockTaskType) taskObj;
	    				LockTaskPropertyType[] props = task.getPropertyArray();
	    				LockTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							LockTaskPropertyType prop = props[k];
							if (prop.getName().equals(LockTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(LockTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof NestedWorkflowTaskType) {
						NestedWorkflowTaskType task = (NestedWorkflowTaskType) taskObj;
	    				NestedWorkflowTaskPropertyType[] props = task.getPropertyArray();
	    				NestedWorkflowTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							NestedWorkflowTaskPropertyType prop = props[k];
							if (prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = finalFileList.isEmpty() ? "" : writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(NestedWorkflowTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}
    			}
    		}
    	}
    }

    // Splits "path;comment|path;comment" into WFMFile entries; the comment part is optional.
    private static List<WFMFile> parseFilesValuesToArray (String concatenatedString) {
    	// The list is returned even when parsing fails part way. It then holds the entries read
    	// before the failure.
    	List<WFMFile> list = new ArrayList<WFMFile>();
    	if (concatenatedString != null) {
    		try {
    			// StringTokenizer drops empty tokens. "a||b" gives two entries, and a leading or
    			// trailing "|" adds none.
    			StringTokenizer token = new StringTokenizer (concatenatedString, "|");
				while (token.hasMoreTokens()) {
					String subString = token.nextToken();
					// For example, "a.txt;first|b.txt" yields (a.txt, first) and (b.txt, null).
					// Text after a second ";" in one entry is dropped. So neither a path nor a
					// comment can hold ";" or "|".
					StringTokenizer fileToken = new StringTokenizer (subString, ";");
					// A segment made only of ";" characters throws NoSuchElementException here,
					// and the catch below ends parsing. In a segment like ";note" the leading ";"
					// is skipped, so "note" becomes the path and the comment stays null.
					String filePath = fileToken.nextToken();
					String fileComment = null;
					if (fileToken.hasMoreTokens()) {
						fileComment = fileToken.nextToken();
					}
					list.add(new WFMFile (filePath, fileComment));
				}
    		}
    		catch (Exception e) {
    			// The exception is printed to standard error and swallowed. Callers cannot tell a
    			// partial result from a full one.
    			e.printStackTrace();
    		}
    	}

    	// The result is never null. It is empty for null or empty input.
    	return list;
    }

/*
 * Static helpers that read a process-model diagram and build WFMFile paths relative to a work
 * area.
 */

    /**
     * Collects the FILES property of every task that a start task flows into,
     * joined with "|"; returns null when no such property is found.
     */
    protected static String getTheFilesFromModel(DiagramDocument.Diagram m_modelRoot) {
        // This stays null until the first FILES value is found. So the first value is stored
        // without a leading "|", and a diagram with no FILES property gives null rather than an
        // empty string.
        String concatenatedFileString = null;		
        // The result follows the order of the start tasks, then the order of the flows. An empty
        // start-task array returns null at once.
        StartType [] m_startType = getAllStartTasks(m_modelRoot);
		for(int i=0;i<m_startType.length;i++){
			StartType startTask = m_startType[i];
			String startTaskId = startTask.getId();
			// Each start task scans every flow in the diagram. Only flows leaving that start task
			// count, so tasks further along the graph are never read.
			FlowType []flowArr = getAllFlows(m_modelRoot);
		 	for(int j=0;j<flowArr.length;j++){
		 		FlowType flow = flowArr[j];
		 		// Every flow must have a from value, because a null one throws
		 		// NullPointerException here. A task reached by two flows, or by two start tasks,
		 		// is appended once for each, so duplicates are kept.
		 		if(flow.getFrom().equals(startTaskId)){
		 			String startConnectedTo = flow.getTo();
		 			// A null match, or a task of a type not listed below, adds nothing and raises
		 			// no error.
		 			Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);
		 			if(taskObj instanceof UserTaskType){
		 			    UserTaskType task = (UserTaskType)taskObj;
		 				UserTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				// Every FILES property on the task is appended, not only the first one.
		 				for(int k=0;k<props.length;k++){
		 					UserTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(UserTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        // For example, the values "a.html" and then "b/c.html" give
		 					        // "a.html|b/c.html".
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        // Appending "" turns a null value into the text "null". The
		 					        // joined branch above yields the same text for a null value.
		 					        concatenatedFileString = files+"" ;
		 					    }

                                // In the user, group and lock branches the log runs only when a
                                // FILES property matches.
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for usertask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof ReviewTaskType){
		 			    ReviewTaskType task = (ReviewTaskType)taskObj;
		 				ReviewTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					ReviewTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(ReviewTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            // Here the log sits outside the name check. It runs once for every
                            // property and prints null until a FILES property is seen, then the
                            // last value found. The submit, update, external, deploy, email, URL,
                            // CGI, metadata and nested-workflow branches behave the same way.
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for ReviewTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof SubmitTaskType){
		 			    SubmitTaskType task = (SubmitTaskType)taskObj;
		 				SubmitTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					SubmitTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(SubmitTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for SubmitTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof UpdateTaskType){
		 			    UpdateTaskType task = (UpdateTaskType)taskObj;
		 				UpdateTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					UpdateTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(UpdateTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for UpdateTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof ExternalTaskType){
		 			    ExternalTaskType task = (ExternalTaskType)taskObj;
		 				ExternalTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					ExternalTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(ExternalTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for ExternalTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof DeployTaskType){
		 			    DeployTaskType task = (DeployTaskType)taskObj;
		 				DeployTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					DeployTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(DeployTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for DeployTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof EmailTaskType){
		 			    EmailTaskType task = (EmailTaskType)taskObj;
		 				EMailTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					EMailTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(EMailTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for EmailTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof URLTaskType){
		 			    URLTaskType task = (URLTaskType)taskObj;
		 				URLTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					URLTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(URLTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for URLTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof CGITaskType){
		 			    CGITaskType task = (CGITaskType)taskObj;
		 				CGITaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					CGITaskPropertyType prop = props[k];
		 					if(prop.getName().equals(CGITaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for CGITask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof MetadataTaskType){
		 			    MetadataTaskType task = (MetadataTaskType)taskObj;
		 				MetadataTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					MetadataTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(MetadataTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for MetadataTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof GroupTaskType){
		 			    GroupTaskType task = (GroupTaskType)taskObj;
		 				GroupTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					GroupTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(GroupTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for GroupTask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof LockTaskType){
		 			    LockTaskType task = (LockTaskType)taskObj;
		 				LockTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					LockTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(LockTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for LockTask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof NestedWorkflowTaskType){
		 			    NestedWorkflowTaskType task = (NestedWorkflowTaskType)taskObj;
		 				NestedWorkflowTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					NestedWorkflowTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for NestedWorkflowTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 		}
		 	}
        }
        return concatenatedFileString;
    }
	/**
	 * Returns a new WFMFile whose path is filePath with the work area and one following separator
	 * removed. Only the length of workArea is used, and the prefix itself is never compared. So
	 * filePath must begin with workArea followed by exactly one separator character. For example,
	 * workArea "/iw/wa" (6 chars) and filePath "/iw/wa/docs/x.html" give "docs/x.html".
	 */
	protected static WFMFile getRelativePath(String workArea,String filePath,WFMFile originalFile){
	    int workAreaLength = workArea.length();
	    // This value is used only for logging. A filePath shorter than workArea length plus one
	    // makes substring throw StringIndexOutOfBoundsException. A filePath of exactly that length
	    // gives an empty relative path.
	    int filePathLength = filePath.length();
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("workArea String:"+workArea);
            LOGGER.debug("filePath String:"+filePath);
            LOGGER.debug("workAreaLength:"+workAreaLength);
            LOGGER.debug("filePathLength:"+filePathLength);
        }
	    // strips the work area prefix and the separator after it
	    String fileRelativePath = filePath.substring(workAreaLength+1);
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("fileRelativePath:"+fileRelativePath);
        }
	    // Only the relative path and the file comment carry over to the new object. originalFile
	    // must not be null.
	    return new WFMFile(fileRelativePath,originalFile.getFileComment());
	}
}
