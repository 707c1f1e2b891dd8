package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.FlowPropertyNameType;
import com.melvaza.schema.processModel.FlowPropertyType;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayPropertyNameType;
import com.melvaza.schema.processModel.GatewayPropertyType;
import com.melvaza.schema.processModel.GatewayType;
import com.melvaza.schema.processModel.ModelPropertiesType;
import com.melvaza.schema.processModel.ModelPropertyNameType;
import com.melvaza.schema.processModel.ModelPropertyType;
import com.melvaza.schema.processModel.StartType;
import com.melvaza.schema.processModel.SubProcessType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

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
          WFMOrGatewayImpl orGatwway = new WFMOrGatewayImpl(root,allgates[i],params);
          allGatesList.add(orGatwway);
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
          WFMDefaultFlowImpl defualtLink = new WFMDefaultFlowImpl(root,flows[i],params);
          allFlowsList.add(defualtLink);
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
      concatenatedFileString = concatenatedFileString + "|" + file + ";" + "";
    }
    else
    {
      concatenatedFileString = file + ";" + "";
    }
    return concatenatedFileString;
  }
  //**Method to find the Normal End Tasks*//
 protected static void getAllEndTasks(EndType[] endTypeArr, List<EndType> matchingFlows)
    {
         for (int i = 0; i < endTypeArr.length; i++)
            {
                matchingFlows.add(endTypeArr[i]);
            }
  }

 //**Method to find the Normal End Tasks in the sub process Tasks*//
    protected static void getAllEndTasks(SubProcessType[] subProcessTypeArr, List<EndType> matchingFlows)
    {
        for (int i = 0; i < subProcessTypeArr.length; i++)
            {
                 getAllEndTasks(subProcessTypeArr[i].getEndArray(),matchingFlows);
                 getAllEndTasks(subProcessTypeArr[i].getSubProcessArray(),matchingFlows);
            }
    }
    //**Method to find the Normal Start Tasks*//
    protected static void getAllStartTasks(StartType[] startTypeArr,List<StartType> matchingFlows)
    {
        for (int i = 0; i < startTypeArr.length; i++)
            {
                matchingFlows.add(startTypeArr[i]);
            }
    }
     //**Method to find the Normal Start Tasks in the sub process Tasks*//
   protected static void getAllStartTasks(SubProcessType[] subProcessTypeArr,List<StartType> matchingFlows)
    {
        for (int i = 0; i < subProcessTypeArr.length; i++)
            {
                getAllStartTasks(subProcessTypeArr[i].getStartArray(),matchingFlows);
                getAllStartTasks(subProcessTypeArr[i].getSubProcessArray(), matchingFlows);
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
  String name = "";
  ModelPropertiesType modelProp = root.getModelProperties();
  ModelPropertyType[] properties = modelProp.getPropertyArray();

  for(int i=0;i<properties.length;i++)
  {
  if(properties[i].getName().equals(propertyName))
  {
  name = properties[i].getStringValue();
  break;
  }
  }
  return name;
}

/**
 * Gets the name and value from the map and uses its to form the WFMNameValuePair
 * */
protected static WFMNameValuePair[] getNameValuePairArray(DiagramDocument.Diagram root, ModelPropertyNameType.Enum propertyName,Map<String, String> params) throws WFMAccessDeniedException,WFMVariableMismatchException, InvalidVariableException
{
  WFMNameValuePair[] nameValuePair=null;
  Map<String, String> map = getNameValuePairHashMap(root, propertyName);
  checkForScriptVariable(map);
  nameValuePair = getNameValuePair(map, params);
  return nameValuePair;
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
        String Pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(Pattern, arguments);
        throw new WFMAccessDeniedException(result,6100011);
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
  Map<String, String> map =Collections.synchronizedMap(new HashMap<String, String>());
  String propertyValue=getModelPropertiesPropertyValue(root, propertyName);
  
  map=IdentifierParser.parseVariableValues(propertyValue);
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
  String name = getModelPropertiesPropertyValue(root, propertyName);
  name=resolveConfigOrDatasourceVariableValueForGetter(name, params);
  int priority = new Integer(name);
  boolean priorityFound=true;
  if(!priorityFound)
  {
    throw new InvalidPriorityException(Bundle.getString("WFMWorkflow.InvalidPriority"), 6100002);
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
          String Pattern= Bundle.getString("WFMWorkflow.WFMVariableMismatch");
          String result = MessageFormat.format(Pattern, arguments);
          throw new WFMVariableMismatchException(result,6100010);
        }
        params.put(ConfigItemKey, value);
        
      }
      else if(propertyValue.startsWith("$IW_SCRIPT"))
      {
        Object[] arguments = { propertyValue};
        String Pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(Pattern, arguments);
        throw new WFMAccessDeniedException(result,6100011);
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
          6100001);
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
                throw new InvalidPriorityException(Bundle.getString("WFMWorkflow.InvalidPriority"),6100002);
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
          String Pattern= Bundle.getString("WFMWorkflow.WFMVariableMismatch");
          String result = MessageFormat.format(Pattern, arguments);
          throw new WFMVariableMismatchException(result,6100010);
        }
        propertyValue=params.get(ConfigItemKey);
      }
      else if (propertyValue.startsWith("$IW_SCRIPT"))
      {
        Object[] arguments = { propertyValue };
        String Pattern= Bundle.getString("WFMWorkflow.AccessDenied");
        String result = MessageFormat.format(Pattern, arguments);
        throw new WFMAccessDeniedException(result,6100011);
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
          6100001);
    }
    else
    {
      String valueString=getModelPropertiesPropertyValue(root,propertyName);
      Map map=IdentifierParser.parseVariableValues(valueString);
      String valueEntry=checkForKeyExistsAndScripValue(key, map);
      updateModelWithTheNewValue(valueEntry, value, params, map, root, propertyName, key);
    }
  }
private static String checkForKeyExistsAndScripValue(String key, Map map) throws InvalidVariableException, WFMAccessDeniedException
{
  if (!map.containsKey(key))
  {
    Object[] arguments = { key};
    String Pattern= Bundle.getString("WFMWorkflow.InvalidVariable.key");
    String result = MessageFormat.format(Pattern, arguments);
    throw new InvalidVariableException(result,
      6100001);
  }
  String valueEntry=(String) map.get(key);
  if(valueEntry!=null && valueEntry.trim().length()>0)
  {
    if(valueEntry.startsWith("$IW_SCRIPT"))
    {
      Object[] arguments = { valueEntry };
      String Pattern= Bundle.getString("WFMWorkflow.AccessDenied");
      String result = MessageFormat.format(Pattern, arguments);
      throw new WFMAccessDeniedException(result,6100011);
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
}
