/*
 * Wraps one LockTaskType XML element together with its enclosing diagram and a parameter map, and
 * exposes the element's properties, variables and operation variable lists for reading and
 * editing. Every property and variable operation passes the element and a LockTaskPropertyNameType
 * constant to a WorkflowUtil helper, so the element itself is the only state and changes are
 * written straight into it. Getters pass the raw property text through a resolver that uses the
 * parameter map, while add, update and set calls hand the same map to the helpers that write. Flow
 * lookups use the task id to find matching flows in the diagram, and toXmlString serializes only
 * this element.
 */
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
import com.melvaza.schema.processModel.LockTaskPropertyNameType;
import com.melvaza.schema.processModel.LockTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * <p><code>WFMLockTaskImpl</code> implements the extensions to
 * the <code>LockTaskType</code> element from a Workflow as
 * defined in the WFML specification. This supports the loading,
 * authoring, and saving of <code>LockTask</code> elements.</p>
 */
public class WFMLockTaskImpl implements WFMLockTask {

	/**
	 * Constructor for the <code>WFMLockTaskImpl</code> implementation class.
	 * @param root The element for the root diagram node.
	 * @param task The element for the lock task.
	 * @param params The map of parameters used to resolve variable values for the task.
	 */
	protected WFMLockTaskImpl(DiagramDocument.Diagram root, LockTaskType task, Map<String, String> params) {
		// The three references are stored as given; the map is not copied, so later changes the
		// caller makes to it are seen by every resolve, add, update and set call on this object.
		this.lockTask = task;
		this.root = root;
		this.params = params;
	}

