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
import com.melvaza.schema.processModel.UserTaskPropertyNameType;
import com.melvaza.schema.processModel.UserTaskType;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * This class repesents userTask and implements the WFMUserTask interface.
 */
public class WFMUserTaskImpl implements WFMUserTask {
    /* The userTask object represented by this class. */
    private UserTaskType usertask;

    /* The diagram which represent the workflow which contains the userTask. */
    private DiagramDocument.Diagram root;

    /**
     * Resolution context passed to every WorkflowUtil call that reads, adds or updates values. The
     * field holds the caller's map itself, not a copy, so later changes the caller makes to it
     * change how this task's values resolve. The remove methods, getName and toXmlString never use
     * it.
     */
    private Map<String, String> params;

  /**
   * Constructor accepts <code>Diagram</code> and <code>UserTaskType</code> object.
   *
   * @param root     is the <code>DiagramDocument.Diagram</code> object which represent workflow which contains this
   *                 userTask.
   * @param usertask is the <code>UserTaskType</code> object which is reprsented by this class.
   * @param params   is the <code>Map</code> containing the values used to resolve variables.
   *
   */
  protected WFMUserTaskImpl(DiagramDocument.Diagram root, UserTaskType usertask, Map<String, String> params) {
    // No argument is checked here. A null usertask is only noticed later, for example as a
    // NullPointerException from usertask.getId() in getPredecessors, getSuccessors, or a rejected
    // setAreaVPath or setOwner. root is read only by getPredecessors and getSuccessors.
    this.usertask = usertask;
    this.root = root;
    this.params = params;
  }

  /**
   * This method returns area virtual path for the task. It resolves the variables in it.
   *
   * @return area virtual path as a <code>String</code>.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException {
    // The text getters return the value after variable resolution, never the stored text. getName
    // is the only getter that returns its property unresolved. toXmlString shows the stored form.
    String areaVPath = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.AREA_V_PATH);
    // just resolve the vpath from the variables.
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVPath,params);
  }

  /**
   * This method returns briefdescription for the task. It resolves the variables in it.
   *
   * @return briefdescription for current userTask as a <code>String</code>.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
    String briefDescription = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.BRIEF_DESCRIPTION);
    // just resolve the brief description from the variables.
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription, params);
  }

  /**
   * This method returns description for the task. It resolves the variables in it.
   *
   * @return description for current userTask as a <code>String</code>.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
    String description = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.DESCRIPTION);
    // just resolve the description from the variables.
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,params);
  }

  /**
   * This method returns variable-operation association for the given name, for the variables associated with Early
   * Activation Start Operations.
   *
   * @param variableName is the name of the variable for which value is required.
   * @return <code>WFMOperationNameValue</code> for the given variable name.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue getEAStartOPVariable(String variableName)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    // The property type selects which operation list is used. Every Early Activation Start method
    // here (get, add, update and remove, single or array) passes EASTARTOP, so all of them act on
    // one list.
    return WorkflowUtil.getUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EASTARTOP, variableName,params);
  }

  /**
   * This method returns all the variable-operation associations, for the variables associated with Early Activation
   * Start Operations.
   *
   * @return <code>Array</code> for all variable.operation association, for the variables associated with Early
   *         Activation Start Operations.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue[] getEAStartOPVariables()
  throws InvalidOperationException,
         InvalidVariableException,
         WFMAccessDeniedException,
         WFMVariableMismatchException {
    // The single-entry and array readers are different WorkflowUtil methods, but both take the
    // same property type to pick the list.
    return WorkflowUtil.getUserTaskEAWFVariableArray(usertask, UserTaskPropertyNameType.EASTARTOP, params);
  }

  /**
   * This method returns variable-operation association for the given name, for the variables associated with Early
   * Activation Finish Operations.
   *
   * @param variableName is the name of the variable for which value is required.
   * @return <code>WFMOperationNameValue</code> for the given variable name.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue getEAFinishOPVariable(String variableName)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    // Finish operations use EAFINISHOP. Passing EASTARTOP here instead would read or change the
    // start list.
    return WorkflowUtil.getUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EAFINISHOP, variableName,params);
  }

  /**
   * This method returns all the variable-operation associations, for the variables associated with Early Activation
   * Finish Operations.
   *
   * @return <code>Array</code> for all variable.operation association, for the variables associated with Early
   *         Activation Finish Operations.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue[] getEAFinishOPVariables()
  throws InvalidOperationException,
         InvalidVariableException,
         WFMAccessDeniedException,
         WFMVariableMismatchException {
    return WorkflowUtil.getUserTaskEAWFVariableArray(usertask, UserTaskPropertyNameType.EAFINISHOP,params);
  }

  /**
   * This method returns name for the task.
   *
   * @return Name for task as <code>String</code>
   */
  @Override
  public String getName() {
    // Unlike the other text getters, the name is not passed through variable resolution, which is
    // why this method declares no checked exceptions. A name holding a variable reference comes
    // back exactly as stored.
    return WorkflowUtil.getUserTaskPropertyValue(usertask,UserTaskPropertyNameType.NAME);
  }

