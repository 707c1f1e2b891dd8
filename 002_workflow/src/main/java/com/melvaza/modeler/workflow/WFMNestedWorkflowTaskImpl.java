/*
 * Wraps one nested-workflow task element of an XMLBeans process diagram behind the
 * WFMNestedWorkFlowTask interface. Each getter and setter passes the wrapped element, a property
 * kind and the shared params map to WorkflowUtil, which reads or edits that element in place, so
 * later toXmlString calls reflect the changes at once. The workflow property packs a type name and
 * a value into one string that the getter splits at the first '|'. The diagram root is kept only
 * to find the flows attached to this task's id.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidNestedWorkflowException;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

public class WFMNestedWorkflowTaskImpl implements WFMNestedWorkFlowTask{
    /**
     * Whole diagram the task belongs to; used only to look up flows by the task id for
     * getPredecessors and getSuccessors.
     */
    private DiagramDocument.Diagram root;
	/**
	 * Live XMLBeans element that every set, add, update and remove call mutates directly.
	 */
	private NestedWorkflowTaskType nestedWorkflowTask;
	/**
	 * Map handed to WorkflowUtil on each read and most writes; getters use it to resolve config or
	 * datasource variable references before returning a value.
	 */
	private Map<String, String> params;
	
	
	/**
	 * Stores the given references as they are, so the wrapper and its creator share the same
	 * element and params map.
	 */
	protected WFMNestedWorkflowTaskImpl(DiagramDocument.Diagram root, NestedWorkflowTaskType task,Map<String, String> params){
		this.nestedWorkflowTask = task;
		 this.root = root;		
		 this.params = params;
	}
	
	

	/**
	 * Reads the raw workflow property, splits it into name and value, resolves only the value
	 * against params, and validates the pair through the WFMNestedWorkflow constructor.
	 */
	public WFMNestedWorkflow getWorkFlow() throws InvalidVariableException,
			InvalidNestedWorkflowException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		String workflow = WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask,  NestedWorkflowTaskPropertyNameType.WORKFLOW);
		// indexOf finds the first '|', so any later '|' stays in the value; for
		// "WorkflowModel|models/a|b" pos is 13, giving name "WorkflowModel" and value
		// "models/a|b".
		int pos = workflow.indexOf('|');
		// Without a '|' the name is empty, which WFMNestedWorkflow refuses.
		String workFlowName = workflow.substring(0, Math.max(pos, 0));
		// When no '|' exists pos is -1, so pos+1 is 0 and the whole stored string becomes the
		// value.
		String workFlowValue = workflow.substring(pos+1, workflow.length()); 
		 // The type name is taken verbatim, while the value may be a variable reference that is
		 // resolved here before validation.
		 String value = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(workFlowValue, this.params);
		// Throws InvalidNestedWorkflowException if the stored name is not one of the three
		// accepted types, or InvalidVariableException if the resolved value is blank.
		return new WFMNestedWorkflow(workFlowName, value);
	}
	

	
	/**
	 * Rejects null or blank input before touching the element, then stores name and value as one
	 * combined property string.
	 */
	public void setWorkFlow(WFMNestedWorkflow nestedWorkflow)
			throws WFMVariableMismatchException, WFMAccessDeniedException,
			InvalidPropertyValueException {
		// A WFMNestedWorkflow built by its constructor always has non-blank fields, so in practice
		// this only catches a null argument.
		if (nestedWorkflow == null || nestedWorkflow.getName().trim().length() <= 0 || nestedWorkflow.getValue().trim().length() <= 0) {
			// The task id is the single MessageFormat argument, filling placeholder {0} of the
			// bundle pattern so the error names the offending task.
			Object[] arguments = {nestedWorkflowTask.getId()};
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.NestedWorkflow");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_NESTEDWORKFLOW_COMMAND);	
		}
		
		// The combined string written here is what getWorkFlow later reads back and splits at the
		// first '|'.
		String workflowValue = IdentifierParser.createworkflowVariablesPair(nestedWorkflow.getName(), nestedWorkflow.getValue());
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WORKFLOW, workflowValue,this.params); 
	}
	
	

	/**
	 * Like the other property getters, returns the stored text after resolving config or
	 * datasource variable references through params.
	 */
	public String getOwner() throws WFMVariableMismatchException,
			WFMAccessDeniedException {
		String owner = WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask,  NestedWorkflowTaskPropertyNameType.OWNER);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner, this.params);
	}


	/**
	 * Owner must be non-null and non-blank; otherwise nothing is written and
	 * InvalidPropertyValueException is thrown with the task id.
	 */
	public void setOwner(String owner) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
		if (owner != null &&  owner.trim().length() > 0) {
			WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.OWNER, owner,this.params);
		} else {
			Object[] arguments = {nestedWorkflowTask.getId()};
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
		}
	}
	
	/**
	 * Same read-then-resolve path as getOwner, using the AREA_V_PATH property.
	 */
	public String getAreaVPath() throws WFMVariableMismatchException,WFMAccessDeniedException {
		String areaVpath = WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask,  NestedWorkflowTaskPropertyNameType.AREA_V_PATH);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath, this.params);
	}

	
	/**
	 * Same read-then-resolve path as getOwner, using the BRIEF_DESCRIPTION property.
	 */
	public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String briefDescription = WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask,  
				NestedWorkflowTaskPropertyNameType.BRIEF_DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, this.params);
	}

	
	/**
	 * Same read-then-resolve path as getOwner, using the DESCRIPTION property.
	 */
	public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String description = WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask,  
				NestedWorkflowTaskPropertyNameType.DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,this.params);
    
	}
	
	/**
	 * Looks up one entry by name in the EASTARTOP operation list; the EA and WF start and finish
	 * families all share this helper and differ only in the property kind passed.
	 */
	public WFMOperationNameValue getEAStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException,
																			WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP,
																	name,this.params);	
	}

	
	/**
	 * Returns every EASTARTOP entry as an array through the shared array helper, with params
	 * passed for variable handling.
	 */
	public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException,InvalidVariableException, 
																WFMAccessDeniedException,WFMVariableMismatchException {
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableArray(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP,this.params);
	}	

        
	/**
	 * Same lookup as getEAStartOPVariable but on the EAFINISHOP list.
	 */
	public WFMOperationNameValue getEAFinishOPVariable(String name)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP,
				name,this.params);
	}


	
	/**
	 * Same as getEAStartOPVariables but on the EAFINISHOP list.
	 */
	public WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException, InvalidVariableException, 
			   WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableArray(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP,this.params);
	}

	
	/**
	 * Unlike the other getters, returns the stored name without resolving it through params, so a
	 * variable reference comes back as written.
	 */
	public String getName() {
		return WorkflowUtil.getNestedWorkflowTaskPropertyValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.NAME);

	}


	/**
	 * Collects flows found by getMatchingFromflows for this task's id and wraps them as WFMFlow
	 * objects; the lookup scans the whole diagram on each call.
	 */
	public WFMFlow[] getPredecessors() {
		FlowType[] flows = WorkflowUtil.getMatchingFromflows(this.nestedWorkflowTask.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,this.params);	
	}

	
	/**
	 * Mirror of getPredecessors using getMatchingToflows; both build a new array on every call.
	 */
	public WFMFlow[] getSuccessors() {
		FlowType[] flows = WorkflowUtil.getMatchingToflows(this.nestedWorkflowTask.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,this.params);
	}

	
	/**
	 * Returns all entries of the VARIABLES property as name/value pairs, with params passed for
	 * variable handling.
	 */
	public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		return WorkflowUtil.getNameValuePairArray(nestedWorkflowTask,
							NestedWorkflowTaskPropertyNameType.VARIABLES,this.params);
	}

	
	/**
	 * Looks up a single VARIABLES entry by name.
	 */
	public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil.getValueOfVariable(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES, name,this.params);
	}
		
        
	// Start OP Variable
	public WFMOperationNameValue getWFStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException,
																			WFMVariableMismatchException, WFMAccessDeniedException {
		// Same lookup as getEAStartOPVariable but on the WFVARSTARTOP list.
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP,
																name,this.params);	
	}

	
	/**
	 * Same as getEAStartOPVariables but on the WFVARSTARTOP list.
	 */
	public WFMOperationNameValue[] getWFStartOPVariables() throws InvalidOperationException,InvalidVariableException, 
																WFMAccessDeniedException,WFMVariableMismatchException {
		return  WorkflowUtil.getNestedWorkflowTaskEAWFVariableArray(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP,this.params);   
	}	

	// Finish OP Variable
	public WFMOperationNameValue getWFFinishOPVariable(String name)  throws InvalidOperationException, InvalidVariableException,
																			WFMVariableMismatchException, WFMAccessDeniedException {
		// Same lookup as getEAStartOPVariable but on the WFVARFINISHOP list.
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARFINISHOP,
																name,this.params);

	}
	
	/**
	 * Same as getEAStartOPVariables but on the WFVARFINISHOP list.
	 */
	public WFMOperationNameValue[] getWFFinishOPVariables() throws InvalidOperationException, InvalidVariableException, 
																	WFMAccessDeniedException, WFMVariableMismatchException {
		return WorkflowUtil.getNestedWorkflowTaskEAWFVariableArray(this.nestedWorkflowTask,
									NestedWorkflowTaskPropertyNameType.WFVARFINISHOP,this.params);
	}

	
	/**
	 * Applies the same null/blank rule as setOwner, with its own message key and error code.
	 */
	public void setAreaVPath(String vpath) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {

		if (vpath != null &&  vpath.trim().length() > 0 ) {
			WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.AREA_V_PATH, vpath,this.params);
		} else {
			Object[] arguments = {nestedWorkflowTask.getId()};
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
			String result = MessageFormat.format(pattern, arguments);
			throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
		}
	}
	
	/**
	 * No blank or null check here, unlike owner and area path; the value goes straight to
	 * WorkflowUtil.
	 */
	public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription,this.params);
	}
	
	/**
	 * Unchecked like setBriefDescription; any validation happens only inside WorkflowUtil.
	 */
	public void setDescription(String description ) throws WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.setNestedWorkflowTaskPropertyValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.DESCRIPTION, description,this.params);
	}
	

	/**
	 * Adds one operation/name/value entry to EASTARTOP; every add method in the EA and WF families
	 * uses the same overloaded helper with a different property kind.
	 */
	public void addEAStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP, op, name, value,this.params);
	}

	
	/**
	 * Array overload of the same helper, adding several EASTARTOP entries in one call.
	 */
	public void addEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP, values,this.params);
		
	}

	
	/**
	 * Single-entry add on EAFINISHOP.
	 */
	public void addEAFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP, op, name, value,this.params);
		
	}

	
	/**
	 * Multi-entry add on EAFINISHOP.
	 */
	public void addEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP, values,this.params);
		
	}

	
	/**
	 * Adds one key/value to VARIABLES through a separate helper from the operation lists, since
	 * these entries carry no operation.
	 */
	public void addVariable(String key, String value)
			throws InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		 WorkflowUtil.addNestedWorkflowTaskVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES,key, value,this.params);
		 
	}

	
	/**
	 * Multi-entry add on VARIABLES; its declared exceptions omit InvalidVariableException, which
	 * the single-entry form declares.
	 */
	public void addVariables(WFMNameValuePair[] values)
			throws WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.addNestedWorkflowTaskVariableValue(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES, values,this.params);

	}	
	
	
	
	/**
	 * Single-entry add on WFVARSTARTOP.
	 */
	public void addWFStartOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP, op, name, value,this.params);
		
	}
	
	
	
	/**
	 * Multi-entry add on WFVARSTARTOP.
	 */
	public void addWFStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP, values,this.params);

	}

	
	
	/**
	 * Single-entry add on WFVARFINISHOP.
	 */
	public void addWFFinishOPVariable(String op, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARFINISHOP, op, name, value,this.params);
		
	}
	
	

	/**
	 * Multi-entry add on WFVARFINISHOP.
	 */
	public void addWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addNestedWorkflowTaskEAWFVariableValue(nestedWorkflowTask,
				NestedWorkflowTaskPropertyNameType.WFVARFINISHOP, values,this.params);

	}

	
	/**
	 * Removes by name from EAFINISHOP; every remove method takes no params map, unlike add and
	 * update.
	 */
	public void removeEAFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP, name);
	}
	

	/**
	 * Removes by name from EASTARTOP.
	 */
	public void removeEAStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP, name);
		
	}

	
	/**
	 * Removes a VARIABLES entry by name and declares no checked exceptions.
	 */
	public void removeVariable(String name) {
		 WorkflowUtil.removeNestedWorkflowTaskVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES, name);
		 
	}
	
	

	/**
	 * Removes by name from WFVARFINISHOP.
	 */
	public void removeWFFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARFINISHOP, name);
		
	}
	
	/**
	 * Removes by name from WFVARSTARTOP.
	 */
	public void removeWFStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException {
		WorkflowUtil.removeNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP, name);
		
	}
	

	/**
	 * Serializes only the wrapped task element, not the whole diagram, so the text includes every
	 * change made through this wrapper.
	 */
	public String toXmlString() {
		 
		// Fresh options on each call, so no settings carry over between serializations.
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
        xmlOptions.setCharacterEncoding("UTF-8");
        return this.nestedWorkflowTask.xmlText(xmlOptions);
	}
	
	
	
	
	/**
	 * Updates one EAFINISHOP entry identified by operation and name; each update method uses one
	 * overloaded helper, either with a single entry or with an array.
	 */
	public void updateEAFinishOPVariable(String operation, String name,String value) throws InvalidOperationException,InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP, operation, name, value,this.params);
	}	

	
	/**
	 * Array form of the EAFINISHOP update.
	 */
	public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EAFINISHOP, values,this.params);
		
	}

	
	/**
	 * Single-entry update on EASTARTOP.
	 */
	public void updateEAStartOPVariable(String operation, String name, String value)
			throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP, operation, name, value,this.params);
		
	}

	
	/**
	 * Array form of the EASTARTOP update.
	 */
	public void updateEAStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.EASTARTOP, values,this.params);
		
	}

	
	
	
	/**
	 * Updates one VARIABLES entry by key through the variable-specific helper.
	 */
	public void updateVariable(String key, String value) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {
		 WorkflowUtil.updateNestedWorkflowTaskVariable(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES,key, value,this.params);
	}

	/**
	 * Array form of the VARIABLES update.
	 */
	public void updateVariables(WFMNameValuePair[] keyValuePair)
			throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		 WorkflowUtil.updateNestedWorkflowTaskVariable(this.nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.VARIABLES,keyValuePair,this.params);
		
	}

	
	
	
	/**
	 * Single-entry update on WFVARFINISHOP.
	 */
	public void updateWFFinishOPVariable(String operation, String name,
			String value) throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARFINISHOP, operation, name, value,this.params);
	}

	
	
	/**
	 * Array form of the WFVARFINISHOP update.
	 */
	public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask,
				NestedWorkflowTaskPropertyNameType.WFVARFINISHOP, values,this.params);
		
	}

	
	
	/**
	 * Single-entry update on WFVARSTARTOP.
	 */
	public void updateWFStartOPVariable(String operation, String name,
			String value) throws InvalidOperationException, InvalidVariableException,
			WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP, operation, name, value,this.params);
		
	}

	
	
	/**
	 * Array form of the WFVARSTARTOP update.
	 */
	public void updateWFStartOPVariables(WFMOperationNameValue[] values)
			throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException,
			WFMAccessDeniedException {
		WorkflowUtil.updateNestedWorkflowTaskEAWFVariable(nestedWorkflowTask, NestedWorkflowTaskPropertyNameType.WFVARSTARTOP, values,this.params);
		
	}

	/**
	 * Returns the live element rather than a copy, so same-package or subclass callers can edit it
	 * directly, bypassing the checks in the setters.
	 */
	protected NestedWorkflowTaskType getNestedWorkflowTask() {
		return nestedWorkflowTask;
	}
	
	

}
