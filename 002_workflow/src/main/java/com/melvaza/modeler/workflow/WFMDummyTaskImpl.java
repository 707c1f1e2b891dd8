/*
 * WFMDummyTaskImpl exposes one dummy task element of a process diagram through the WFMDummyTask
 * interface, and each method hands the work to WorkflowUtil. A DummyTaskPropertyNameType constant
 * picks the property group a call reads or changes: name, brief description, description, plain
 * variables, or one of four operation-variable groups (EA start, EA finish, WF start, WF finish).
 * Most reads and writes also pass the params map, which WorkflowUtil uses when resolving config or
 * datasource variable values. The enclosing diagram root is needed only to find the flows linked
 * to this task by its id.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.DummyTaskPropertyNameType;
import com.melvaza.schema.processModel.DummyTaskType;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * The constructor is protected, so instances come from this package or from subclasses rather than
 * from arbitrary callers.
 */
public class WFMDummyTaskImpl implements WFMDummyTask {

  /**
   * Used only by getPredecessors and getSuccessors to search the diagram's flows for this task's
   * id.
   */
  private DiagramDocument.Diagram root;
  /**
   * Every getter, add, update and remove call in this class passes this same element to
   * WorkflowUtil.
   */
  private DummyTaskType dummyTask;
  /**
   * The constructor stores the caller's map reference, not a copy, so later changes the caller
   * makes to the map are seen by later calls here.
   */
  private Map<String, String> params;

  /**
   * No argument is checked here, so a null task or root shows up only when a method that uses it
   * is called.
   */
  protected WFMDummyTaskImpl(DiagramDocument.Diagram root, DummyTaskType task,
      Map<String, String> params) {
    dummyTask = task;
    this.root = root;
    this.params = params;
  }

