package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayType;
import com.melvaza.schema.processModel.ReviewTaskPropertyNameType;
import com.melvaza.schema.processModel.ReviewTaskPropertyType;
import com.melvaza.schema.processModel.ReviewTaskType;
import com.melvaza.schema.processModel.SubProcessType;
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
import java.util.Vector;

/**
 * Static helpers that read and write the variable strings stored in user and review task
 * properties, and walk a diagram's nested subprocesses. Task properties are serialized text; every
 * write rebuilds and replaces the whole property string.
 */
public class WorkflowUtil
{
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
        WFMNameValuePair [] nameValuePair = getNameValuePair( map, params );
        return nameValuePair;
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
            String Pattern = Bundle.getString( "WFMWorkflow.InvalidVariable.Task" );
            String result = MessageFormat.format( Pattern, arguments );
            throw new InvalidVariableException(result, 6100001);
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
        WFMOperationNameValue value =  getValueOfEAWFVariableVarName(propertyValue, name, params);
        return value;
    }
    /*
     * This method is used to fetch all the variables of a particular operation type. The given property name specifies the type of the variables and operation.
     */
    protected static WFMOperationNameValue[] getUserTaskEAWFVariableArray( UserTaskType usertask, UserTaskPropertyNameType.Enum propertyName, Map<String, String> params ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    {
        String propertyValue = getUserTaskPropertyValue(usertask, propertyName);
        WFMOperationNameValue[] value =  getValueOfEAWFVariableVarNames(propertyValue, params);
        return value;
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
                    throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), 6100006);  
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
                    String Pattern = Bundle.getString( "WFMWorkflow.WFMVariableMismatch" );
                    String result = MessageFormat.format( Pattern, arguments );
                    throw new WFMVariableMismatchException( result, 6100010 );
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
                            String Pattern = Bundle.getString( "WFMWorkflow.AccessDenied" );
                            String result = MessageFormat.format( Pattern, arguments );
                            throw new WFMAccessDeniedException(result, 6100011);  
                        }
                    }
                    else
                    {
                        throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), 6100006);  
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
                    throw new InvalidPropertyValueException(Bundle.getString( "WFMWorkflow.InvalidPropertyValue"), 6100006);  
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
        Vector<String> vector = IdentifierParser.getReviewOwnersVector(reviewerString);
        return vector;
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
        String newValue = "";
        String propertyValue = getReviewTaskPropertyValue(reviewTask, propertyName);
        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
             String Pattern = Bundle.getString( "WFMWorkflow.InvalidVariable.Task" );
             String result = MessageFormat.format( Pattern, arguments );
             throw new InvalidVariableException(result, 6100001);
         }
         
         String valueString = getReviewTaskPropertyValue(reviewTask, propertyName);
         Map map = IdentifierParser.parseVariableValues(valueString);
         // The current entry for key decides below whether the write goes through a reference or
         // into the property.
         String valueEntry = checkForKeyExistsAndScripValue(key, map);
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
         String value = (String)map.get(keyValuePair[i].getName());
         updateReviewTaskWithTheNewValue(value, keyValuePair[i].getValue(), params, map, reviewTask, propertyName, keyValuePair[i].getName());
     }
    }
     
}
