package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.MetadataTaskPropertyNameType;
import com.melvaza.schema.processModel.MetadataTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * WFMMetaDataTask implementation backed by a MetadataTaskType of the process model diagram.
 */
public class WFMMetaDataTaskImpl implements WFMMetaDataTask{
  	/**
  	 * Diagram that holds this task; flow lookups for predecessors and successors search the whole
  	 * diagram by this task's id.
  	 */
  	private DiagramDocument.Diagram root;
    /**
     * Every property read and write goes through this element, so changes land directly in the
     * diagram model.
     */
    private MetadataTaskType metadataTask;
    /**
     * Passed to every WorkflowUtil call that resolves or checks config or datasource variables;
     * the remove methods do not pass it.
     */
    private Map<String, String> params;
     
    /**
     * Keeps the given references as they are, without copying, so later changes to the map or
     * diagram are seen here.
     */
    protected WFMMetaDataTaskImpl(DiagramDocument.Diagram root, MetadataTaskType task, Map<String, String> params) {
        this.metadataTask = task;
        this.root = root;
        this.params = params;
    }	
     
	
	/**
	 * Returns the metadata capture UI command, resolving config or datasource variables.
	 */
	public String getMetadataCaptureUICommand() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String metadataCaptureUICommand = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.MD_CAPTURE_UI );
        // The raw stored value may be a variable reference; the caller always gets the resolved
        // value, not the stored text.
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(metadataCaptureUICommand, params);
	}
	
	/**
	 * Sets the metadata capture UI command.
	 * Throws an exception if the command is null or blank.
	 */	
	public void setMetadataCaptureUICommand(String command) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException{
		// Null and whitespace-only commands are rejected before anything is written, so the stored
		// value stays unchanged on failure.
		if (command == null || command.trim().length() <= 0) {
			// The task id is the only message argument, so the bundle pattern can use only
			// placeholder {0}.
			Object[] arguments = { metadataTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.MetaDataTask");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result,
					ErrorCode.INVALID_METADATA_COMMAND);
		}
		
        // The command is stored as given, not trimmed, so leading or trailing spaces are kept.
        WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.MD_CAPTURE_UI, command, params);
	}
	
	/**
	 * Returns whether this task is immediate, resolving config or datasource variables.
	 */
	public boolean isImmediate() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String immediate = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.IMMEDIATE );
        // Boolean.parseBoolean gives true only for "true" in any case; null, blank or any other
        // resolved text reads as false.
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(immediate, params));
	}

	/**
	 * Marks this task immediate or not.
	 */
	public void setImmediate(boolean immediate) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Stored as the literal text "true" or "false" so that isImmediate parses it back to the
		// same boolean.
		String shouldSetImmediate="false";
		if(immediate){
			shouldSetImmediate="true";
		}
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.IMMEDIATE , shouldSetImmediate, params);		
	}

	/**
	 * Returns whether this task is readonly, resolving config or datasource variables.
	 */
	public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String readonlyValue = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.READONLY);
	     // As with isImmediate, any resolved value other than "true" (in any case) means not
	     // readonly.
	     return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(readonlyValue, params));
	}

	/**
	 * Sets the readonly property for this task.
	 */
	public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Written as "true" or "false" text, the form isReadonly expects when it parses the value.
		String shouldSetreadOnly="false";
		if(readOnly){
			shouldSetreadOnly="true";
		}
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.READONLY , shouldSetreadOnly, params);		
	}

	/**
	 * Returns the owner of this task, resolving config or datasource variables.
	 */	
	public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String ownerName = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.OWNER);
	    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(ownerName, params);
	}

	
	/**
	 * Set a owner for this task
	 * If owner paramter is passed as null or blank than it wil give an Exception.
	 */
	public void setOwner(String ownerName) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {    
		// Whitespace-only owners are rejected as well as null; a valid owner is stored untrimmed.
		if (ownerName == null || ownerName.trim().length() <= 0) {
			Object[] arguments = { metadataTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
			String result = MessageFormat.format(pattern, arguments);
			// Owner errors use code 6100005, distinct from the codes for the capture command and
			// the area path.
			throw new InvalidPropertyValueException(result,
					ErrorCode.INVALID_OWNER);
		}
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.OWNER, ownerName, params);
	}

	
	/**
	 * Returns the area virtual path of this task, resolving config or datasource variables.
	 */	
	public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String areaVpathValue = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.AREA_V_PATH );
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpathValue, params);
	}
	
	
	
	/**
	 * Returns the brief description of this task, resolving config or datasource variables.
	 */	
	public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String briefDescription = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.BRIEF_DESCRIPTION );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, params);
	}


	/**
	 * Returns the description of this task, resolving config or datasource variables.
	 */	
	public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String description = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.DESCRIPTION );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description, params);
	}
	
	
	
	/**
	 * Returns the ElectronicAssetWorkflowVariable of the start stage with the given name.
	 * The API can throw Invalid operation exception 
	 */	
	public WFMOperationNameValue getEAStartOPVariable(String op_name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Looks up a single entry of the EASTARTOP property by operation name; the same helper
		// serves all four start and finish lists.
		return WorkflowUtil.getMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, op_name, params);
	}

	
	public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		// Returns every EASTARTOP entry; each pair carries an operation, a name and a value.
		return WorkflowUtil.getMetadataTaskEAWFVariableArray(metadataTask,MetadataTaskPropertyNameType.EASTARTOP, params);
	}

	/**
	 * Returns the ElectronicAssetWorkflowVariable of the finish stage with the given name.
	 * The API can throw Invalid operation exception 
	 */	
	public WFMOperationNameValue getEAFinishOPVariable(String op_name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, op_name, params);
	}

	
	public WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil.getMetadataTaskEAWFVariableArray(metadataTask,MetadataTaskPropertyNameType.EAFINISHOP, params);
	}


	/**
	 * Returns the name of this task.
	 */	
	public String getName() {
		// Unlike the other getters, the name is returned raw, without resolving config or
		// datasource variables, and it throws no checked exceptions.
		return WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.NAME);
	}

	/**
	 * predecessors for This task
	 */	
	public WFMFlow[] getPredecessors() {
		// Only flows that match this task's id are chosen; they are then wrapped as WFMFlow
		// objects.
		FlowType[] matchingFlows = WorkflowUtil.getMatchingFromflows(metadataTask.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, matchingFlows, params);
	}

	/**
	 * successors for this Task
	 */	
	public WFMFlow[] getSuccessors() {
		// Same lookup as getPredecessors, but it matches flows on the other end of the link.
		FlowType[] matchingFlows = WorkflowUtil.getMatchingToflows(metadataTask.getId(), root);		
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, matchingFlows, params);
	}

	
	/**
	 * getVariabes is an API to return array of name value pair
	 * which are available for a given task.
	 */	
	public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		// Reads the VARIABLES property; add, update and remove for single variables work on the
		// same property.
		return WorkflowUtil.getNameValuePairArray(metadataTask, MetadataTaskPropertyNameType.VARIABLES, params);
	}

	
	/**
	 * getVariable is an API to return variable value for given variable name.
	 */		
	public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
	  // Looks up one entry of VARIABLES by name, with params passed along for resolution.
	  return WorkflowUtil.getValueOfVariable(metadataTask, MetadataTaskPropertyNameType.VARIABLES,
			  name, params);
	}


	
	public WFMOperationNameValue getWFStartOPVariable(String op_name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		// Same as the EA start lookup, but on the WFVARSTARTOP property.
		return WorkflowUtil.getMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, op_name, params);		
	}

	public WFMOperationNameValue[] getWFStartOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getMetadataTaskEAWFVariableArray(metadataTask,MetadataTaskPropertyNameType.WFVARSTARTOP, params);
	}

	
	public WFMOperationNameValue getWFFinishOPVariable(String op_name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, op_name, params);				
	}

	public WFMOperationNameValue[] getWFFinishOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getMetadataTaskEAWFVariableArray(metadataTask,MetadataTaskPropertyNameType.WFVARFINISHOP, params);
	}

	/**
	 * Set AreaVPath for This Task
	 * If This vPath task paramter is passed as null or blank than it wil give an Exception.
	 */
	public void setAreaVPath(String vpath) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Null or whitespace-only paths are rejected with code 6100004 before anything is written.
		if (vpath == null || vpath.trim().length() <= 0) {
			Object[] arguments = { metadataTask.getId() };
			String pattern = Bundle
					.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result,
					ErrorCode.INVALID_AREAVSPATH);
		}
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.AREA_V_PATH, vpath, params);
	}

	/**
	 * specifying briefDescription for the metadataTask
	 */
	public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// Unlike setOwner and setAreaVPath, there is no blank check here; the value goes straight
		// to the helper.
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
	}
	
	/**
	 * specifying Description for the metadataTask
	 */
	public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException {
		// No null or blank check here, the same as setBriefDescription.
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.DESCRIPTION, description, params);
	}
	
	
	/**
	 * Add the ElectronicAssetWorkflowVariable for MetadataTask for Start stage.
	 * This API throws Invalid operation exception 
	 */
	public void addEAStartOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, op, name, value, params);
	}
	
	/**
	 * Add multiple ElectronicAssetWorkflowVariable for MetadataTask for Start stage.
	 * This API throws Invalid operation exception 
	 */
	public void addEAStartOPVariables(WFMOperationNameValue[] variables) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		// Array form of addEAStartOPVariable; it adds every given entry to the same EASTARTOP
		// property.
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, variables, params);
	}
	/**
	 * Add the ElectronicAssetWorkflowVariable for MetadataTask for Finish stage.
	 * This API throws Invalid operation exception 
	 */
	public void addEAFinishOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, op, name, value, params);

	}
	
	/**
	 * Add multiple ElectronicAssetWorkflowVariable for MetadataTask for Finish stage.
	 * This API throws Invalid operation exception 
	 */
	public void addEAFinishOPVariables(WFMOperationNameValue[] variables) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, variables, params);

	}
	
	/**
	 * Add the Variable to the Task.
	 */
	public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		// Adds to VARIABLES; updateVariable and removeVariable use the same property name.
		WorkflowUtil.addMetadataTaskVariableValue(metadataTask, MetadataTaskPropertyNameType.VARIABLES, key, value, params);	
	}
	

	/**
	 * Add an array of WFMNameValuePair to This Task.
	 *
	 */
	public void addVariables(WFMNameValuePair[] nameValuePairs) throws WFMVariableMismatchException, WFMAccessDeniedException{
		// Unlike addVariable, this does not declare InvalidVariableException.
		WorkflowUtil.addMetadataTaskVariableValue(metadataTask, MetadataTaskPropertyNameType.VARIABLES, nameValuePairs, params);	
	}
	 	
	public void addWFStartOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, op, name, value, params);
	}
	
	public void addWFStartOPVariables(WFMOperationNameValue[] variables) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, variables, params);
	}
	
	public void addWFFinishOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, op, name, value, params);
	}
	
	public void addWFFinishOPVariables(WFMOperationNameValue[] variables) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addMetadataTaskEAWFVariableValue(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, variables, params);
	}

	/**
	 * Returns whether this task is transferOnly, resolving config or datasource variables.
	 */
	public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String transferOnlyValue = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.TRANSFERONLY);
	     return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(transferOnlyValue, params));
	}

	/**
	 * Returns whether this task locks the selected artifacts.
	 */
	public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String lockValue = WorkflowUtil.getMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.LOCK);
	     return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(lockValue, params));
	}


	/**
	 * Marking task for locking the selected artifacts.
	 */
	public void setAquireLocks(boolean shouldSetLocks)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		// This writes the LOCK property that isTryingToLock reads.
		String lockValue="false";
		if(shouldSetLocks){
			lockValue="true";
		}
		// Stored as "true" or "false" text so that isTryingToLock can parse it back.
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.LOCK , lockValue, params);		
	}

	/**
	 * Sets the transferOnly property for This task.
	 */
	public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
		String shouldSetTransferOnly="false";
		if(transferOnly){
			shouldSetTransferOnly="true";
		}
		// Stored as the text isTransferOnly parses; any other text would read back as false.
		WorkflowUtil.setMetadataTaskPropertyValue(metadataTask, MetadataTaskPropertyNameType.TRANSFERONLY , shouldSetTransferOnly, params);
	}

	public void removeEAFinishOPVariable(String opName) throws InvalidOperationException, InvalidVariableException{
		// Removal takes no params, so the operation name is matched without any variable
		// resolution.
		WorkflowUtil.removeMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, opName);
	}
	
	/**
	 * remove the ElectronicAssetOperation of the start stage for the given name.
	 */
	public void removeEAStartOPVariable(String opName) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, opName);
	}

	/**
	 * Removing The Variable for the specified name .
	 */
	public void removeVariable(String name) {
		// Declares no checked exceptions, unlike the other remove methods.
		WorkflowUtil.removeMetadataTaskVariable(metadataTask, MetadataTaskPropertyNameType.VARIABLES, name);
	}


	/**
	 * Remove the workflow variable operation of the finish stage for the given name.
	 */
	public void removeWFFinishOPVariable(String opName) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, opName);
	}
	
	/**
	 * Remove the workflow variable operation of the start stage for the given name.
	 */
	public void removeWFStartOPVariable(String opName) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, opName);
	}

	/**
	 * @return  xml text of the current Task.
	 */
	public String toXmlString()
	{		
		// Options apply only to this call; nothing is kept on the task.
		XmlOptions   xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");
		// Serializes only this task element, not the enclosing diagram.
		return  metadataTask.xmlText(xmlOptions);
	}
	
	
	public void updateEAFinishOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Changes an existing EAFINISHOP entry found by operation and name, where
		// addEAFinishOPVariable adds a new one.
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, op, name, value, params);
	}
	
	public void updateEAFinishOPVariables(WFMOperationNameValue[] pairedArray) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EAFINISHOP, pairedArray, params);
	}

	public void updateEAStartOPVariable(String operation, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, operation, name, value, params);
	}
	
	public void updateEAStartOPVariables(WFMOperationNameValue[] pairedArray) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.EASTARTOP, pairedArray, params);
	}


	/**
	 * Update the value for corresponding to the variable name for this Task.
	 */
	public void updateVariable(String variableName, String newValue) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		// Replaces the value of an existing VARIABLES entry, matched by variableName.
		WorkflowUtil.updateMetadataTaskVariable(metadataTask, MetadataTaskPropertyNameType.VARIABLES, variableName, newValue, params);
	}

	/**
	 * Update the Array of WFMNameValuePair of this Task.
	 */
	public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException,WFMAccessDeniedException, WFMVariableMismatchException {
		WorkflowUtil.updateMetadataTaskVariable(metadataTask, MetadataTaskPropertyNameType.VARIABLES, keyValuePair, params);
	}

	public void updateWFFinishOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, op, name, value, params);
	}
		
	public void updateWFFinishOPVariables(WFMOperationNameValue[] pairedArray) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARFINISHOP, pairedArray, params);
	}
	
	public void updateWFStartOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, op, name, value, params);
	}

	
	public void updateWFStartOPVariables(WFMOperationNameValue[] pairedArray) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.updateMetadataTaskEAWFVariable(metadataTask, MetadataTaskPropertyNameType.WFVARSTARTOP, pairedArray, params);
	}

	/**
	 * @return the metaDataTask
	 */
	protected MetadataTaskType getMetaDataTask() {
		// Returns the live element, so writes through it bypass the checks in the setters above.
		return metadataTask;
	}

}
