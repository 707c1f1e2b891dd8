/*
 * Wraps one URL task element of a process diagram and exposes its properties, plain variables and
 * operation variables through the WFMURLTask interface. Nearly every method hands the work to
 * WorkflowUtil, naming the property with a URLTaskPropertyNameType constant and passing along the
 * shared params map. Scalar getters fetch the raw stored string and then run it through
 * resolveConfigOrDatasourceVariableValueForGetter, so callers get the resolved value rather than
 * the stored text; setters write through setURLTaskPropertyValue. Boolean modes are stored as the
 * strings from Boolean.toString and read back with Boolean.parseBoolean. Flow navigation is the
 * only place the diagram root is needed.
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
import com.melvaza.schema.processModel.URLTaskPropertyNameType;
import com.melvaza.schema.processModel.URLTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Holds no state beyond the three references set by the constructor; every read and write goes
 * straight to the URLTaskType bean, so two wrappers built on the same bean see each other's
 * changes.
 */
public class WFMURLTaskImpl implements WFMURLTask
{

   /**
    * Diagram that contains the task; only getPredecessors and getSuccessors use it, to find flows
    * by this task's id.
    */
   private DiagramDocument.Diagram root;

   /**
    * The task bean that every getter reads and that every setter, add, update and remove call
    * changes in place.
    */
   private URLTaskType urlTask;

   /**
    * Passed to every WorkflowUtil call except getName's and the remove methods'; it is the same
    * map the caller supplied, so later changes to that map affect later lookups here.
    */
   private Map<String, String> params;

   /**
    * Stores the arguments as given, without checks; a null task makes each method fail on first
    * use, and a null root only matters once flows are asked for.
    */
   public WFMURLTaskImpl(DiagramDocument.Diagram root, URLTaskType task, Map<String, String> params)
   {
      urlTask = task;
      this.root = root;
      this.params = params;
   }