    /**
     * Reads the raw AREA_V_PATH text from the element, then resolves it against params before
     * returning it; the simple string getters for brief description, description and owner follow
     * the same two-step pattern with their own property constant.
     */
    public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException {
		String areaVpath = WorkflowUtil.getLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.AREA_V_PATH);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath,params);
	}

	public String getBriefDescription()throws WFMVariableMismatchException, WFMAccessDeniedException {
        String briefDescription = WorkflowUtil.getLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription,params);
	}

	public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String description = WorkflowUtil.getLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,params);
	}

	/**
	 * Single-entry lookup in the EASTARTOP list by name, resolved with params; the EAFINISHOP,
	 * WFVARSTARTOP and WFVARFINISHOP getters differ only in the constant passed, so one helper
	 * serves all four lists.
	 */
	public WFMOperationNameValue getEAStartOPVariable(String name)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         return WorkflowUtil.getLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EASTARTOP,name,params);

	}

	/**
	 * Returns the whole EASTARTOP list; the named and array forms share the helper's storage, so
	 * both see the same entries.
	 */
	public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getLockTaskEAWFVariableArray(lockTask,LockTaskPropertyNameType.EASTARTOP,this.params);
	}

	public WFMOperationNameValue getEAFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         return WorkflowUtil.getLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EAFINISHOP,name,params);

	}

	public WFMOperationNameValue[] getEAFinishOPVariables()throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
         return WorkflowUtil.getLockTaskEAWFVariableArray(lockTask,LockTaskPropertyNameType.EAFINISHOP,this.params);
	}

	/**
	 * Unlike the other string getters, the name is returned raw: it is never passed through the
	 * params resolver and declares no checked exceptions.
	 */
	public String getName() {
		return WorkflowUtil.getLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.NAME);
	}

	public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String owner = WorkflowUtil.getLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.OWNER);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner,params);
	}

	/**
	 * Flows are found by this task's id through getMatchingFromflows on the diagram, then wrapped
	 * with the same root and params so the returned flows resolve values the same way this task
	 * does.
	 */
	public WFMFlow[] getPredecessors() {
        FlowType flows[] = WorkflowUtil.getMatchingFromflows(lockTask.getId(),root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,params);
	}

	/**
	 * Same wrapping as getPredecessors, but the flow lookup goes through getMatchingToflows;
	 * swapping the two helpers would swap the meaning of both methods.
	 */
	public WFMFlow[] getSuccessors() {
		FlowType flows[] = WorkflowUtil.getMatchingToflows(lockTask.getId(),root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,params);
	}

	/**
	 * Builds name/value pairs from the VARIABLES property, passing params so values can be
	 * resolved before they are returned.
	 */
	public WFMNameValuePair[] getVariabes()throws WFMAccessDeniedException, WFMVariableMismatchException,InvalidVariableException {

        return WorkflowUtil.getNameValuePairArray(lockTask, LockTaskPropertyNameType.VARIABLES,this.params);
	}

	/**
	 * Looks up one entry in the same VARIABLES property as getVariabes, using key as the name and
	 * params for resolving.
	 */
	public String getVariable(String key) throws InvalidVariableException,
			WFMAccessDeniedException, WFMVariableMismatchException {

		return WorkflowUtil.getValueOfVariable(lockTask,LockTaskPropertyNameType.VARIABLES,key,this.params);
	}

	/**
	 * WFVARSTARTOP is the constant for this list; passing EASTARTOP by mistake would read the EA
	 * list instead.
	 */
	public WFMOperationNameValue getWFStartOPVariable(String name)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        return WorkflowUtil.getLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,name,this.params);
	}

	public WFMOperationNameValue[] getWFStartOPVariables()throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getLockTaskEAWFVariableArray(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,this.params);
	}

	public WFMOperationNameValue getWFFinishOPVariable(String name)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        return WorkflowUtil.getLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,name,this.params);
	}

	public WFMOperationNameValue[] getWFFinishOPVariables()throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getLockTaskEAWFVariableArray(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,this.params);
	}

	/**
	 * Area path is one of two setters, with setOwner, that refuse blank input before anything is
	 * written.
	 */
	public void setAreaVPath(String areaVPath)throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Trimming first means whitespace-only input is also rejected: "   " trims to "" with
        // length 0, so the exception is thrown and the element keeps its old value.
        if(areaVPath==null || areaVPath.trim().length()<=0)
		{
		// The task id is the only argument, so the bundle pattern can refer to it as {0} when
		// MessageFormat builds the message.
		Object [] arguments = new Object[] {this.lockTask.getId()};
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
		String result = MessageFormat.format(pattern, arguments);
        throw new InvalidPropertyValueException(result,ErrorCode.INVALID_AREAVSPATH);
		}
        // Reached only for non-blank input; the value is stored as given, untrimmed, with params
        // passed to the helper.
        WorkflowUtil.setLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.AREA_V_PATH,areaVPath,this.params);
	}

	/**
	 * No blank or null check here, so whatever string is given, including null, goes to the
	 * helper; the same holds for setDescription.
	 */
	public void setBriefDescription(String briefDesc)throws WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.setLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.BRIEF_DESCRIPTION,briefDesc,this.params);

	}

	public void setDescription(String description)throws WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.setLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.DESCRIPTION,description,this.params);
	}

	/**
	 * Adds one operation/key/value entry to the EASTARTOP list; the finish and WF variants differ
	 * only in the property constant.
	 */
	public void addEAStartOPVariable(String operation, String key, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EASTARTOP,operation,key,value,this.params);
	}

	/**
	 * Array overload of the add above, sending every pair to the same list through the same helper
	 * with params.
	 */
	public void addEAStartOPVariables(WFMOperationNameValue[] EAWFkeyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EASTARTOP,EAWFkeyValuePair,this.params);
	}

	public void addEAFinishOPVariable(String operation, String key,String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EAFINISHOP,operation,key,value,this.params);
	}

	public void addEAFinishOPVariables(WFMOperationNameValue[] EAWFkeyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
         WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.EAFINISHOP,EAWFkeyValuePair,this.params);
	}

	/**
	 * Mirrors setAreaVPath: null or blank owners are rejected with ErrorCode.INVALID_OWNER and a
	 * message built from the task id.
	 */
	public void setOwner(String owner)throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException
	{
		// Both checks are needed: the null test must come first so trim is never called on null.
		if(owner==null || owner.trim().length()<=0)
		{
		Object [] arguments = new Object[] {this.lockTask.getId()};
			String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
		String result = MessageFormat.format(pattern, arguments);
        throw new InvalidPropertyValueException(result,ErrorCode.INVALID_OWNER);
		}
        // Only non-blank owners reach this write.
        WorkflowUtil.setLockTaskPropertyValue(lockTask,LockTaskPropertyNameType.OWNER,owner,this.params);
	}

	/**
	 * Adds a plain key/value entry to VARIABLES, with no operation part, unlike the EA and WF
	 * lists.
	 */
	public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

          WorkflowUtil.addLockTaskVariableValue(lockTask,LockTaskPropertyNameType.VARIABLES,key,value,this.params);
	}

	/**
	 * The array overload declares no InvalidVariableException, unlike the single-entry
	 * addVariable.
	 */
	public void addVariables(WFMNameValuePair [] keyValuePair) throws WFMVariableMismatchException, WFMAccessDeniedException {
         WorkflowUtil.addLockTaskVariableValue(lockTask,LockTaskPropertyNameType.VARIABLES,keyValuePair,this.params);
	}

	public void addWFStartOPVariable(String operation,String key, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,operation,key,value,this.params);
	}

    public void addWFStartOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,keyValuePair,this.params);
	}

    public void addWFFinishOPVariable(String operation,String key,String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,operation,key,value,this.params);
	}

    public void addWFFinishOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.addLockTaskEAWFVariableValue(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,keyValuePair,this.params);
	}

	/**
	 * Removal takes only a key and never uses params, so no variable resolving happens on this
	 * path, and no value is needed to find the entry.
	 */
	public void removeEAFinishOPVariable(String key)throws InvalidOperationException, InvalidVariableException {
        WorkflowUtil.removeLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EAFINISHOP,key);
	}

	public void removeEAStartOPVariable(String key)throws InvalidOperationException, InvalidVariableException {
        WorkflowUtil.removeLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EASTARTOP,key);
	}

	/**
	 * Declares no checked exceptions, unlike the operation-list removals, which can throw
	 * InvalidOperationException or InvalidVariableException.
	 */
	public void removeVariable(String key) {
        WorkflowUtil.removeLockTaskVariable(lockTask,LockTaskPropertyNameType.VARIABLES,key);

	}

	public void removeWFFinishOPVariable(String key)throws InvalidOperationException, InvalidVariableException {
            WorkflowUtil.removeLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,key);
	}

	public void removeWFStartOPVariable(String key)throws InvalidOperationException, InvalidVariableException {
            WorkflowUtil.removeLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,key);
	}

	/**
	 * Serializes only this LockTaskType element rather than the whole diagram document.
	 */
	public String toXmlString() {
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");
		// xmlText writes the element with the options set above, including UTF-8 as the character
		// encoding.
		return lockTask.xmlText(xmlOptions);
	}

    /**
     * Updates an existing entry in the EAFINISHOP list by operation and key; the start and WF
     * variants reuse the helper with their own constant, and the array forms apply the same update
     * to each pair.
     */
    public void updateEAFinishOPVariable(String operation,String key,String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
             WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EAFINISHOP,operation,key,value,this.params);
	}

    public void updateEAFinishOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EAFINISHOP,keyValuePair,this.params);
	}

    public void updateEAStartOPVariable(String operation,String key,String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
             WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EASTARTOP,operation,key,value,this.params);
	}

    public void updateEAStartOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
            WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.EASTARTOP,keyValuePair,this.params);
	}

	/**
	 * Plain VARIABLES update by key, with params passed like the add path.
	 */
	public void updateVariable(String key, String value)throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		WorkflowUtil.updateLockTaskVariable(lockTask,LockTaskPropertyNameType.VARIABLES,key,value,this.params);
	}

    public void updateVariables(WFMNameValuePair [] keyValuePair) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException
	{
		WorkflowUtil.updateLockTaskVariable(lockTask,LockTaskPropertyNameType.VARIABLES,keyValuePair,this.params);
	}

	public void updateWFFinishOPVariable(String operation,String key, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,operation,key,value,this.params);
	}

    public void updateWFFinishOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARFINISHOP,keyValuePair,this.params);
	}

	public void updateWFStartOPVariable(String operation,String key, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,operation,key,value,this.params);
	}

    public void updateWFStartOPVariables(WFMOperationNameValue [] keyValuePair)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		 WorkflowUtil.updateLockTaskEAWFVariable(lockTask,LockTaskPropertyNameType.WFVARSTARTOP,keyValuePair,this.params);
	}

	/**
	 * This method is to get the underlying XML object. This is to enable the package to get the object to assist the
	 * processing.
	 * @return the underlying <code>LockTaskType</code> element
	 */
	protected LockTaskType getLockTask() {
		// Returns the live element, not a copy, so changes made through it show in every getter
		// here and in toXmlString.
		return lockTask;
	}

	/**
	 * The LockTaskType element from the Workflow XML.
	 */
	private LockTaskType lockTask = null;
	/**
     * The DiagramDocument.Diagram associated with the LockTaskType.
	 */
    private DiagramDocument.Diagram root = null;
	/**
     * The parameters used to resolve variable values for the LockTaskType.
	 */
    private Map<String, String> params = null;

}