  /**
   * This metohd returns Owner of the UserTask this is the Person who Should perform this task.
   *
   * @return returns owner of the task.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException {
    // setOwner stores the text it is given, but this getter resolves it first. An owner set as a
    // variable reference can therefore read back as a different string.
    String owner = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.OWNER);
    //just resolve the owner from the variables
    return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(owner, params);
  }

  /**
   * This method returns the flows coming into this task as an array.
   *
   * @return <code>Array</code> for the wfmflow associated with this
   *         WFMUserTask.
   */
  @Override
  public WFMFlow[] getPredecessors() {
    // Incoming flows come from getMatchingFromflows and outgoing ones from getMatchingToflows. The
    // two methods are otherwise identical, so exchanging these calls would swap predecessors and
    // successors.
    FlowType[] predecessorFlow = WorkflowUtil.getMatchingFromflows(usertask.getId(), root);
    // The diagram is passed along with the matched flows, which is why the constructor keeps root.
    return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, predecessorFlow,params);
  }

  /**
   * This method returns the flows going out of this task as an array.
   *
   * @return <code>Array</code> for the wfmflow associated with this
   *         WFMUserTask.
   */
  @Override
  public WFMFlow[] getSuccessors() {
    FlowType[] successorFlow = WorkflowUtil.getMatchingToflows(usertask.getId(), root);
    return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, successorFlow,params);
  }

  /**
   * This method returns variables for this task.
   *
   * @return <code>Array</code> for task variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws InvalidVariableException     if Variable is not valid Set of variables associated with this tasks.
   */
  @Override
  public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
    // Reads the plain VARIABLES list, not an operation list, so it goes through
    // getNameValuePairArray rather than the EAWF helpers.
    return WorkflowUtil.getNameValuePairArray(usertask,UserTaskPropertyNameType.VARIABLES,params);
  }

  /**
   * This method returns value of the variable on this task.
   *
   * @param name is the name of the variable.
   * @return value of variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   * @throws InvalidVariableException     if variable name is not valid which is not present in the list of variables.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public String getVariable(String name) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    // Looks up one entry in the same VARIABLES list that addVariable, updateVariable and
    // removeVariable change.
    return WorkflowUtil.getValueOfVariable(usertask, UserTaskPropertyNameType.VARIABLES, name,params);
  }

  /**
   * This method returns variable-operation association for the given name, for the variables associated with Standard
   * Workflow Variable Operation Start Operations.
   *
   * @param variableName is the name of the variable for which value is required.
   * @return <code>WFMOperationNameValue</code> for the given variable name.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue getWFStartOPVariable(String variableName)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    // Standard workflow-variable operations are kept under WFVARSTARTOP and WFVARFINISHOP, apart
    // from the Early Activation lists. The same WorkflowUtil methods serve all four lists.
    return WorkflowUtil.getUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARSTARTOP, variableName,params);
  }

  /**
   * This method returns all the variable-operation associations, for the variables associated with Standard Workflow
   * Variable Operation Start Operations.
   *
   * @return <code>Array</code> for all variable.operation association, for the variables associated with Standard
   *         Workflow Variable Operation Start Operations.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue[] getWFStartOPVariables()
  throws InvalidOperationException,
         InvalidVariableException,
         WFMAccessDeniedException,
         WFMVariableMismatchException {
    return WorkflowUtil.getUserTaskEAWFVariableArray(usertask, UserTaskPropertyNameType.WFVARSTARTOP,params);
  }

  /**
   * This method returns variable-operation association for the given name, for the variables associated with Standard
   * Workflow Variable Operation Finish Operations.
   *
   * @param variableName is the name of the variable for which value is required.
   * @return <code>WFMOperationNameValue</code> for the given variable name.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue getWFFinishOPVariable(String variableName)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    return WorkflowUtil.getUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARFINISHOP, variableName,params);
  }

  /**
   * This method returns all the variable-operation associations, for the variables associated with Standard Workflow
   * Variable Operation Finish Operations.
   *
   * @return <code>Array</code> for all variable.operation association, for the variables associated with Standard
   *         Workflow Variable Operation Finish Operations.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public WFMOperationNameValue[] getWFFinishOPVariables()
  throws InvalidOperationException,
         InvalidVariableException,
         WFMAccessDeniedException,
         WFMVariableMismatchException {
    return WorkflowUtil.getUserTaskEAWFVariableArray(usertask, UserTaskPropertyNameType.WFVARFINISHOP,params);
  }

  /**
   * This method can be used to set the virtual path of a desired area.
   *
   * @param vpath -virtual path as String.
   * @throws InvalidPropertyValueException If the property value is null or blank.
   * @throws WFMVariableMismatchException  If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException      If the user does not have permission to update.
   */
  @Override
  public void setAreaVPath(String vpath) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
    // Trimming is used only for the test. "   " is rejected, but an accepted value such as " x "
    // is stored untrimmed. Only setAreaVPath and setOwner reject blank input; the two description
    // setters pass any value on, null included.
    if (vpath != null && vpath.trim().length() > 0) {
      WorkflowUtil.setUserTaskPropertyValue(usertask, UserTaskPropertyNameType.AREA_V_PATH, vpath,params);
    } else {
      // The task id fills the first placeholder of the bundle pattern. MessageFormat treats single
      // quotes as escapes, so an apostrophe meant to appear in the message must be doubled in the
      // pattern.
      Object[] arguments = {usertask.getId()};
      String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
      String result = MessageFormat.format(pattern, arguments);
      // This code differs from the one setOwner raises for the same kind of blank input, so
      // callers can tell which property was rejected.
      throw new InvalidPropertyValueException(result, ErrorCode.INVALID_AREAVSPATH);
    }
  }

  /**
   * This methods sets brief description ofr the task.
   *
   * @param briefDescription , brief description to be set.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException {
    // No blank check here, unlike setAreaVPath and setOwner. The value, null or empty included,
    // goes to WorkflowUtil unchanged.
    WorkflowUtil.setUserTaskPropertyValue(usertask, UserTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription,params);
  }

  /**
   * This methods sets description for the task.
   *
   * @param description Description for task to be set.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException {
    WorkflowUtil.setUserTaskPropertyValue(usertask, UserTaskPropertyNameType.DESCRIPTION, description,params);
  }

  /**
   * This method adds a variable-operation association to the Early Activation Start Operations of the task.
   *
   * @param op is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addEAStartOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    // The single-entry and array overloads of addUserTaskEAWFVariableValue write to the same list,
    // selected by the property type.
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EASTARTOP, op, variableName, value,params);
  }

  /**
   * This method adds variable-operation associations to the Early Activation Start Operations of the task.
   *
   * @param values is the array to be added to the existing EAStartOP Variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addEAStartOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EASTARTOP, values,params);
  }

  /**
   * This method adds a variable-operation association to the Early Activation Finish Operations of the task.
   *
   * @param op is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addEAFinishOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EAFINISHOP, op, variableName, value,params);
  }

  /**
   * This method adds variable-operation associations to the Early Activation Finish Operations of the task.
   *
   * @param values is the array to be added to the existing EAFinishOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addEAFinishOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.EAFINISHOP, values,params);
  }

  /**
   * This metohd sets Owner of the UserTask this is the Person who Should perform this task.
   *
   * @param owner the Name of the person who should perform this
   * @throws InvalidPropertyValueException If the property value is null or blank.
   * @throws WFMAccessDeniedException      If the user does not have permission to update.
   * @throws WFMVariableMismatchException  If the given variables do not match the configured schema.
   */
  @Override
  public void setOwner(String owner) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
    // Same blank rule as setAreaVPath: null, "" and whitespace-only owners are rejected before
    // anything is stored. An owner set through this method is therefore never blank.
    if (owner != null && owner.trim().length() > 0) {
      WorkflowUtil.setUserTaskPropertyValue(usertask, UserTaskPropertyNameType.OWNER, owner,params);
    } else {
      Object[] arguments = {usertask.getId()};
      String pattern = Bundle.getString("WFMWorkflow.InvalidPropertyValue.Task.Owner");
      String result = MessageFormat.format(pattern, arguments);
      throw new InvalidPropertyValueException(result, ErrorCode.INVALID_OWNER);
    }
  }

  /**
   * This method adds a variable to the usertask.
   *
   * @param key        is the name assigned to the variable.
   * @param value is the value set to the variable.
   * @throws InvalidVariableException     if Variable is not valid Set of variables associated with this tasks.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
    // addVariable and addVariables use different overloads. Only the single-entry form declares
    // InvalidVariableException.
    WorkflowUtil.addUserTaskVariableValue(usertask, UserTaskPropertyNameType.VARIABLES, key, value,params);
  }

  /**
   * This method adds a <code>WFMNameValuePair</code> list to the existing list of variables in the usertask.
   *
   * @param values is the array to be added to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public void addVariables(WFMNameValuePair[] values) throws WFMVariableMismatchException, WFMAccessDeniedException {
    WorkflowUtil.addUserTaskVariableValue(usertask, UserTaskPropertyNameType.VARIABLES, values,params);
  }

  /**
   * This method adds a variable-operation association to the Standard Workflow Variable Start Operations of the task.
   *
   * @param op is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addWFStartOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARSTARTOP, op, variableName, value,params);
  }

  /**
   * This method adds variable-operation associations to the Standard Workflow Variable Start Operations of the task.
   *
   * @param values is the array to be added to the existing WFStartOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addWFStartOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARSTARTOP, values,params);
  }

  /**
   * This method adds a variable-operation association to the Standard Workflow Variable Finish Operations of the task.
   *
   * @param op is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addWFFinishOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARFINISHOP, op, variableName, value,params);
  }

  /**
   * This method adds variable-operation associations to the Standard Workflow Variable Finish Operations of the task.
   *
   * @param values is the array to be added to the existing WFFinishOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void addWFFinishOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.addUserTaskEAWFVariableValue(usertask, UserTaskPropertyNameType.WFVARFINISHOP, values,params);
  }

  /**
   * Gives if the usertask is readonly, from the resolved usertask property value of the ReadOnly flag.
   *
   * @return <code>boolean</code> value of the ReadOnly flag.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public boolean isReadonly()  throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Resolution happens before parsing, so the stored flag may be a variable reference whose
    // resolved value decides the result. Boolean.parseBoolean yields true only for "true" in any
    // letter case. null, an empty result, "yes" or "1" all read as false.
    String flagValue = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.READONLY);
    return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
  }

  /**
   * Gives if the usertask is transferonly, from the resolved usertask property value of TransferOnly.
   *
   * @return <code>boolean</code> value of the TransferOnly flag.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Same parsing rule as isReadonly: only a resolved value of "true", ignoring case, makes the
    // task transfer-only.
    String flagValue = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.TRANSFERONLY);
    return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue,params));
  }

  /**
   * Gives if the usertask is trying to lock, from the resolved usertask property value for the flag 'Lock'.
   *
   * @return <code>boolean</code> value of the Lock flag.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  @Override
  public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Same parsing rule as isReadonly. setAquireLocks writes the literal that this method reads
    // back.
    String flagValue = WorkflowUtil.getUserTaskPropertyValue(usertask, UserTaskPropertyNameType.LOCK);
    // just resolve locks from the Variables.
    return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue,params));
  }

  /**
   * This method will set locks true false.
   *
   * @param aquireLocks whether the usertask should acquire locks.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Boolean.toString gives exactly "true" or "false", the form isTryingToLock parses back.
    // Writing the literal replaces whatever was stored, including a variable reference that
    // previously decided the flag.
    String flag = Boolean.toString(aquireLocks);
    WorkflowUtil.setUserTaskPropertyValue(usertask, UserTaskPropertyNameType.LOCK, flag,params);
  }

  /**
   * This methods sets the usertask property value of ReadOnly.
   *
   * @param readOnly set this usertask readonly.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Stores a literal "true" or "false" in place of any earlier value or variable reference.
    // isReadonly reads it back unchanged.
    String flag = Boolean.toString(readOnly);
    WorkflowUtil.setUserTaskPropertyValue(usertask,UserTaskPropertyNameType.READONLY, flag,params);
  }

  /**
   * This method sets userTask property value of TransferOnly.
   *
   * @param transferOnly set usertask as Transfer only.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException {
    // Stores a literal "true" or "false" in place of any earlier value or variable reference.
    // isTransferOnly reads it back unchanged.
    String flag = Boolean.toString(transferOnly);
    WorkflowUtil.setUserTaskPropertyValue(usertask,UserTaskPropertyNameType.TRANSFERONLY, flag,params);
  }

  /**
   * This method removes the WFMOperationNameValue from the task which matches with variable name.
   *
   * @param variableName is the variable name whose op is to be removed.
   * @throws InvalidOperationException if any operation is not valid on the variable.
   * @throws InvalidVariableException  if any variable is not authorized on the system.
   */
  @Override
  public void removeEAFinishOPVariable(String variableName) throws InvalidOperationException, InvalidVariableException {
    // Removals take no params map, so no variable resolution takes place. Only the operation and
    // variable exceptions are declared.
    WorkflowUtil.removeUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.EAFINISHOP,variableName);
  }

  /**
   * This method removes the WFMOperationNameValue from the task which matches with variable name.
   *
   * @param variableName is the variable name whose op is to be removed.
   * @throws InvalidOperationException if any operation is not valid on the variable.
   * @throws InvalidVariableException  if any variable is not authorized on the system.
   */
  @Override
  public void removeEAStartOPVariable(String variableName) throws InvalidOperationException, InvalidVariableException {
    WorkflowUtil.removeUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.EASTARTOP,variableName);
  }

  /**
   * This method removes variable from the usertask.
   *
   * @param variableName is the variable name to removed.
   */
  @Override
  public void removeVariable(String variableName) {
    // Unlike every other variable method here, removeVariable declares no checked exceptions.
    WorkflowUtil.removeUserTaskVariable(usertask, UserTaskPropertyNameType.VARIABLES, variableName);
  }

  /**
   * This method removes the WFMOperationNameValue from the task which matches with variable name.
   *
   * @param variableName is the variable name whose op is to be removed.
   * @throws InvalidOperationException if any operation is not valid on the variable.
   * @throws InvalidVariableException  if any variable is not authorized on the system.
   */
  @Override
  public void removeWFFinishOPVariable(String variableName) throws InvalidOperationException, InvalidVariableException {
    WorkflowUtil.removeUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.WFVARFINISHOP,variableName);
  }

  /**
   * This method removes the WFMOperationNameValue from the task which matches with variable name.
   *
   * @param variableName is the variable name whose op is to be removed.
   * @throws InvalidOperationException if any operation is not valid on the variable.
   * @throws InvalidVariableException  if any variable is not authorized on the system.
   */
  @Override
  public void removeWFStartOPVariable(String variableName) throws InvalidOperationException, InvalidVariableException {
    WorkflowUtil.removeUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.WFVARSTARTOP,variableName);
  }

  /**
   * This method returns the xml representation of this object.
   *
   * @return Xml representation of this <code>WFMUserTask</code> as <code>String</code>.
   */
  @Override
  public String toXmlString() {
    XmlOptions xmlOptions = new XmlOptions();
    xmlOptions.setLoadStripWhitespace();
    xmlOptions.setCharacterEncoding("UTF-8");
    // Serializes only this task's element, with its values as stored and variable references
    // unresolved. The surrounding diagram is not included.
    return usertask.xmlText(xmlOptions);
  }

  /**
   * This method updates the WFMOperationNameValue.
   *
   * @param op           is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value        is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateEAFinishOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    // Update follows add: the same property type picks the list, and separate WorkflowUtil
    // overloads handle one entry or an array.
    WorkflowUtil.updateUserTaskEAWFVariable(usertask, UserTaskPropertyNameType.EAFINISHOP, op, variableName, value,params);
  }

  /**
   * This method updates the WFMOperationNameValue.
   *
   * @param values is the array to be updated in the existing EAFinishOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateEAFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException,
                                                                               InvalidVariableException,
                                                                               WFMVariableMismatchException, WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.EAFINISHOP,values,params);
  }

  /**
   * This method updates a variable-operation association in the Early Activation Start Operations of the task.
   *
   * @param op           is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value        is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateEAStartOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask, UserTaskPropertyNameType.EASTARTOP, op, variableName, value,params);
  }

  /**
   * This method updates variable-operation associations in the Early Activation Start Operations of the task.
   *
   * @param values is the array to be updated in the existing EAStartOP Variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateEAStartOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.EASTARTOP,values,params);
  }

  /**
   * This method updates a variable of the user task.
   *
   * @param key        is the name assigned to the variable.
   * @param value      is the value to set to the variable.
   * @throws InvalidVariableException     if Variable is not valid for this task.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  @Override
  public void updateVariable(String key, String value) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    // Both updateVariable and updateVariables declare InvalidVariableException, whereas
    // addVariables does not.
    WorkflowUtil.updateUserTaskVariable(usertask, UserTaskPropertyNameType.VARIABLES, key, value,params);
  }

  /**
   * This method updates a <code>WFMNameValuePair</code> list to the existing list of variables in the usertask.
   *
   * @param keyValuePair is the array of <code>WFMNameValuePair</code> to be updated to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws InvalidVariableException     If any variable name passed is invalid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  @Override
  public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
    WorkflowUtil.updateUserTaskVariable(usertask,UserTaskPropertyNameType.VARIABLES,keyValuePair,params);
  }

  /**
   * This method updates the WFMOperationNameValue.
   *
   * @param op           is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value        is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateWFFinishOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask, UserTaskPropertyNameType.WFVARFINISHOP, op, variableName, value,params);
  }

  /**
   * This method updates the WFMOperationNameValue.
   *
   * @param values is the array to be updated in the existing WFFinishOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateWFFinishOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.WFVARFINISHOP,values,params);
  }

  /**
   * This method updates a variable-operation association in the Standard Workflow Variable Start Operations of the task.
   *
   * @param op           is the operation which will be executed before the verification.
   * @param variableName is the value which will be verified.
   * @param value        is the value which will compared with.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateWFStartOPVariable(String op, String variableName, String value)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask, UserTaskPropertyNameType.WFVARSTARTOP, op, variableName, value,params);
  }

  /**
   * This method updates variable-operation associations in the Standard Workflow Variable Start Operations of the task.
   *
   * @param values is the array to be updated in the existing WFStartOp variables.
   * @throws InvalidOperationException    if any operation is not valid on the variable.
   * @throws InvalidVariableException     if any variable is not authorized on the system.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  @Override
  public void updateWFStartOPVariables(WFMOperationNameValue[] values)
  throws InvalidOperationException,
         InvalidVariableException,
         WFMVariableMismatchException,
         WFMAccessDeniedException {
    WorkflowUtil.updateUserTaskEAWFVariable(usertask,UserTaskPropertyNameType.WFVARSTARTOP,values,params);
  }

  /**
   * This function is used to get the userTask repesented by the current class.
   *
   * @return userTask represented by the current Class.
   */
  protected UserTaskType getUserTask() {
    // Returns the wrapped object itself, not a copy, so changes made through it show up in every
    // getter of this instance. Being protected, it is reachable only from this package and
    // subclasses.
    return usertask;
  }
}
