/*
 * Wraps one CGI task element of a diagram and exposes its properties through WorkflowUtil. Most
 * getters read a raw property value and then resolve configuration or datasource variables in it
 * against params; getName is the exception and returns the raw value. Setters write through
 * setCGITaskPropertyValue with params. The command, owner and area path setters first reject null
 * or blank input with a localized message that names the task id. Variable groups are chosen by a
 * CGITaskPropertyNameType constant (VARIABLES, EASTARTOP, EAFINISHOP, WFVARSTARTOP,
 * WFVARFINISHOP), and each group is read, added to, updated or removed through matching helpers.
 * Flows are found in root by the task id.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.CGITaskPropertyNameType;
import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * <code>WFMCGITaskImpl</code> wraps a CGI task of the diagram. The <code>root</code> diagram 
 * gives access to the flows connected to the task.   
 * 
 */
public class WFMCGITaskImpl implements WFMCGITask {
         
    /**
     * In this class root is used only by getPredecessors and getSuccessors, to find the flows that
     * carry this task's id.
     */
    private DiagramDocument.Diagram root;
    /**
     * Every property and variable call passes this element to WorkflowUtil, and toXmlString
     * serializes it, so all reads and writes act on this single element.
     */
    private CGITaskType cgiTask;
    /**
     * This map is handed to every resolve, set, add, update and flow-wrapping call. The remove
     * methods and getName do not receive it.
     */
    private Map<String,String> params;
    
    /**
     * The constructor is protected, so instances are built from this package or from subclasses.
     * The references are stored as given, with no null checks.
     */
    protected WFMCGITaskImpl(DiagramDocument.Diagram root, CGITaskType task, Map<String,String> params) {
        this.cgiTask = task;
        this.root = root;        
        this.params = params;
    }
    
    public String getCGICommand()
            throws WFMVariableMismatchException, WFMAccessDeniedException {
        // This is the raw stored text, which may still contain a variable reference. The next line
        // replaces such a reference with its runtime value from params.
        String cgiCommand = 
            WorkflowUtil.getCGITaskPropertyValue(cgiTask,CGITaskPropertyNameType.CGI_SCRIPT_NAME);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(cgiCommand,params);
    }
    
