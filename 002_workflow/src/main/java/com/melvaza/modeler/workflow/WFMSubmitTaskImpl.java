/*
 * Wraps one submit-task element of a process diagram and exposes its properties and variable lists
 * as typed getters and setters. Every accessor hands the work to WorkflowUtil, keyed by a
 * SubmitTaskPropertyNameType constant, so the element holds all task state and this class keeps
 * only the three references given at construction. The scalar getters, except getName, pass the
 * raw property text through resolveConfigOrDatasourceVariableValueForGetter with the shared params
 * map before returning it, and the boolean getters then parse that result. The variable lists come
 * in five families, each with single and array forms of get, add, update and remove. Navigation to
 * neighbouring flows searches the diagram root by this task's id.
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
import com.melvaza.schema.processModel.SubmitTaskPropertyNameType;
import com.melvaza.schema.processModel.SubmitTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Implements WFMSubmitTask with no cached values: each getter goes through WorkflowUtil on every
 * call, so it sees whatever earlier setters or other holders of the same element have written.
 */
public class WFMSubmitTaskImpl implements WFMSubmitTask
{
    /**
     * The submit-task element that every accessor reads or writes; setters pass it to WorkflowUtil
     * to change, and toXmlString serializes it.
     */
    private SubmitTaskType submitTask;
    /**
     * Diagram root, read only by getPredecessors and getSuccessors to look up flows by this task's
     * id.
     */
    private DiagramDocument.Diagram root;
    /**
     * Parameter map passed unchanged to each resolve, set, add, update and list call; getName and
     * the remove methods do not use it.
     */
    private Map<String, String> params;
    
    /**
     * Protected, so instances come from this package or subclasses; the three references are
     * stored as given, without copying or null checks.
     */
    protected WFMSubmitTaskImpl(DiagramDocument.Diagram root, SubmitTaskType task,
            Map<String, String> params)
    {
        this.submitTask = task;
        this.root = root;
        this.params = params;
    }

