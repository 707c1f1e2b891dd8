/*
 * Wraps one update-task node of a process diagram and reads and writes its properties by
 * delegating each call to WorkflowUtil with the matching UpdateTaskPropertyNameType. Most getters
 * fetch the raw stored text and then pass it, with the shared params map, through
 * resolveConfigOrDatasourceVariableValueForGetter; setters hand the new value and params to
 * WorkflowUtil in one call. Boolean settings are stored as the strings "true" or "false" and
 * parsed back on read. Predecessor and successor lookups search the enclosing diagram for flows
 * matching this task's id. All changes go straight into the wrapped XML node, so toXmlString
 * always reflects the latest edits.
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
import com.melvaza.schema.processModel.UpdateTaskPropertyNameType;
import com.melvaza.schema.processModel.UpdateTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * @exclude
 */
public class WFMUpdateTaskImpl implements WFMUpdateTask
{

    /**
     * The XML node for this task; every property read and write goes through it, so edits made
     * here show up for any other holder of the same node and in toXmlString.
     */
    private UpdateTaskType              updateTask;
    /**
     * Enclosing diagram, used only by getPredecessors and getSuccessors to find flows that
     * reference this task's id.
     */
    private DiagramDocument.Diagram     root;
    /**
     * Parameter map passed to every WorkflowUtil call that resolves or sets values; only the
     * reference is kept, so later changes to the caller's map affect results here.
     */
    private Map< String, String >       params;

    /**
     * Constructor
     * 
     * @param parent
     * @param task
     * @param params
     */
    protected WFMUpdateTaskImpl( DiagramDocument.Diagram parent, UpdateTaskType task,
            Map< String, String > params )
    {
        // No argument is checked; a null task, diagram or map is stored as given and only fails
        // when a method first uses it.
        updateTask = task;
        root = parent;
        this.params = params;

    }