    public void setCGICommand(String cgiCommand) 
    throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException {
    	// A value passes only if it has at least one non-whitespace character. For example, "  "
    	// trims to length 0 and takes the error branch. The untrimmed value is what gets stored.
    	if(cgiCommand!=null && cgiCommand.trim().length()>0)
    		WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.CGI_SCRIPT_NAME, cgiCommand,params);
    	else {
        	// The task id is argument 0 for MessageFormat, so the message can name the task that
        	// rejected the value.
        	Object[] arguments = new Object[]{cgiTask.getId()};
        	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.CGITask");
        	String result = MessageFormat.format(pattern, arguments);
    		// The error code tells callers which property failed: INVALID_CGI_COMMAND here,
    		// INVALID_OWNER in setOwner and INVALID_AREAVSPATH in setAreaVPath.
    		throw new InvalidPropertyValueException(result,ErrorCode.INVALID_CGI_COMMAND);
    	}
    }

    public boolean isImmediate()
            throws WFMVariableMismatchException, WFMAccessDeniedException {
        String flag =  WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.IMMEDIATE);
        // Boolean.parseBoolean returns true only for "true", ignoring case. A null resolved value,
        // an empty string or text such as "yes" all give false.
        return Boolean.parseBoolean(
                WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flag,params));
    }

    public void setImmediate(boolean bFlag)
            throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The flag is stored as the text "true" or "false", which isImmediate parses back after
        // variable resolution.
        String flag = Boolean.toString(bFlag);
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.IMMEDIATE, flag, params);
    }
    
    public String getOwner()
            throws WFMVariableMismatchException, WFMAccessDeniedException {
        String owner = 
            WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.OWNER);
        // The owner is resolved like the other string properties, so a stored variable reference
        // comes back as its runtime value.
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner,params);
    }

    public void setOwner(String owner)
    throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
    	// This is the same non-blank check as setCGICommand; a value made only of spaces is
    	// rejected, not stored.
    	if(owner!=null && owner.trim().length()>0)
    		WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.OWNER, owner, params);
    	else {
        	Object[] arguments = new Object[]{cgiTask.getId()};
        	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
        	String result = MessageFormat.format(pattern, arguments);
    		throw new InvalidPropertyValueException(result,ErrorCode.INVALID_OWNER);

    	}
    }
    
    public String getAreaVPath()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        String areaVpath = 
            WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.AREA_V_PATH);
        // A path stored as a variable reference is returned in its resolved form, not as the
        // reference text.
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath,params);
    }
    
    public String getBriefDescription()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        // This property is resolved against params when read, but setBriefDescription stores its
        // input without any blank check.
        String briefDescription = WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription,params);
    }
    
    public String getDescription()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        String description = WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,params);
    }
    
    public WFMOperationNameValue getEAStartOPVariable(String operationName)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // The entry is selected by operation name within the EASTARTOP group. The three other
        // EA/WF getters call the same helper and differ only in the property type they pass.
        return WorkflowUtil.getCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EASTARTOP, operationName, params);
    }
    
    public WFMOperationNameValue[] getEAStartOPVariables()
    throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // This returns every entry of the EASTARTOP group; the single-entry getter above picks one
        // of them by operation name.
        return WorkflowUtil.getCGITaskEAWFVariableArray(cgiTask, CGITaskPropertyNameType.EASTARTOP,params);
    }

    public WFMOperationNameValue getEAFinishOPVariable(String operationName)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        return WorkflowUtil.getCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EAFINISHOP, operationName, params);
    }
    
    public WFMOperationNameValue[] getEAFinishOPVariables()
    throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getCGITaskEAWFVariableArray(cgiTask, CGITaskPropertyNameType.EAFINISHOP, params);
    }
    
    
    public String getName() {
        // The name is returned raw, with no params and no resolution, which is why this getter
        // declares no checked exceptions, unlike the others.
        return WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.NAME);
    }
    
    public WFMFlow[] getPredecessors() {    
        // These flows are found by getMatchingFromflows with this task's id, and each one is
        // wrapped against root and params.
        FlowType[] flows = WorkflowUtil.getMatchingFromflows(cgiTask.getId(), root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,params);
    }
    
    public WFMFlow[] getSuccessors() {
        // This mirrors getPredecessors but uses getMatchingToflows, so only the flow lookup
        // differs.
        FlowType[] flows = WorkflowUtil.getMatchingToflows(cgiTask.getId(),root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,params);
    }
    
    public WFMNameValuePair[] getVariabes()
    throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        // The VARIABLES group is read as name/value pairs, whereas getVariable returns a single
        // value from the same group by its name.
        return WorkflowUtil.getNameValuePairArray(cgiTask, CGITaskPropertyNameType.VARIABLES,params);
    }

    public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getValueOfVariable(cgiTask, CGITaskPropertyNameType.VARIABLES, name, params);
    }
    
    public WFMOperationNameValue getWFStartOPVariable(String opName)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        return WorkflowUtil.getCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP, opName,params);
    }

    public WFMOperationNameValue[] getWFStartOPVariables()
            throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getCGITaskEAWFVariableArray(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP, params);
    }

    public WFMOperationNameValue getWFFinishOPVariable(String opName)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        return WorkflowUtil.getCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP, opName, params);
    }

    public WFMOperationNameValue[] getWFFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getCGITaskEAWFVariableArray(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP, params);
    }
            
    
    public void setAreaVPath(String vpath)
    throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
    	// This is the same non-blank check as the other validated setters; rejected input leaves
    	// the stored path unchanged.
    	if(vpath!=null && vpath.trim().length()>0)
    		WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.AREA_V_PATH,vpath,params);
    	else {
        	Object[] arguments = new Object[]{cgiTask.getId()};
        	String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
        	String result = MessageFormat.format(pattern, arguments);
    		// INVALID_AREAVSPATH lets callers tell an area path failure apart from a failure on
    		// the command or the owner.
    		throw new InvalidPropertyValueException(result,ErrorCode.INVALID_AREAVSPATH);
        }
    }

    public void setBriefDescription(String briefDescription)
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        // There is no null or blank check here, so any value, empty ones included, goes straight
        // to the setter helper.
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.BRIEF_DESCRIPTION,briefDescription, params);
    }

    public void setDescription(String description)
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        // As with the brief description, this value is written without validation, and the getter
        // later resolves it against params.
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.DESCRIPTION,description, params);
    }
    
    public void addEAStartOPVariable(String op, String name, String value)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This adds one entry to the EASTARTOP group, given as operation, name and value. The
        // matching array method below adds several entries in one call.
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EASTARTOP, op, name, value,params);
    }
    
    public void addEAStartOPVariables(WFMOperationNameValue []values)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This overload takes prepared WFMOperationNameValue entries instead of separate strings,
        // for the same EASTARTOP group.
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EASTARTOP, values,params);
    }

    public void addEAFinishOPVariable(String op, String name, String value)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This is the EAFINISHOP counterpart of addEAStartOPVariable; only the group constant
        // differs.
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EAFINISHOP, op, name, value,params);
    }
    public void addEAFinishOPVariables(WFMOperationNameValue []values)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.EAFINISHOP, values,params);
    }
    
    public void addVariable(String key,String value)
    throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This adds a plain key/value pair to the VARIABLES group, with no operation name, using a
        // separate helper from the EA/WF groups.
        WorkflowUtil.addCGITaskVariableValue(cgiTask, CGITaskPropertyNameType.VARIABLES, key,value,params);
    }

    public void addVariables(WFMNameValuePair []values)
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Unlike the single-pair add, this array form declares no InvalidVariableException.
        WorkflowUtil.addCGITaskVariableValue(cgiTask, CGITaskPropertyNameType.VARIABLES, values,params);
    }

    public void addWFStartOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This adds to the WFVARSTARTOP group with the same helper and argument order as the EA
        // adds.
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP, op, name, value,params);
    }
    
    public void addWFStartOPVariables(WFMOperationNameValue []values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP, values,params);
    }

    public void addWFFinishOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This is the WFVARFINISHOP counterpart of addWFStartOPVariable.
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP, op, name, value,params);
    }
    public void addWFFinishOPVariables(WFMOperationNameValue []values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addCGITaskEAWFVariableValue(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP, values,params);
    }

    public boolean isReadonly()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        String flagValue = WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.READONLY);
        // A missing or unresolved READONLY value parses to false, as in isImmediate.
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue,params));
    }
    public boolean isTransferOnly()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        String flagValue = WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.TRANSFERONLY);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue,params));
    }
    public boolean isTryingToLock()
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        // This reads the LOCK property, which setAquireLocks writes, so the two calls form a
        // read/write pair despite their different names.
        String flagValue = WorkflowUtil.getCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.LOCK);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue,params));
    }
    
    public void setAquireLocks(boolean aquireLocks)
    throws WFMVariableMismatchException, WFMAccessDeniedException {
        String flag = Boolean.toString(aquireLocks);
        // The value is stored under LOCK as "true" or "false" and parsed back by isTryingToLock.
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.LOCK, flag, params);
    }
    public void setReadOnly(boolean readOnly)
    throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flag = Boolean.toString(readOnly);
        // This writes READONLY, which isReadonly reads and parses after resolution.
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.READONLY, flag, params);
    }
    public void setTransferOnly(boolean transferOnly)
    throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flag = Boolean.toString(transferOnly);
        // This writes TRANSFERONLY, which isTransferOnly reads and parses after resolution.
        WorkflowUtil.setCGITaskPropertyValue(cgiTask, CGITaskPropertyNameType.TRANSFERONLY, flag, params);
    }
    
    public void removeEAFinishOPVariable(String name)
    throws InvalidOperationException, InvalidVariableException {
        // Removal takes only the name and does not pass params, so the name is used exactly as
        // given.
        WorkflowUtil.removeCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EAFINISHOP,name);
    }
    public void removeEAStartOPVariable(String name)
    throws InvalidOperationException, InvalidVariableException {
        WorkflowUtil.removeCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EASTARTOP,name);
    }
    public void removeVariable(String name) {
        // This removal declares no checked exceptions, unlike the EA/WF removals, which may throw
        // InvalidOperationException or InvalidVariableException.
        WorkflowUtil.removeCGITaskVariable(cgiTask, CGITaskPropertyNameType.VARIABLES,name);
    }
    public void removeWFFinishOPVariable(String name)
    throws InvalidOperationException, InvalidVariableException {
        WorkflowUtil.removeCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP,name);
    }
    public void removeWFStartOPVariable(String name)
    throws InvalidOperationException, InvalidVariableException {
        // This removes from WFVARSTARTOP with the same helper as the other EA/WF removals; only
        // the group constant changes.
        WorkflowUtil.removeCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP,name);
    }
    
    public String toXmlString()
    {
        // These options go to xmlText on the task element alone, so the output holds only this
        // task and not the surrounding diagram.
        XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setLoadStripWhitespace();
        xmlOptions.setCharacterEncoding("UTF-8");
        return cgiTask.xmlText(xmlOptions);
    }

    public void updateEAFinishOPVariable(String operation, String name, String value)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // This updates one EAFINISHOP entry named by operation and name. The array overload below
        // updates several entries in one call.
        WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EAFINISHOP,operation,name,value,params);
    }
    
    public void updateEAFinishOPVariables(WFMOperationNameValue[]values)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
        WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EAFINISHOP,values,params);
    }

    public void updateEAStartOPVariable(String operation, String name, String value)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
        // This is the EASTARTOP counterpart of updateEAFinishOPVariable, with the same argument
        // order.
        WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EASTARTOP, operation, name,value, params);
    }
    public void updateEAStartOPVariables(WFMOperationNameValue[]values)
    throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
        WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.EASTARTOP,values,params);
    }
    
    public void updateVariable(String key, String value)
    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // This updates one key in the VARIABLES group using the variable helper, not the EA/WF
        // helper.
        WorkflowUtil.updateCGITaskVariable(cgiTask, CGITaskPropertyNameType.VARIABLES, key, value,params);
    }
    
    public void updateVariables(WFMNameValuePair[]keyValuePair)
    throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException { 
        // This array form updates each pair of the VARIABLES group in one call.
        WorkflowUtil.updateCGITaskVariable(cgiTask, CGITaskPropertyNameType.VARIABLES, keyValuePair,params);
    }
    
    public void updateWFFinishOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           // This is the WFVARFINISHOP counterpart of the EA update methods.
           WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP,operation,name,value,params);

    }

    public void updateWFFinishOPVariables(WFMOperationNameValue[]values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARFINISHOP,values,params);

    }

    public void updateWFStartOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           // This is the WFVARSTARTOP single-entry update; its array form follows below.
           WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP, operation, name,value, params);

    }

    public void updateWFStartOPVariables(WFMOperationNameValue[]values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.updateCGITaskEAWFVariable(cgiTask, CGITaskPropertyNameType.WFVARSTARTOP,values,params);

    }

    protected CGITaskType getCGITask() {
		// This returns the live wrapped element, not a copy, so package code that changes it also
		// changes what this wrapper reads.
		return this.cgiTask;
	}

}