   /**
    * @see WFMURLTask#getBriefDescription()
    */
   public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Raw stored text of the property, which may be a variable reference rather than a final
      // value.
      String briefDescription =
               WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.BRIEF_DESCRIPTION);

      // Resolution against params runs on every call, so the result follows the current contents
      // of the map rather than a value captured at construction.
      return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, params);
   }

   /**
    * @see WFMURLTask#getDescription()
    */
   public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Same read-then-resolve pattern as getBriefDescription, applied to the description
      // property.
      String description = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.DESCRIPTION);

      return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description, params);
   }

   /**
    * @see WFMURLTask#getEAStartOPVariable(java.lang.String)
    */
   public WFMOperationNameValue getEAStartOPVariable(String name) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // The four operation variable groups (EASTARTOP, EAFINISHOP, WFVARSTARTOP, WFVARFINISHOP)
      // share one set of WorkflowUtil helpers and differ only in the property constant, so this
      // single-name lookup and the array form below read the same storage.
      return WorkflowUtil.getURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EASTARTOP, name, params);
   }

   /**
    * @see WFMURLTask#getEAStartOPVariables()
    */
   public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
   {
      // Returns every entry of the EASTARTOP group in one array, using the same helper family as
      // the single lookup.
      return WorkflowUtil.getURLTaskEAWFVariableArray(urlTask, URLTaskPropertyNameType.EASTARTOP, params);
   }

   /**
    * @see WFMURLTask#getEAFinishOPVariable(java.lang.String)
    */
   public WFMOperationNameValue getEAFinishOPVariable(String name) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      return WorkflowUtil.getURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EAFINISHOP, name, params);
   }

   /**
    * @see WFMURLTask#getEAFinishOPVariables()
    */
   public WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
   {
      // Array read of the EAFINISHOP group; it pairs with the single-name lookup above in the same
      // way as the EASTARTOP methods.
      return WorkflowUtil.getURLTaskEAWFVariableArray(urlTask, URLTaskPropertyNameType.EAFINISHOP, params);

   }

   /**
    * @see WFMURLTask#getName()
    */
   public String getName()
   {
      // Unlike the other string getters, the name is returned as stored, with no config or
      // datasource resolution step, which is why this method declares no checked exceptions.
      return WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.NAME);
   }

   /**
    * 
    * @see WFMURLTask#getPredecessors()
    */
   public WFMFlow[] getPredecessors()
   {
      // Matches flows in the diagram against this task's id through getMatchingFromflows; all the
      // matching logic lives in WorkflowUtil.
      FlowType[] flows = WorkflowUtil.getMatchingFromflows(urlTask.getId(), root);
      // Turns the matched FlowType beans into WFMFlow wrappers, passing root and params on so
      // those wrappers can do their own lookups and resolution.
      return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
   }

   /**
    * 
    * @see WFMURLTask#getSuccessors()
    */
   public WFMFlow[] getSuccessors()
   {
      // Mirrors getPredecessors but uses getMatchingToflows; both methods share the conversion
      // step below.
      FlowType[] flows = WorkflowUtil.getMatchingToflows(urlTask.getId(), root);
      return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);

   }

   /**
    * @see WFMURLTask#getVariabes()
    */
   public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException,
            InvalidVariableException
   {
      // Plain task variables live under the VARIABLES property as name-value pairs, without the
      // operation part carried by the four groups above.
      return WorkflowUtil.getNameValuePairArray(urlTask, URLTaskPropertyNameType.VARIABLES, params);
   }

   /**
    * @see WFMURLTask#getVariable(java.lang.String)
    */
   public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
   {
      // Single-variable lookup from the same VARIABLES storage that getVariabes returns as an
      // array.
      return WorkflowUtil.getValueOfVariable(urlTask, URLTaskPropertyNameType.VARIABLES, name, params);
   }

   /**
    * @see WFMURLTask#getWFStartOPVariable(java.lang.String)
    */
   public WFMOperationNameValue getWFStartOPVariable(String name) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Same helper as the EA lookups, with WFVARSTARTOP selecting the group.
      return WorkflowUtil.getURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, name, params);
   }

   /**
    * @see WFMURLTask#getWFStartOPVariables()
    */
   public WFMOperationNameValue[] getWFStartOPVariables() throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
   {
      // Array read of the WFVARSTARTOP group.
      return WorkflowUtil.getURLTaskEAWFVariableArray(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, params);
   }

   /**
    * @see WFMURLTask#getWFFinishOPVariable(java.lang.String)
    */
   public WFMOperationNameValue getWFFinishOPVariable(String name) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      return WorkflowUtil.getURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, name, params);
   }

   /**
    * @see WFMURLTask#getWFFinishOPVariables()
    */
   public WFMOperationNameValue[] getWFFinishOPVariables() throws InvalidOperationException, InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
   {
      // Array read of the WFVARFINISHOP group; together with the line above, all four groups are
      // readable both singly and as a whole.
      return WorkflowUtil.getURLTaskEAWFVariableArray(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, params);
   }

   /**
    * @see WFMURLTask#setBriefDescription(java.lang.String)
    */
   public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // No emptiness check here, unlike setAreaVPath, setOwner and setURI; the value goes straight
      // to WorkflowUtil along with params.
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#getAreaVPath()
    *
    */
   public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Read-then-resolve, as for the description properties.
      String areaVpath = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.AREA_V_PATH);
      return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#setAreaVPath(java.lang.String)
    *
    */
   public void setAreaVPath(String vpath) throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException
   {
      // Because of trim(), a whitespace-only path counts as empty: "   " trims to "" of length 0
      // and is rejected just like null. The null test comes first and short-circuits, so trim is
      // never called on null.
      if ((vpath == null) || (vpath.trim().length() <= 0))
      {
         // The task id is the only argument substituted into the bundle message, filling
         // placeholder {0} for MessageFormat.
         Object[] arguments = {urlTask.getId()};
         String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
         String result = MessageFormat.format(pattern, arguments);
         // The error code tells this rejection apart from the owner and URI rejections without
         // parsing the message text.
         throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
      }

      // Reached only with a non-blank path; the value is stored untrimmed, so leading and trailing
      // spaces are kept.
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.AREA_V_PATH, vpath, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#setDescription(java.lang.String)
    *
    */
   public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.DESCRIPTION, description, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addEAStartOPVariable(java.lang.String,
    *      java.lang.String, java.lang.String)
    *
    */
   public void addEAStartOPVariable(String op, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Adding takes the operation, name and value as separate arguments; the array overload below
      // adds several entries to the same group in one call.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EASTARTOP, op, name, value, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addEAStartOPVariables(com.melvaza.modeler.workflow.WFMOperationNameValue[])
    *
    */
   public void addEAStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the EASTARTOP add; any rules for individual entries are applied inside
      // WorkflowUtil.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EASTARTOP, values, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addEAFinishOPVariable(java.lang.String,
    *      java.lang.String, java.lang.String)
    *
    */
   public void addEAFinishOPVariable(String op, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EAFINISHOP, op, name, value, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addEAFinishOPVariables(com.melvaza.modeler.workflow.WFMOperationNameValue[])
    *
    */
   public void addEAFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the EAFINISHOP add, with the same helper and exceptions as the EASTARTOP
      // version.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.EAFINISHOP, values, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addVariable(java.lang.String,
    *      java.lang.String)
    *
    */
   public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException,
            WFMAccessDeniedException
   {
      // Uses addURLTaskVariableValue, a different helper from the operation-group adds, because
      // plain variables carry no operation.
      WorkflowUtil.addURLTaskVariableValue(urlTask, URLTaskPropertyNameType.VARIABLES, key, value, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addVariables(com.melvaza.modeler.workflow.WFMNameValuePair[])
    *
    */
   public void addVariables(WFMNameValuePair[] values) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // This overload declares only the mismatch and access exceptions, not
      // InvalidVariableException, so the helper it calls cannot raise that checked exception here.
      WorkflowUtil.addURLTaskVariableValue(urlTask, URLTaskPropertyNameType.VARIABLES, values, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addWFStartOPVariable(java.lang.String,
    *      java.lang.String, java.lang.String)
    *
    */
   public void addWFStartOPVariable(String op, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Adds one entry to the WFVARSTARTOP group.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, op, name, value, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addWFStartOPVariables(com.melvaza.modeler.workflow.WFMOperationNameValue[])
    *
    */
   public void addWFStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the WFVARSTARTOP add.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, values, params);
   }

   /**
    * Adds one entry to the WFVARFINISHOP group and mirrors addWFStartOPVariable apart from the
    * property constant.
    */
   public void addWFFinishOPVariable(String op, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, op, name, value, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#addWFFinishOPVariables(com.melvaza.modeler.workflow.WFMOperationNameValue[])
    *
    */
   public void addWFFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the WFVARFINISHOP add.
      WorkflowUtil.addURLTaskEAWFVariableValue(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, values, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#getOwner()
    */
   public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String owner = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.OWNER);
      return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner, params);
   }

   /**
    * Boolean.parseBoolean returns true only for "true" in any letter case; null, an empty string
    * or any other text gives false, so a missing flag means not read-only.
    */
   public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String flagValue = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.READONLY);
      return  Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
   }

   /**
    * Reads the TRANSFERONLY property that setTransferOnly writes.
    */
   public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String flagValue = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.TRANSFERONLY);
      return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
   }

   /**
    * The LOCK property is shared with setAquireLocks, which writes "true" or "false" there.
    */
   public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String flagValue = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.LOCK);
      return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#setAquireLocks(boolean)
    */
   public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Boolean.toString gives exactly "true" or "false", which parseBoolean in isTryingToLock
      // reads back to the same value.
      String flag = Boolean.toString(aquireLocks);
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.LOCK, flag, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#setOwner(java.lang.String)
    *
    */
   public void setOwner(String owner) throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException
   {
      // Same blank test as setAreaVPath; for example, an owner of "\t" trims to "" and is rejected
      // with INVALID_OWNER.
      if ((owner == null) || (owner.trim().length() <= 0))
      {
         Object[] arguments = {urlTask.getId()};
         String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
         String result = MessageFormat.format(pattern, arguments);
         throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
      }

      // Only non-blank owners reach storage, and they are stored untrimmed.
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.OWNER, owner, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#setReadOnly(boolean)
    */
   public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Writes the READONLY property that isReadonly parses.
      String flag = Boolean.toString(readOnly);
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.READONLY, flag, params);
   }

   /**
    * @see WFMURLTask#setTransferOnly(boolean)
    */
   public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      String flag = Boolean.toString(transferOnly);
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.TRANSFERONLY, flag, params);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#removeEAFinishOPVariable(java.lang.String)
    *
    */
   public void removeEAFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException
   {
      // Unlike the add and update methods, removal takes no params map; only the task, the group
      // constant and the name reach the helper.
      WorkflowUtil.removeURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EAFINISHOP, name);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#removeEAStartOPVariable(java.lang.String)
    *
    */
   public void removeEAStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException
   {
      // Removes a name from the EASTARTOP group.
      WorkflowUtil.removeURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EASTARTOP, name);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#removeVariable(java.lang.String)
    *
    */
   public void removeVariable(String name)
   {
      // Removing a plain variable declares no checked exceptions, unlike removals from the
      // operation groups.
      WorkflowUtil.removeURLTaskVariable(urlTask, URLTaskPropertyNameType.VARIABLES, name);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#removeWFFinishOPVariable(java.lang.String)
    *
    */
   public void removeWFFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException
   {
      // Removes a name from the WFVARFINISHOP group.
      WorkflowUtil.removeURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, name);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#removeWFStartOPVariable(java.lang.String)
    *
    */
   public void removeWFStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException
   {
      // Removes a name from the WFVARSTARTOP group.
      WorkflowUtil.removeURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, name);
   }

   /**
    * @see com.melvaza.modeler.workflow.WFMURLTask#toXmlString()
    *
    */
   public String toXmlString()
   {
      // Strip whitespace option
      XmlOptions xmlOptions = new XmlOptions();
      // A new option object is built on every call, so no settings carry over from one call to the
      // next.
      xmlOptions.setLoadStripWhitespace();
      // Write the output as UTF-8
      xmlOptions.setCharacterEncoding("UTF-8");
      // Serializes only this task bean, not the surrounding diagram.
      return urlTask.xmlText(xmlOptions);
   }

   public void updateEAFinishOPVariable(String operation, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Update takes the same three parts as add but goes through updateURLTaskEAWFVariable.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EAFINISHOP, operation, name, value,
               params);

   }

   /**
    * @see WFMURLTask#updateEAFinishOPVariables
    */
   public void updateEAFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the EAFINISHOP update.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EAFINISHOP, values, params);

   }

   /**
    * @see WFMURLTask#updateEAStartOPVariable
    */
   public void updateEAStartOPVariable(String operation, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Single-entry update in the EASTARTOP group.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EASTARTOP, operation, name, value, params);
   }

   /**
    * @see WFMURLTask#updateEAStartOPVariables
    */
   public void updateEAStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the EASTARTOP update.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.EASTARTOP, values, params);
   }

   /**
    * @see WFMURLTask#updateVariable
    */
   public void updateVariable(String key, String value) throws InvalidVariableException, WFMAccessDeniedException,
            WFMVariableMismatchException
   {
      // A plain variable update uses updateURLTaskVariable and is keyed by name alone, without an
      // operation.
      WorkflowUtil.updateURLTaskVariable(urlTask, URLTaskPropertyNameType.VARIABLES, key, value, params);
   }

   /**
    * @see WFMURLTask#updateVariables
    */
   public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException,
            WFMAccessDeniedException, WFMVariableMismatchException
   {
      // Array form of the plain variable update, using the same helper as the single-key update
      // above.
      WorkflowUtil.updateURLTaskVariable(urlTask, URLTaskPropertyNameType.VARIABLES, keyValuePair, params);
   }

   /**
    * @see WFMURLTask#updateWFFinishOPVariable
    */
   public void updateWFFinishOPVariable(String operation, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Single-entry update in the WFVARFINISHOP group.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, operation, name, value,
               params);
   }

   /**
    * @see WFMURLTask#updateWFFinishOPVariables
    */
   public void updateWFFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the WFVARFINISHOP update.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARFINISHOP, values, params);
   }

   /**
    * @see WFMURLTask#updateWFStartOPVariable
    */
   public void updateWFStartOPVariable(String operation, String name, String value) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Single-entry update in the WFVARSTARTOP group.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, operation, name, value,
               params);
   }

   /**
    * @see WFMURLTask#updateWFStartOPVariables
    */
   public void updateWFStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
            InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Array form of the WFVARSTARTOP update.
      WorkflowUtil.updateURLTaskEAWFVariable(urlTask, URLTaskPropertyNameType.WFVARSTARTOP, values, params);
   }

   /**
    * @see WFMURLTask#setRetry(boolean)
    */
   public void setRetry(boolean retry) throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // The RETRY flag uses the same "true"/"false" string encoding as the other boolean setters.
      String flag = Boolean.toString(retry);
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.RETRY, flag, params);
   }

   /**
    * @see WFMURLTask#isRetrySet()
    */
   public boolean isRetrySet() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // Returns false when the stored flag is missing or resolves to anything other than "true" in
      // some letter case.
      String flagValue = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.RETRY);
      return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
   }

   /**
    * @see WFMURLTask#setURI(java.lang.String)
    */
   public void setURI(String value) throws WFMVariableMismatchException, WFMAccessDeniedException,InvalidPropertyValueException
   {
      // Same blank check as the other guarded setters; for example, null or "  " throws
      // INVALID_URI with the task id in the message.
      if ((value == null) || (value.trim().length() <= 0))
      {
         Object[] arguments = {urlTask.getId()};
         String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.URLTask");
         String result = MessageFormat.format(pattern, arguments);
         throw new InvalidPropertyValueException(result,
                  ErrorCode.INVALID_URI);
      }
      // The URI is stored as given, untrimmed.
      WorkflowUtil.setURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.URI, value, params);
   }

   /**
    * @see WFMURLTask#getURI()
    */
   public String getURI() throws WFMVariableMismatchException, WFMAccessDeniedException
   {
      // The URI is resolved against params on read, so a stored variable reference yields its
      // current value.
      String uri = WorkflowUtil.getURLTaskPropertyValue(urlTask, URLTaskPropertyNameType.URI);
      return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(uri, params);
   }

   /**
    * Gives subclasses and same-package code the underlying bean directly; changes made through it
    * are seen by every method here.
    */
   protected URLTaskType getURLTask()
   {
      return urlTask;
   }
}