  /**
   * Reads the raw stored text first, then resolves it against params, so a stored variable
   * reference comes back as its resolved value. Either checked exception comes from that
   * resolution step.
   */
  public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
    String briefDescription = WorkflowUtil.getDummyTaskPropertyValue(dummyTask,
        DummyTaskPropertyNameType.BRIEF_DESCRIPTION);
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, params);

  }

  /**
   * Same two steps as getBriefDescription, applied to the DESCRIPTION property.
   */
  public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
    String description = WorkflowUtil.getDummyTaskPropertyValue(dummyTask,
        DummyTaskPropertyNameType.DESCRIPTION);
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description, params);
  }

  /**
   * Looks up a single entry of the EA start operation group by name; the array form below returns
   * the whole group.
   */
  public WFMOperationNameValue getEAStartOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getDummyTaskEAWFVariableValue(dummyTask,
        DummyTaskPropertyNameType.EASTARTOP, name, params);
  }

  public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException,
      InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    return WorkflowUtil.getDummyTaskEAWFVariableArray(dummyTask,
        DummyTaskPropertyNameType.EASTARTOP, params);
  }

  /**
   * Same lookup as getEAStartOPVariable, but against the EA finish group.
   */
  public WFMOperationNameValue getEAFinishOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getDummyTaskEAWFVariableValue(dummyTask,
        DummyTaskPropertyNameType.EAFINISHOP, name, params);
  }

  public WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException,
      InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    return WorkflowUtil.getDummyTaskEAWFVariableArray(dummyTask,
        DummyTaskPropertyNameType.EAFINISHOP, params);
  }

  /**
   * Unlike the two description getters, the name is returned as stored, with no params resolution
   * and no checked exceptions.
   */
  public String getName() {
    return WorkflowUtil.getDummyTaskPropertyValue(dummyTask, DummyTaskPropertyNameType.NAME);
  }

  /**
   * Finds the diagram flows matched to this task's id by getMatchingFromflows, then wraps each one
   * as a WFMFlow built from root and params.
   */
  public WFMFlow[] getPredecessors() {
    FlowType[] flows = WorkflowUtil.getMatchingFromflows(dummyTask.getId(), root);
    return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
  }

  /**
   * Mirrors getPredecessors but selects flows with getMatchingToflows, so the two methods differ
   * only in which end of a flow is matched.
   */
  public WFMFlow[] getSuccessors() {
    FlowType[] flows = WorkflowUtil.getMatchingToflows(dummyTask.getId(), root);
    return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
  }

  /**
   * Returns every name/value pair in the VARIABLES group, resolved with params.
   */
  public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException,
      WFMVariableMismatchException, InvalidVariableException {
    return WorkflowUtil.getNameValuePairArray(dummyTask,
        DummyTaskPropertyNameType.VARIABLES, params);
  }

  /**
   * Single-variable form of getVariabes; WorkflowUtil decides which exception reports an unknown
   * name.
   */
  public String getVariable(String name) throws InvalidVariableException,
      WFMAccessDeniedException, WFMVariableMismatchException {
    return WorkflowUtil.getValueOfVariable(dummyTask, DummyTaskPropertyNameType.VARIABLES,
        name, params);
  }

  /**
   * The four operation-variable getter pairs share two helpers and differ only in the group
   * constant.
   */
  public WFMOperationNameValue getWFStartOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getDummyTaskEAWFVariableValue(dummyTask,
        DummyTaskPropertyNameType.WFVARSTARTOP, name, params);
  }

  public WFMOperationNameValue[] getWFStartOPVariables() throws InvalidOperationException,
      InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    return WorkflowUtil.getDummyTaskEAWFVariableArray(dummyTask,
        DummyTaskPropertyNameType.WFVARSTARTOP, params);
  }

  public WFMOperationNameValue getWFFinishOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getDummyTaskEAWFVariableValue(dummyTask,
        DummyTaskPropertyNameType.WFVARFINISHOP, name, params);
  }

  public WFMOperationNameValue[] getWFFinishOPVariables() throws InvalidOperationException,
      InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    return WorkflowUtil.getDummyTaskEAWFVariableArray(dummyTask,
        DummyTaskPropertyNameType.WFVARFINISHOP, params);
  }

  /**
   * Writes pass params as well, so the value can be checked against variable rules before it is
   * stored.
   */
  public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.setDummyTaskPropertyValue(dummyTask, DummyTaskPropertyNameType.BRIEF_DESCRIPTION,
        briefDescription, params);

  }

  public void setDescription(String description) throws WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.setDummyTaskPropertyValue(dummyTask, DummyTaskPropertyNameType.DESCRIPTION, description,
        params);

  }

  /**
   * Adds one entry built from an operation, a name and a value to the EA start group.
   */
  public void addEAStartOPVariable(String op, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.EASTARTOP, op,
        name, value, params);

  }

  /**
   * Array form of addEAStartOPVariable, adding several entries in one call.
   */
  public void addEAStartOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.EASTARTOP,
        values, params);

  }

  public void addEAFinishOPVariable(String op, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.EAFINISHOP, op,
        name, value, params);

  }

  public void addEAFinishOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.EAFINISHOP,
        values, params);

  }

  /**
   * Adds one plain variable by key and value to the VARIABLES group.
   */
  public void addVariable(String key, String value) throws InvalidVariableException,
      WFMVariableMismatchException, WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskVariableValue(dummyTask, DummyTaskPropertyNameType.VARIABLES, key,
        value, params);

  }

  /**
   * The array form declares no InvalidVariableException, unlike addVariable, so callers need not
   * catch it here.
   */
  public void addVariables(WFMNameValuePair[] values) throws WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskVariableValue(dummyTask, DummyTaskPropertyNameType.VARIABLES, values,
        params);
  }

  /**
   * The WF add methods below repeat the EA pattern with the WFVARSTARTOP and WFVARFINISHOP groups.
   */
  public void addWFStartOPVariable(String op, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.WFVARSTARTOP,
        op, name, value, params);

  }

  public void addWFStartOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.WFVARSTARTOP,
        values, params);

  }

  public void addWFFinishOPVariable(String op, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.WFVARFINISHOP,
        op, name, value, params);

  }

  public void addWFFinishOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.addDummyTaskEAWFVariableValue(dummyTask, DummyTaskPropertyNameType.WFVARFINISHOP,
        values, params);

  }

  /**
   * Removes by name only and passes no params, so no variable resolution takes place and no access
   * or mismatch exceptions are declared.
   */
  public void removeEAFinishOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException {
    WorkflowUtil.removeDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EAFINISHOP, name);

  }

  public void removeEAStartOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException {
    WorkflowUtil.removeDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EASTARTOP, name);
  }

  /**
   * The only remove method that declares no checked exceptions; it hands the name straight to
   * removeDummyTaskVariable.
   */
  public void removeVariable(String name) {
    WorkflowUtil.removeDummyTaskVariable(dummyTask, DummyTaskPropertyNameType.VARIABLES, name);

  }

  public void removeWFFinishOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException {
    WorkflowUtil.removeDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARFINISHOP,
        name);

  }

  public void removeWFStartOPVariable(String name) throws InvalidOperationException,
      InvalidVariableException {
    WorkflowUtil.removeDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARSTARTOP,
        name);

  }

  /**
   * Serializes only this task element, not the diagram root, as a UTF-8 string through XmlBeans.
   */
  public String toXmlString() {
    XmlOptions xmlOptions = new XmlOptions();
    xmlOptions.setLoadStripWhitespace();
    xmlOptions.setCharacterEncoding("UTF-8");
    return dummyTask.xmlText(xmlOptions);
  }

  /**
   * Update methods take the same operation, name and value arguments as the add methods but call
   * updateDummyTaskEAWFVariable, which changes an existing entry rather than adding one.
   */
  public void updateEAFinishOPVariable(String operation, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EAFINISHOP,
        operation, name, value, params);

  }

  /**
   * Array form updates several EA finish entries in one call.
   */
  public void updateEAFinishOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EAFINISHOP,
        values, params);
  }

  public void updateEAStartOPVariable(String operation, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EASTARTOP,
        operation, name, value, params);

  }

  public void updateEAStartOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.EASTARTOP, values,
        params);

  }

  /**
   * Updates one plain variable by key and resolves against params.
   */
  public void updateVariable(String key, String value) throws InvalidVariableException,
      WFMAccessDeniedException, WFMVariableMismatchException {
    WorkflowUtil.updateDummyTaskVariable(dummyTask, DummyTaskPropertyNameType.VARIABLES, key, value,
        params);

  }

  /**
   * Array form of updateVariable; each pair in keyValuePair targets the VARIABLES group.
   */
  public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException,
      WFMAccessDeniedException, WFMVariableMismatchException {
    WorkflowUtil.updateDummyTaskVariable(dummyTask, DummyTaskPropertyNameType.VARIABLES,
        keyValuePair, params);

  }

  /**
   * The remaining update methods apply the same pattern to the WF finish and WF start groups.
   */
  public void updateWFFinishOPVariable(String operation, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARFINISHOP,
        operation, name, value, params);

  }

  public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARFINISHOP,
        values, params);

  }

  public void updateWFStartOPVariable(String operation, String name, String value)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARSTARTOP,
        operation, name, value, params);

  }

  public void updateWFStartOPVariables(WFMOperationNameValue[] values)
      throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException,
      WFMAccessDeniedException {
    WorkflowUtil.updateDummyTaskEAWFVariable(dummyTask, DummyTaskPropertyNameType.WFVARSTARTOP,
        values, params);

  }
}