    /**
     * Two-step read: fetch the raw SUBMIT_COMMENT text, then return what the resolver yields for
     * it against params. The other string getters, apart from getName, follow this same pattern
     * with their own property constant.
     */
    public String getSubmitComment() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String submitComment = WorkflowUtil.getSubmitTaskPropertyValue(
                submitTask, SubmitTaskPropertyNameType.SUBMIT_COMMENT);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                submitComment, params);
    }

    /**
     * Same fetch-then-resolve read as getSubmitComment, for SUBMIT_INFO.
     */
    public String getSubmitInfo() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String submitInfo = WorkflowUtil.getSubmitTaskPropertyValue(
                submitTask, SubmitTaskPropertyNameType.SUBMIT_INFO);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                submitInfo, params);
    }

    /**
     * Resolves the OVERRIDE text, then Boolean.parseBoolean turns it into a flag: only "true" in
     * any letter case yields true, so a resolved "TRUE" gives true while "yes", "1", an empty
     * string or null all give false.
     */
    public boolean isOverrideConflictsSet()
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String flag = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.OVERRIDE);
        return Boolean.parseBoolean(WorkflowUtil
                .resolveConfigOrDatasourceVariableValueForGetter(flag, params));
    }

    /**
     * Same resolve-then-parse as isOverrideConflictsSet, for SAVE_COMMENTS; any resolved text
     * other than "true", ignoring case, reads as false.
     */
    public boolean isSaveCommentsSet() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String flag = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SAVE_COMMENTS);
        return Boolean.parseBoolean(WorkflowUtil
                .resolveConfigOrDatasourceVariableValueForGetter(flag, params));
    }

    /**
     * Same resolve-then-parse, for SKIP_CONFLICTS.
     */
    public boolean isSkipConflictsSet() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String flag = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SKIP_CONFLICTS);
        return Boolean.parseBoolean(WorkflowUtil
                .resolveConfigOrDatasourceVariableValueForGetter(flag, params));
    }

    /**
     * Same resolve-then-parse, for SKIP_LOCKED.
     */
    public boolean isSkipLockedSet() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String flag = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SKIP_LOCKED);
        return Boolean.parseBoolean(WorkflowUtil
                .resolveConfigOrDatasourceVariableValueForGetter(flag, params));
    }

    /**
     * Same resolve-then-parse, for UNLOCK.
     */
    public boolean isUnlockSet() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String flag = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.UNLOCK);
        return Boolean.parseBoolean(WorkflowUtil
                .resolveConfigOrDatasourceVariableValueForGetter(flag, params));
    }

    /**
     * Boolean.toString writes exactly "true" or "false", which is the text isOverrideConflictsSet
     * parses back; params goes along to the WorkflowUtil setter.
     */
    public void setOverrideConflicts(boolean overrideConflicts)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String flag = Boolean.toString(overrideConflicts);
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.OVERRIDE, flag, params);
    }

    /**
     * Writes "true" or "false" for SAVE_COMMENTS, matching what isSaveCommentsSet parses.
     */
    public void setSaveComments(boolean saveComments)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String flag = Boolean.toString(saveComments);
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SAVE_COMMENTS, flag, params);
    }

    /**
     * Writes "true" or "false" for SKIP_CONFLICTS, matching what isSkipConflictsSet parses.
     */
    public void setSkipConflicts(boolean skipConflicts)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String flag = Boolean.toString(skipConflicts);
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SKIP_CONFLICTS, flag, params);

    }

    /**
     * Writes "true" or "false" for SKIP_LOCKED, matching what isSkipLockedSet parses.
     */
    public void setSkipLocked(boolean skipLocked)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        String flag = Boolean.toString(skipLocked);
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SKIP_LOCKED, flag, params);

    }

    /**
     * Passes the comment on as given, with no blank check, unlike setOwner and setAreaVPath.
     */
    public void setSubmitComment(String comment)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SUBMIT_COMMENT, comment, params);
    }

    /**
     * Passes the info text on as given, with no blank check.
     */
    public void setSubmitInfo(String info) throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.SUBMIT_INFO, info, params);

    }

    /**
     * Writes "true" or "false" for UNLOCK, matching what isUnlockSet parses.
     */
    public void setUnlock(boolean unlock) throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String flag = Boolean.toString(unlock);
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.UNLOCK, flag, params);
    }

    /**
     * Fetch-then-resolve read of OWNER, as in getSubmitComment.
     */
    public String getOwner() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String owner = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.OWNER);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                owner, params);
    }

    /**
     * Rejects null or whitespace-only owners before touching the element: for "  ", trim() gives
     * "" of length 0, so it throws InvalidPropertyValueException with ErrorCode.INVALID_OWNER and
     * stores nothing. A value such as " bob " passes and is stored untrimmed.
     */
    public void setOwner(String owner) throws InvalidPropertyValueException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        if (owner == null || owner.trim().length() <= 0)
        {
            // The task id is the only MessageFormat argument, so the bundle pattern can refer to
            // it as {0}.
            Object[] arguments = { submitTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
        }
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.OWNER, owner, params);
    }

    /**
     * Fetch-then-resolve read of AREA_V_PATH.
     */
    public String getAreaVPath() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String areaVpath = WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.AREA_V_PATH);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                areaVpath, params);
    }

    /**
     * Fetch-then-resolve read of BRIEF_DESCRIPTION.
     */
    public String getBriefDescription() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String briefDescription = WorkflowUtil.getSubmitTaskPropertyValue(
                submitTask, SubmitTaskPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                briefDescription, params);
    }

    /**
     * Fetch-then-resolve read of DESCRIPTION.
     */
    public String getDescription() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String description = WorkflowUtil.getSubmitTaskPropertyValue(
                submitTask, SubmitTaskPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(
                description, params);
    }

    /**
     * Looks up one named entry of the EASTARTOP list through WorkflowUtil and returns it as a
     * WFMOperationNameValue; InvalidOperationException and InvalidVariableException come from that
     * helper.
     */
    public WFMOperationNameValue getEAStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, name, params);
    }

    /**
     * Returns the whole EASTARTOP list; the EAFINISHOP, WFVARSTARTOP and WFVARFINISHOP getters
     * below repeat this single/array pair with a different property constant.
     */
    public WFMOperationNameValue[] getEAStartOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil
                .getSubmitTaskEAWFVariableArray(submitTask,
                        SubmitTaskPropertyNameType.EASTARTOP, params);
    }

    /**
     * Single-entry lookup in the EAFINISHOP list.
     */
    public WFMOperationNameValue getEAFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, name, params);
    }

    /**
     * Whole EAFINISHOP list.
     */
    public WFMOperationNameValue[] getEAFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil
                .getSubmitTaskEAWFVariableArray(submitTask,
                        SubmitTaskPropertyNameType.EAFINISHOP, params);
    }

    /**
     * Unlike the other string getters, returns the NAME text without resolution or params, and
     * declares no checked exceptions.
     */
    public String getName()
    {
        return WorkflowUtil.getSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.NAME);
    }

    /**
     * Finds the flows linked to this task with getMatchingFromflows, keyed by the task id within
     * root, then wraps them as WFMFlow objects; getSuccessors differs only in calling
     * getMatchingToflows.
     */
    public WFMFlow[] getPredecessors()
    {
        FlowType[] flows = WorkflowUtil.getMatchingFromflows(
                submitTask.getId(), root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
                params);
    }

    /**
     * Mirror of getPredecessors using getMatchingToflows; both search root, so they only see flows
     * of the diagram passed to the constructor.
     */
    public WFMFlow[] getSuccessors()
    {
        FlowType[] flows = WorkflowUtil.getMatchingToflows(submitTask.getId(),
                root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
                params);
    }

    /**
     * Returns every VARIABLES entry as WFMNameValuePair objects, with params passed to the helper.
     */
    public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException,
            WFMVariableMismatchException, InvalidVariableException
    {
        return WorkflowUtil.getNameValuePairArray(
                submitTask, SubmitTaskPropertyNameType.VARIABLES, params);
    }

    /**
     * Returns the value of one named VARIABLES entry as a plain string rather than a pair object.
     */
    public String getVariable(String name) throws InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getValueOfVariable(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, name, params);
    }

    /**
     * Single-entry lookup in the WFVARSTARTOP list.
     */
    public WFMOperationNameValue getWFStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, name, params);
    }

    /**
     * Whole WFVARSTARTOP list.
     */
    public WFMOperationNameValue[] getWFStartOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getSubmitTaskEAWFVariableArray(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, params);
    }

    /**
     * Single-entry lookup in the WFVARFINISHOP list.
     */
    public WFMOperationNameValue getWFFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, name, params);
    }

    /**
     * Whole WFVARFINISHOP list.
     */
    public WFMOperationNameValue[] getWFFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil
                .getSubmitTaskEAWFVariableArray(submitTask,
                        SubmitTaskPropertyNameType.WFVARFINISHOP, params);
    }

    /**
     * Same null-or-blank guard as setOwner, using its own bundle key and
     * ErrorCode.INVALID_AREAVSPATH; only a path with at least one non-whitespace character reaches
     * the element.
     */
    public void setAreaVPath(String vpath) throws InvalidPropertyValueException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        if (vpath == null || vpath.trim().length() <= 0)
        {
            Object[] arguments = { submitTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
            String result = MessageFormat.format(pattern, arguments);
            throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
        }
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.AREA_V_PATH, vpath, params);

    }

    /**
     * No blank check; the text goes to WorkflowUtil as given.
     */
    public void setBriefDescription(String briefDescription)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
    }

    /**
     * No blank check; the text goes to WorkflowUtil as given.
     */
    public void setDescription(String description)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.setSubmitTaskPropertyValue(submitTask,
                SubmitTaskPropertyNameType.DESCRIPTION, description, params);
    }

    /**
     * Adds one operation/name/value entry to the EASTARTOP list; the array overload below calls
     * the same helper name with WFMOperationNameValue objects instead.
     */
    public void addEAStartOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, op, name, value, params);

    }

    /**
     * Array form of addEAStartOPVariable.
     */
    public void addEAStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, values, params);
    }

    /**
     * Adds one operation/name/value entry to the EAFINISHOP list.
     */
    public void addEAFinishOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, op, name, value, params);
    }

    /**
     * Array form for EAFINISHOP.
     */
    public void addEAFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, values, params);

    }

    /**
     * Adds one key/value pair to VARIABLES; unlike the array overload addVariables, it declares
     * InvalidVariableException.
     */
    public void addVariable(String key, String value)
            throws InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {

        WorkflowUtil.addSubmitTaskVariableValue(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, key, value, params);

    }

    /**
     * Array form for VARIABLES, declaring only the mismatch and access exceptions.
     */
    public void addVariables(WFMNameValuePair[] values)
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {

        WorkflowUtil.addSubmitTaskVariableValue(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, values, params);
    }

    /**
     * Adds one operation/name/value entry to the WFVARSTARTOP list.
     */
    public void addWFStartOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {

        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, op, name, value,
                params);
    }

    /**
     * Array form for WFVARSTARTOP.
     */
    public void addWFStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {

        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, values, params);
    }

    /**
     * Adds one operation/name/value entry to the WFVARFINISHOP list.
     */
    public void addWFFinishOPVariable(String op, String name, String value)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, op, name, value,
                params);
    }

    /**
     * Array form for WFVARFINISHOP.
     */
    public void addWFFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.addSubmitTaskEAWFVariableValue(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, values, params);
    }

    /**
     * Removal goes by name alone: the remove methods take no operation and no params.
     */
    public void removeEAFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException
    {
        WorkflowUtil.removeSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, name);

    }

    /**
     * Removes the named EASTARTOP entry.
     */
    public void removeEAStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException
    {

        WorkflowUtil.removeSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, name);
    }

    /**
     * Removes the named VARIABLES entry; unlike the other removers it declares no checked
     * exceptions.
     */
    public void removeVariable(String name)
    {
        WorkflowUtil.removeSubmitTaskVariable(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, name);
    }

    /**
     * Removes the named WFVARFINISHOP entry.
     */
    public void removeWFFinishOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException
    {

        WorkflowUtil.removeSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, name);
    }

    /**
     * Removes the named WFVARSTARTOP entry.
     */
    public void removeWFStartOPVariable(String name)
            throws InvalidOperationException, InvalidVariableException
    {
        WorkflowUtil.removeSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, name);
    }

    /**
     * Serializes only this task's element, not the whole diagram, using XmlOptions built fresh on
     * each call with the character encoding set to UTF-8.
     */
    public String toXmlString()
    {
        XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setLoadStripWhitespace();
        xmlOptions.setCharacterEncoding("UTF-8");
        return submitTask.xmlText(xmlOptions);
    }

    /**
     * Update counterpart of addEAFinishOPVariable, passing operation, name, value and params to
     * updateSubmitTaskEAWFVariable.
     */
    public void updateEAFinishOPVariable(String operation, String name,
            String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, operation, name, value,
                params);
    }

    /**
     * Array form of the EAFINISHOP update.
     */
    public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EAFINISHOP, values, params);

    }

    /**
     * Update of one EASTARTOP entry by operation and name.
     */
    public void updateEAStartOPVariable(String operation, String name,
            String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, operation, name, value,
                params);

    }

    /**
     * Array form of the EASTARTOP update.
     */
    public void updateEAStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.EASTARTOP, values, params);
    }

    /**
     * Updates one VARIABLES entry by key through updateSubmitTaskVariable.
     */
    public void updateVariable(String key, String value)
            throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
    {
        WorkflowUtil.updateSubmitTaskVariable(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, key, value, params);

    }

    /**
     * Array form of the VARIABLES update.
     */
    public void updateVariables(WFMNameValuePair[] keyValuePair)
            throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
    {
        WorkflowUtil.updateSubmitTaskVariable(submitTask,
                SubmitTaskPropertyNameType.VARIABLES, keyValuePair, params);

    }

    /**
     * Update of one WFVARFINISHOP entry.
     */
    public void updateWFFinishOPVariable(String operation, String name,
            String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, operation, name,
                value, params);
    }

    /**
     * Array form of the WFVARFINISHOP update.
     */
    public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARFINISHOP, values, params);
    }

    /**
     * Update of one WFVARSTARTOP entry.
     */
    public void updateWFStartOPVariable(String operation, String name,
            String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, operation, name, value,
                params);
    }

    /**
     * Array form of the WFVARSTARTOP update.
     */
    public void updateWFStartOPVariables(WFMOperationNameValue[] values)
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        WorkflowUtil.updateSubmitTaskEAWFVariable(submitTask,
                SubmitTaskPropertyNameType.WFVARSTARTOP, values, params);

    }
    
    /**
     * Returns the very element this wrapper edits, so changes made through either reference show
     * up in both.
     */
    protected SubmitTaskType getSubmitTask(){
        return this.submitTask;
    }

}