    /**
     * Get the source area for the update task
     */
    public String getSourceArea() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        // The stored value is read raw and then resolved against params on the next line, so
        // callers receive the resolved form rather than the text kept in the XML.
        String sourceArea = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.SRC_AREA_V_PATH );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( sourceArea, params );

    }

    /**
     * Sets the source area path to be used for the update task
     */
    public void setSourceArea( String sourceArea )
            throws WFMVariableMismatchException, WFMAccessDeniedException,
            InvalidPropertyValueException
    {
        // Blank input is rejected: null, "" and whitespace-only text such as "   " all fail this
        // check and reach the exception branch, so this setter can never clear the path. The value
        // that passes is stored untrimmed, so " /a " keeps its spaces.
        if( sourceArea != null && sourceArea.trim().length() > 0 )
        {
            WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                    UpdateTaskPropertyNameType.SRC_AREA_V_PATH, sourceArea, params );
        }
        else
        {
            // The task id is the single MessageFormat argument (index 0), which lets the message
            // name the task whose value was refused.
            Object args[] =
            { updateTask.getId() };
            String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.UpdateTask");
            String msg = MessageFormat.format( pattern, args );
            // The error code identifies which property was invalid, since the exception type is
            // shared by the owner and area-path setters.
            throw new InvalidPropertyValueException( msg, 
                    ErrorCode.INVALID_SOURCE_AREAVPATH_COMMAND );
        }

    }

    /**
     * Returns if the update task should beused for deletion or not
     */
    public boolean isUpdateDeletesSet() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        // Same read-then-resolve sequence as getSourceArea, applied to the DELETE property.
        String value = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.DELETE );
        value = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( value, params );
        // Boolean.parseBoolean is true only for "true" in any letter case; a missing property
        // (null), "yes" or "1" all give false, so an unset flag reads as off.
        return Boolean.parseBoolean( value );
    }

    /**
     * Sets whether the update task should be used for deletion
     */
    public void setUpdateDeletes( boolean isUpdateDeletes )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Written as "true" or "false", the same text the getter parses back, so a set followed by
        // a get round-trips.
        String value = Boolean.toString( isUpdateDeletes );
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.DELETE, value, params );

    }

    /**
     * Returns true if the update task is configured to be overwritten
     */
    public boolean isOverwriteModSet()
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Reads OVERWRITE_MOD; the setter for this property is setOverWriteMode, which writes the
        // same key.
        String value = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.OVERWRITE_MOD );
        value = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( value, params );
        // Any resolved value other than a case-insensitive "true", including null, yields false.
        return Boolean.parseBoolean( value );
    }

    /**
     * Sets the update task to overwrite or not
     */
    public void setOverWriteMode( boolean isOverWriteMode )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Stores the flag as text under OVERWRITE_MOD so isOverwriteModSet can read it back.
        String value = Boolean.toString( isOverWriteMode );
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.OVERWRITE_MOD, value, params );

    }

    /**
     * Returns true if transfer only is set
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        // Reads TRANSFERONLY, the same key setTransferOnly writes, and resolves it before parsing.
        String transferOnly = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.TRANSFERONLY );
        transferOnly = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( transferOnly, params );
        return Boolean.parseBoolean( transferOnly );
    }

    /**
     * Checks to see if it is attempting to lock.
     * 
     * @return true if the update task has lock set to be true, false if not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        // Reads the LOCK property that setAquireLocks writes; the getter and setter names differ
        // but share this key.
        String lockVal = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.LOCK );
        lockVal = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( lockVal, params );
        // A lock value resolved to "TRUE" returns true; an unset lock returns false.
        return Boolean.parseBoolean( lockVal );
    }

    /**
     * @param aquireLocks
     *        whether or not the update task should try to aquire locks
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setAquireLocks( boolean aquireLocks )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Converts the flag to "true" or "false" before storing it under LOCK.
        String lockVal = Boolean.toString( aquireLocks );
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.LOCK, lockVal, params );
    }

    /**
     * Allows the configuration of the task to be transfer only
     */
    public void setTransferOnly( boolean isTransferOnly )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Written as text under TRANSFERONLY; no check against other flags is made here.
        String value = Boolean.toString( isTransferOnly );
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.TRANSFERONLY, value, params );

    }

    /**
     * Owner is returned after variable resolution, like the other string getters.
     */
    public String getOwner() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String value = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.OWNER );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( value, params );

    }

    public void setOwner( String owner )
            throws InvalidPropertyValueException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Same blank-input rule as setSourceArea: null, empty or whitespace-only owners throw with
        // the INVALID_OWNER code instead of being stored.
        if( owner != null && owner.trim().length() > 0 )
        {
            WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                    UpdateTaskPropertyNameType.OWNER, owner, params );
        }
        else
        {
            // The task id fills argument 0 of the owner-specific message pattern.
            Object args[] =
            { updateTask.getId() };
            String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
            String msg = MessageFormat.format( pattern, args );
            throw new InvalidPropertyValueException( msg, 
                    ErrorCode.INVALID_OWNER );
        }

    }

    /**
     * Reads AREA_V_PATH, a separate property from the SRC_AREA_V_PATH used by getSourceArea.
     */
    public String getAreaVPath() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String value = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.AREA_V_PATH );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( value, params );
    }

    /**
     * Brief description and description are stored as two independent properties, each resolved
     * against params on read.
     */
    public String getBriefDescription() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String briefDescription = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.BRIEF_DESCRIPTION );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( briefDescription, params );

    }

    public String getDescription() throws WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        String description = WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.DESCRIPTION );
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( description, params );
    }

    /**
     * Four groups of operation variables (EA start, EA finish, WF start, WF finish) share the same
     * WorkflowUtil helpers; only the property name passed selects which group is read or changed.
     */
    public WFMOperationNameValue getEAStartOPVariable( String name )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, name, params );
    }

    /**
     * Array form of the lookup above, returning every entry of the EA start group rather than one
     * by name.
     */
    public WFMOperationNameValue[] getEAStartOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableArray( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, params );
    }

    /**
     * Looks up one entry by name in the EA finish group.
     */
    public WFMOperationNameValue getEAFinishOPVariable( String name )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, name, params );
    }

    /**
     * Returns every entry of the EA finish group.
     */
    public WFMOperationNameValue[] getEAFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableArray( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, params );

    }

    /**
     * Unlike the other getters, the name comes back raw, with no params and no variable
     * resolution, which is why this method declares no checked exceptions.
     */
    public String getName()
    {
        return WorkflowUtil.getUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.NAME );

    }

    public WFMFlow[] getPredecessors()
    {
        // Flows are chosen by getMatchingFromflows using this task's id, then converted to WFMFlow
        // objects against the same diagram and params.
        FlowType[] flowTypes = WorkflowUtil.getMatchingFromflows( updateTask.getId(),
                root );
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay( root, flowTypes, params );
    }

    public WFMFlow[] getSuccessors()
    {
        // Mirrors getPredecessors but selects flows through getMatchingToflows; both depend on the
        // diagram passed to the constructor.
        FlowType[] flows = WorkflowUtil.getMatchingToflows( updateTask.getId(), root );
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay( root, flows, params );
    }

    public WFMNameValuePair[] getVariabes()
            throws WFMAccessDeniedException,
            WFMVariableMismatchException, InvalidVariableException
    {
        // Returns all plain key/value variables under VARIABLES, kept apart from the four
        // operation-variable groups.
        return WorkflowUtil.getNameValuePairArray( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, params );
    }

    public String getVariable( String key )
            throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
    {
        // Single-key lookup in the same VARIABLES property; params is passed so the value can be
        // resolved.
        return WorkflowUtil.getValueOfVariable( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, key, params );
    }

    /**
     * Looks up one entry by name in the WF start group.
     */
    public WFMOperationNameValue getWFStartOPVariable( String name )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, name, params );
    }

    /**
     * Returns every entry of the WF start group.
     */
    public WFMOperationNameValue[] getWFStartOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableArray( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, params );
    }

    /**
     * Looks up one entry by name in the WF finish group.
     */
    public WFMOperationNameValue getWFFinishOPVariable( String name )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, name, params );
    }

    /**
     * Returns every entry of the WF finish group.
     */
    public WFMOperationNameValue[] getWFFinishOPVariables()
            throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
    {
        return WorkflowUtil.getUpdateTaskEAWFVariableArray( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, params );
    }

    public void setAreaVPath( String areaVPath )
            throws InvalidPropertyValueException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Null, empty and whitespace-only area paths are refused with INVALID_AREAVSPATH; other
        // values are stored exactly as given.
        if( areaVPath != null && areaVPath.trim().length() > 0 )
        {
            WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                    UpdateTaskPropertyNameType.AREA_V_PATH, areaVPath, params );
        }
        else
        {
            Object args[] =
            { updateTask.getId() };
            // Uses its own bundle key, so the message differs from the source-area and owner
            // cases.
            String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
            String msg = MessageFormat.format( pattern, args );
            throw new InvalidPropertyValueException( msg, 
                    ErrorCode.INVALID_AREAVSPATH );
        }

    }

    public void setBriefDescription( String briefDescription )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // No blank check is made here, unlike the owner and area-path setters; null or empty text
        // goes straight to WorkflowUtil.
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params );

    }

    public void setDescription( String description )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Same direct delegation as setBriefDescription, with no check on the value.
        WorkflowUtil.setUpdateTaskPropertyValue( updateTask,
                UpdateTaskPropertyNameType.DESCRIPTION, description, params );
    }

    public void addEAStartOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Add, update and remove each exist for all four groups; the single form passes an
        // operation, key and value triple, while the array form below goes to an overload of the
        // same helper.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, operation, key, value,
                params );
    }

    public void addEAStartOPVariables( WFMOperationNameValue[] opnameValue )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Array overload of the add helper, so a whole set of EA start entries is passed in one
        // call.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, opnameValue, params );
    }

    public void addEAFinishOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds one operation, key and value triple to the EA finish group.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, operation, key, value,
                params );
    }

    public void addEAFinishOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds an array of entries to the EA finish group through the array overload.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, opNameValues, params );
    }

    public void addVariable( String key, String value )
            throws InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
    {
        // Plain variables take only a key and value; there is no operation part as in the four
        // operation-variable groups.
        WorkflowUtil.addUpdateTaskVariableValue( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, key, value, params );
    }

    public void addVariables( WFMNameValuePair[] keyValuePair )
            throws WFMVariableMismatchException, WFMAccessDeniedException
    {
        // The array form declares fewer exceptions than the single form; it does not throw
        // InvalidVariableException.
        WorkflowUtil.addUpdateTaskVariableValue( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, keyValuePair, params );
    }

    public void addWFStartOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds one operation, key and value triple to the WF start group.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, operation, key, value,
                params );
    }

    public void addWFStartOPVariables( WFMOperationNameValue[] opNameValue )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds an array of entries to the WF start group in one call.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, opNameValue, params );
    }

    public void addWFFinishOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds one operation, key and value triple to the WF finish group.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, operation, key, value,
                params );
    }

    public void addWFFinishOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Adds an array of entries to the WF finish group in one call.
        WorkflowUtil.addUpdateTaskEAWFVariableValue( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, opNameValues, params );
    }

    public void removeEAFinishOPVariable( String key )
            throws InvalidOperationException, InvalidVariableException
    {
        // Removal takes only a key, with no operation and no params, so no variable resolution
        // happens and the access and mismatch exceptions are not declared.
        WorkflowUtil.removeUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, key );
    }

    public void removeEAStartOPVariable( String key )
            throws InvalidOperationException, InvalidVariableException
    {
        // Removes one entry by key from the EA start group.
        WorkflowUtil.removeUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, key );

    }

    public void removeVariable( String key )
    {
        // Removes one plain variable by key; this method declares no checked exceptions at all.
        WorkflowUtil.removeUpdateTaskVariable( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, key );

    }

    public void removeWFFinishOPVariable( String key )
            throws InvalidOperationException, InvalidVariableException
    {
        // Removes one entry by key from the WF finish group.
        WorkflowUtil.removeUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, key );

    }

    public void removeWFStartOPVariable( String key )
            throws InvalidOperationException, InvalidVariableException
    {
        // Removes one entry by key from the WF start group.
        WorkflowUtil.removeUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, key );

    }

    public String toXmlString()
    {
        // A fresh XmlOptions is built on each call, so no serialisation settings carry over
        // between calls.
        XmlOptions opts = new XmlOptions();
        opts.setLoadStripWhitespace();
        opts.setCharacterEncoding( "UTF-8" );
        // Serialises only this task's node, not the whole diagram, including every edit made
        // through this object's setters.
        return updateTask.xmlText( opts );
    }

    public void updateEAFinishOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Update helpers receive params like the add helpers, so update calls can raise the same
        // variable-mismatch and access exceptions.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, operation, key, value,
                params );
    }

    public void updateEAFinishOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Array overload of the update helper for the EA finish group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EAFINISHOP, opNameValues, params );
    }

    public void updateEAStartOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Changes one operation, key and value triple in the EA start group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, operation, key, value,
                params );
    }

    public void updateEAStartOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Array overload of the update helper for the EA start group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.EASTARTOP, opNameValues, params );
    }

    public void updateVariable( String key, String value )
            throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
    {
        // Updates one plain variable; the array overload follows.
        WorkflowUtil.updateUpdateTaskVariable( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, key, value, params );

    }

    public void updateVariables( WFMNameValuePair[] keyValuePair )
            throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
    {
        // Array overload for plain variables, taking key/value pairs rather than operation
        // triples.
        WorkflowUtil.updateUpdateTaskVariable( updateTask,
                UpdateTaskPropertyNameType.VARIABLES, keyValuePair, params );

    }

    public void updateWFFinishOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Changes one operation, key and value triple in the WF finish group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, operation, key, value,
                params );
    }

    public void updateWFFinishOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Array overload of the update helper for the WF finish group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARFINISHOP, opNameValues, params );
    }

    public void updateWFStartOPVariable( String operation, String key, String value )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Changes one operation, key and value triple in the WF start group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, operation, key, value,
                params );
    }

    public void updateWFStartOPVariables( WFMOperationNameValue[] opNameValues )
            throws InvalidOperationException, InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException
    {
        // Array overload of the update helper for the WF start group.
        WorkflowUtil.updateUpdateTaskEAWFVariable( updateTask,
                UpdateTaskPropertyNameType.WFVARSTARTOP, opNameValues, params );
    }

    /**
     * Protected, so only classes in this package or subclasses can reach the raw node.
     */
    protected UpdateTaskType getUpdateTask()
    {
        // Returns the same node the wrapper edits, not a copy, so changes by the caller are seen
        // by every method here.
        return this.updateTask;
    }

}
