/*
 * Wraps one GroupTaskType XML element and answers every WFMGroupTask call by reading or writing
 * one of its named properties through the WorkflowUtil static helpers, keyed by a
 * GroupTaskPropertyNameType constant. Getters fetch the raw property string and most then resolve
 * config or datasource variable references against params before returning it or parsing it as a
 * boolean. Setters turn their argument into a string and write it back through
 * setGroupTaskPropertyValue together with params. The SharedBy groups and users live together in
 * one string property, so edits parse it into a map of lists, change a list and serialize the
 * whole map back. Nothing is cached in fields, so each call sees the element's current content,
 * and the diagram root is consulted only to find the flows that touch this task.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GroupTaskPropertyNameType;
import com.melvaza.schema.processModel.GroupTaskType;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Holds only references to the element, its diagram and the parameter map, so several wrappers
 * built on the same element see each other's writes at once.
 */
public class WFMGroupTaskImpl implements WFMGroupTask {
    /**
     * Read only by getPredecessors and getSuccessors, which search it for flows that reference
     * this task's id.
     */
    private DiagramDocument.Diagram root;
    /**
     * Every property accessor reads and writes this element directly, so all changes land in the
     * caller's XML document.
     */
    private GroupTaskType groupTask;
    /**
     * Passed to the WorkflowUtil helpers used when resolving getter values and when setting
     * properties; the reference is kept as given, so later changes the caller makes to this map
     * affect later calls.
     */
    private Map<String, String> params;

    /**
     * Protected, so instances come from this package or from subclasses; the three arguments are
     * stored without copying or null checks.
     */
    protected WFMGroupTaskImpl(DiagramDocument.Diagram root, GroupTaskType task, Map<String, String> params) {
        this.root = root;
        this.groupTask = task;
        this.params = params;
    }

    /**
     * {@inheritDoc}
     */
    public List getSharedByGroups() throws WFMAccessDeniedException, WFMVariableMismatchException {
        // The SHARED_BY property and params go to WorkflowUtil, which builds the group list; this
        // method adds no filtering of its own.
        return WorkflowUtil.getSharedByGroups(
                groupTask, GroupTaskPropertyNameType.SHARED_BY, this.params);
    }

