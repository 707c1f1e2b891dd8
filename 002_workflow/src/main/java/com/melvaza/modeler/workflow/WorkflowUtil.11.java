package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.schema.processModel.DummyTaskPropertyNameType;
import com.melvaza.schema.processModel.DummyTaskPropertyType;
import com.melvaza.schema.processModel.DummyTaskType;
import com.melvaza.schema.processModel.EndPropertyNameType;
import com.melvaza.schema.processModel.EndPropertyType;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.FlowPropertyNameType;
import com.melvaza.schema.processModel.FlowPropertyType;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayPropertyNameType;
import com.melvaza.schema.processModel.GatewayPropertyType;
import com.melvaza.schema.processModel.GatewayType;
import com.melvaza.schema.processModel.LockTaskPropertyNameType;
import com.melvaza.schema.processModel.LockTaskType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers that read, add, update and remove variable values on lock, dummy, flow, gateway
 * and end process elements.
 */
public class WorkflowUtil
{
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
            WFMOperationNameValue  value = getValueOfEAWFVariableVarName(propertyValue,name, params);
            return value;
        }
        
       	protected static WFMOperationNameValue[] getLockTaskEAWFVariableArray(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName,Map<String,String> params) throws
    	InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
    	{
    		String propertyValue = getLockTaskPropertyValue(lockTask, propertyName);
        
    		WFMOperationNameValue[]  value = getValueOfEAWFVariableVarNames(propertyValue, params);
    		return value;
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
         * is what gets joined. The property is rewritten even when values is empty.
         */
        protected static void addLockTaskEAWFVariableValue(LockTaskType lockTask, LockTaskPropertyNameType.Enum propertyName, WFMOperationNameValue[] values,Map<String,String> params)
    	throws InvalidOperationException, InvalidVariableException,
		WFMVariableMismatchException, WFMAccessDeniedException 
    	{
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
        	String newValue = "";
        	String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
        	
	        // All values are merged in one call and the property is written once, with the full
	        // result replacing the old text.
	        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
            	String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            	String result = MessageFormat.format(Pattern, arguments);
            	throw new InvalidVariableException(result, 6100001);
        	}

        	String valueString = getDummyTaskPropertyValue(dummyTask, propertyName );
        	Map map = IdentifierParser.parseVariableValues(valueString);
        	String valueEntry = checkForKeyExistsAndScripValue(key, map);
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
		WFMNameValuePair[] nameValuePair = getNameValuePair(map, params);
        return nameValuePair;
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
            String Pattern = Bundle.getString("WFMWorkflow.InvalidVariable.Task");
            String result = MessageFormat.format(Pattern, arguments);
            throw new InvalidVariableException(result, 6100001);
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
        WFMOperationNameValue  value = getValueOfEAWFVariableVarName(propertyValue,name, params);
        return value;
    }
    
   	protected static WFMOperationNameValue[] getDummyTaskEAWFVariableArray(DummyTaskType dummyTask, DummyTaskPropertyNameType.Enum propertyName,Map<String,String> params) throws
	InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		String propertyValue = getDummyTaskPropertyValue(dummyTask, propertyName);
		WFMOperationNameValue[]  value = getValueOfEAWFVariableVarNames(propertyValue, params);
		return value;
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
        String name = "";
        FlowPropertyType[] properties = flow.getPropertyArray();
        
        for (int i = 0; i < properties.length; i++)
        {
            if (properties[i].getName().equals(propertyName))
            {
                name = properties[i].getStringValue();
                break;
            }
        }
        
        return name;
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
        return getGatewayPropertyArray(gateway, GatewayPropertyNameType.NAME);
    }
    
    /**
     * Returns a single string: the first matching property's value, or "" when none matches.
     */
    private static String getGatewayPropertyArray(GatewayType gateway, GatewayPropertyNameType.Enum propertyAttribute)
    {
        String type = "";
        GatewayPropertyType[] properties = gateway.getPropertyArray();
        
        for (int i=0;i<properties.length;i++){
            if(properties[i].getName().equals(propertyAttribute)){
                type = properties[i].getStringValue();
                break;
            }
        }
        return type;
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
    	String newValue = "";
    	String propertyValue = getEndPropertyValue(end, propertyName);
    	
        // All values are merged in one call and the end property is written once.
        newValue = updateWFMOpVariablesOfTask(params, values, propertyValue);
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
	    WFMOperationNameValue  value = getValueOfEAWFVariableVarName(propertyValue,name, params);
	    return value;
	}
	
}