    /**
     * {@inheritDoc}
     */
    public List getSharedByUsers() throws WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getSharedByUsers(
                groupTask, GroupTaskPropertyNameType.SHARED_BY, this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addSharedByGroups(List sharedByGroups) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The helper returns a map rather than a string, so the whole SHARED_BY property is then
        // replaced by that map's serialized form; whatever the map holds becomes the new stored
        // value.
        Map map = WorkflowUtil.addSharedByGroups(groupTask, GroupTaskPropertyNameType.SHARED_BY, sharedByGroups);
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY,
                IdentifierParser.writeSharedByValues(map),
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addSharedByUsers(List sharedByUsers) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Same two-step merge and rewrite as addSharedByGroups, using the users helper.
        Map map = WorkflowUtil.addSharedByUsers(groupTask, GroupTaskPropertyNameType.SHARED_BY, sharedByUsers);

        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY,
                IdentifierParser.writeSharedByValues(map),
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRetainOwnerSet() throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The raw value may be a variable reference, which is why it is resolved before parsing.
        final String flagValue = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.RETAIN_OWNER);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
        // property, an empty string, "yes" or "1" all read as false.
        return Boolean.parseBoolean(
                WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, this.params));
    }

    /**
     * {@inheritDoc}
     */
    public void setRetainOwner(boolean retainOwner) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Boolean.toString gives exactly "true" or "false", which isRetainOwnerSet parses back to
        // the same value.
        final String flag = Boolean.toString(retainOwner);
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.RETAIN_OWNER,
                flag,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void removeGroup(String groupName) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The raw SHARED_BY string is read without resolving it against params, unlike the
        // getters.
        String concatenatedString = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY);
        // The parsed map holds the group names under the key "Groups" and the user names under
        // "Users".
        Map<String, List<Object>> sharedByMap = IdentifierParser.parseSharedByValues(concatenatedString);
        List<Object> groupsList = sharedByMap.get("Groups");
        // With no Groups entry the method returns before writing, so the stored property stays
        // exactly as it was.
        if (groupsList == null) {
            return;
        }
        // List.remove(Object) drops only the first equal element: for Groups [a, b, a], removing
        // "a" leaves [b, a]; an absent name leaves the list unchanged, yet the property is still
        // rewritten below.
        groupsList.remove(groupName);
        sharedByMap.put("Groups", groupsList);
        // The whole map is serialized, so the Users list parsed above is written back unchanged
        // alongside the edited groups.
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY,
                IdentifierParser.writeSharedByValues(sharedByMap),
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void removeUser(String userName) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Mirrors removeGroup but edits the list under "Users".
        String concatenatedString = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY);
        Map<String, List<Object>> sharedByMap = IdentifierParser.parseSharedByValues(concatenatedString);
        List<Object> usersList = sharedByMap.get("Users");
        // No Users entry means nothing is written.
        if (usersList == null) {
            return;
        }
        // Only the first matching entry is removed; for Users [u, u], removing "u" leaves [u].
        usersList.remove(userName);
        sharedByMap.put("Users", usersList);

        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.SHARED_BY,
                IdentifierParser.writeSharedByValues(sharedByMap),
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The stored path may be a variable reference; resolution with params turns it into the
        // returned path.
        final String areaVpath = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.AREA_V_PATH);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath, this.params);
    }

    /**
     * {@inheritDoc}
     */
    public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Resolved the same way as getAreaVPath, so a variable reference here returns its resolved
        // value.
        final String briefDescription =
                WorkflowUtil.getGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, this.params);
    }

    /**
     * @inheritDoc
     */
    public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String description =
                WorkflowUtil.getGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description, this.params);
    }

    /**
     * {@inheritDoc}
     */
    public WFMOperationNameValue getEAStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException {
        
        // Looks up one named variable inside the EASTARTOP property; the helper decides which
        // checked exception applies when the name or operation is not found.
        return WorkflowUtil.getGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EASTARTOP, name,
                this.params);
    }

    public WFMOperationNameValue[] getEAStartOPVariables()
            throws InvalidOperationException,
            InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // Returns every entry of the EASTARTOP property as operation, name and value triples.
        return WorkflowUtil.getGroupTaskEAWFVariableArray(groupTask,
                GroupTaskPropertyNameType.EASTARTOP, this.params);
    }

    public WFMOperationNameValue getEAFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Same lookup as getEAStartOPVariable, but in the EAFINISHOP property.
        return WorkflowUtil.getGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EAFINISHOP, name,
                this.params);
    }

    public WFMOperationNameValue[] getEAFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        return WorkflowUtil.getGroupTaskEAWFVariableArray(groupTask, GroupTaskPropertyNameType.EAFINISHOP,
                this.params);
    }

    /**

     {@inheritDoc                       }
     */
    public String getName() {

        // Returns the raw NAME value with no params resolution, unlike the description getters.
        return WorkflowUtil.getGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.NAME);

    }

    /**

     {@inheritDoc                       }
     */
    public WFMFlow[] getPredecessors() {

        // Selects the flows that WorkflowUtil.getMatchingFromflows matches to this task's id
        // inside root.
        FlowType[] flows = WorkflowUtil.getMatchingFromflows(groupTask.getId(), root);

        // Each matched FlowType is wrapped as a WFMFlow using the same root and params.
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, this.params);

    }

    /**

     {@inheritDoc                       }
     */
    public WFMFlow[] getSuccessors() {

        // Mirror of getPredecessors, with flows chosen by getMatchingToflows instead.
        FlowType[] flows = WorkflowUtil.getMatchingToflows(groupTask.getId(), root);

        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, this.params);

    }

    /**

     {@inheritDoc                       }
     */
    public WFMNameValuePair[] getVariabes()
            throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {

        // Variables are kept in the VARIABLES property and returned as name-value pairs, with
        // params handed to the helper.
        return WorkflowUtil.getNameValuePairArray(groupTask, GroupTaskPropertyNameType.VARIABLES,
                this.params);
    }

    /**

     {@inheritDoc                       }
     */
    public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
        // Looks up a single variable in the same VARIABLES property that getVariabes reads.
        return WorkflowUtil.getValueOfVariable(groupTask, GroupTaskPropertyNameType.VARIABLES, name,
                this.params);
    }

    /**
     * {@inheritDoc} 
     */
    public WFMOperationNameValue getWFStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // The WF start and finish variants below use WFVARSTARTOP and WFVARFINISHOP but share the
        // EA helpers, so all four variable groups follow the same lookup rules.
        return WorkflowUtil.getGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, name,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public WFMOperationNameValue[] getWFStartOPVariables()
            throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        return WorkflowUtil.getGroupTaskEAWFVariableArray(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public WFMOperationNameValue getWFFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        return WorkflowUtil.getGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, name,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public WFMOperationNameValue[] getWFFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        return WorkflowUtil.getGroupTaskEAWFVariableArray(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void setAreaVPath(String vpath) throws
            InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Null, empty and whitespace-only paths are rejected: "  " trims to length 0 and reaches
        // the exception, while "/Online/Site1" is stored.
        if (null != vpath && vpath.trim().length() > 0) {
            // The untrimmed argument is stored, so " /Online/Site1 " keeps its spaces; only the
            // check uses trim().
            WorkflowUtil.setGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.AREA_V_PATH,
                    vpath,
                    this.params);
            // Return early so that the exception code below runs only on the rejected path.
            return;
        }
        // The task id is the only argument filled into the localized message pattern.
        Object[] arguments = {groupTask.getId()};
        final String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
        final String result = MessageFormat.format(pattern, arguments);
        // The error code lets callers tell this failure apart from other
        // InvalidPropertyValueException causes.
        throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
    }

    /**
     * {@inheritDoc}
     */
    public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // No validation here, unlike setAreaVPath; any string, including null, goes straight to
        // the helper.
        WorkflowUtil.setGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.BRIEF_DESCRIPTION,
                briefDescription,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.setGroupTaskPropertyValue(groupTask, GroupTaskPropertyNameType.DESCRIPTION, description,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addEAStartOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Adds one variable under operation op to the EASTARTOP property; the array form below
        // adds many in one call.
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EASTARTOP, op, name, value,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addEAStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EASTARTOP, values,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addEAFinishOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Same as addEAStartOPVariable, but targets EAFINISHOP.
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EAFINISHOP, op, name, value,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addEAFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.EAFINISHOP, values,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addVariable(String key, String value)
            throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Variables added here are the ones later read by getVariable and getVariabes.
        WorkflowUtil.addGroupTaskVariableValue(groupTask, GroupTaskPropertyNameType.VARIABLES, key, value,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addVariables(WFMNameValuePair[] values)
            throws WFMVariableMismatchException, WFMAccessDeniedException {

        // The array form declares no InvalidVariableException, unlike addVariable.
        WorkflowUtil.addGroupTaskVariableValue(groupTask, GroupTaskPropertyNameType.VARIABLES, values,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addWFStartOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Shares the EA add helper but targets WFVARSTARTOP.
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, op, name,
                value, this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void addWFStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, values,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void addWFFinishOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        // Shares the EA add helper but targets WFVARFINISHOP.
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, op,
                name, value, this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void addWFFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addGroupTaskEAWFVariableValue(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, values,
                this.params);

    }

    /**
     * Uses the same resolve-then-parseBoolean rule as isRetainOwnerSet, so any value other than
     * "true" in some letter case reads false.
     */
    public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flagValue = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.READONLY);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, this.params));
    }

    /**
     * Reads TRANSFERONLY with the same parsing rule as isReadonly.
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flagValue = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.TRANSFERONLY);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, this.params));
    }

    /**
     * Reads the LOCK property, the one that setAquireLocks writes.
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flagValue = WorkflowUtil.getGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.LOCK);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, this.params));
    }

    /**
     * The value is written to the LOCK property, so isTryingToLock reflects this call.
     */
    public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flag = Boolean.toString(aquireLocks);
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.LOCK,
                flag,
                this.params);
    }

    /**
     * Writes READONLY as "true" or "false"; it is stored separately from TRANSFERONLY and LOCK,
     * and none of these setters changes the others.
     */
    public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flag = Boolean.toString(readOnly);
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.READONLY,
                flag,
                this.params);
    }

    /**
     * Writes TRANSFERONLY; no check here stops it from being true together with READONLY or LOCK.
     */
    public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
        final String flag = Boolean.toString(transferOnly);
        WorkflowUtil.setGroupTaskPropertyValue(groupTask,
                GroupTaskPropertyNameType.TRANSFERONLY,
                flag,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void removeEAFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException {

        // The remove helpers take no params, so no variable resolution happens on removal.
        WorkflowUtil.removeGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EAFINISHOP, name);

    }

    /**
     * {@inheritDoc}
     */
    public void removeEAStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException {

        WorkflowUtil.removeGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EASTARTOP, name);

    }

    /**
     * {@inheritDoc}
     */
    public void removeVariable(String name) {

        // Unlike the operation removals, this declares no checked exceptions.
        WorkflowUtil.removeGroupTaskVariable(groupTask, GroupTaskPropertyNameType.VARIABLES, name);

    }

    /**
     * Removes from WFVARFINISHOP with the same helper as the EA removals.
     */
    public void removeWFFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException {

        WorkflowUtil.removeGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, name);

    }

    /**
     * {@inheritDoc}
     */
    public void removeWFStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException {

        WorkflowUtil.removeGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, name);

    }

    /**
     * {@inheritDoc}
     */
    public String toXmlString() {
        // Options are built fresh on each call, so every serialization uses the same settings.
        final XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setLoadStripWhitespace();
        xmlOptions.setCharacterEncoding("UTF-8");
        // Only the task element is serialized, not the enclosing diagram.
        return groupTask.xmlText(xmlOptions);
    }

    /**
     * {@inheritDoc}
     */
    public void updateEAFinishOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Changes an existing entry in EAFINISHOP, whereas the add methods insert new ones.
        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EAFINISHOP, operation, name,
                value, this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EAFINISHOP, values,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateEAStartOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Same update helper, applied to EASTARTOP.
        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EASTARTOP, operation, name,
                value, this.params);

    }

    /**
     * @inheritDoc
     */
    public void updateEAStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.EASTARTOP, values,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateVariable(String key, String value)
            throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        // Updates one variable in VARIABLES; the array form below updates several in one call.
        WorkflowUtil.updateGroupTaskVariable(groupTask, GroupTaskPropertyNameType.VARIABLES, key, value,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void updateVariables(WFMNameValuePair[] keyValuePair)
            throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {

        WorkflowUtil.updateGroupTaskVariable(groupTask, GroupTaskPropertyNameType.VARIABLES, keyValuePair,
                this.params);
    }

    /**
     * {@inheritDoc}
     */
    public void updateWFFinishOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Same update helper, applied to WFVARFINISHOP.
        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, operation,
                name, value, this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARFINISHOP, values,
                this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateWFStartOPVariable(String operation, String name, String value)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        // Same update helper, applied to WFVARSTARTOP.
        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, operation,
                name, value, this.params);

    }

    /**
     * {@inheritDoc}
     */
    public void updateWFStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {

        WorkflowUtil.updateGroupTaskEAWFVariable(groupTask, GroupTaskPropertyNameType.WFVARSTARTOP, values,
                this.params);

    }

    /**
     * Returns the live element, so changes made through it show in every accessor of this object.
     */
    protected GroupTaskType getGroupTask() {
        return groupTask;
    }

}
