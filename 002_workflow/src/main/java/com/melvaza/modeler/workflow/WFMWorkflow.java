package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.Date;
import java.util.Map;

/**
 * This interface contains methods that represent operations which can be performed on <code>WFMWorkflow</code> i.e.
 * workflow.
 */
public interface WFMWorkflow {

  /**
   * Fields declared in an interface are implicitly public, static and final. This is one constant
   * shared by every implementation, reachable as WFMWorkflow.typeOfProcess without an instance,
   * and it cannot be assigned at runtime. A field of the same name in an implementing class hides
   * it rather than overriding it. The value read then depends on the static type used: a
   * WFMWorkflow reference yields this constant, a reference of the implementing class yields that
   * class's field. As a compile-time constant it is inlined into the classes that read it, so a
   * change here reaches them only after they are recompiled.
   */
  String typeOfProcess = "";

  /**
   * This method can be used to add a file to the workflow.
   *
   * @param file is the <code>WFMFile</code> object, which is to be added to the diagram.
   * @throws WFMException if the file cannot be added.
   */
  void addFile(WFMFile file) throws WFMException;

  /**
   * This method can be used to add the files to the workflow.
   *
   * @param files is the array containing the files of <code>WFMFile</code> type.
   * @throws WFMException throws the subclass of WFMException
   */
  void addFiles(WFMFile[] files) throws WFMException;

  /**
   * This method sets the variable passed as a name and its value.
   *
   * @param variableName  is the name assigned to the variable.
   * @param variableValue is the value set to the variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws InvalidVariableException     If any variable name passed is invalid.
   */
  void addVariable(String variableName, String variableValue) throws InvalidVariableException,
                                                                     WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method adds a <code>WFMNameValuePair</code> list to the existing list of variables in the diagram.
   *
   * @param keyValuePair is the array of <code>WFMNameValuePair</code> to be added to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  void addVariables(WFMNameValuePair[] keyValuePair) throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method sets the variable passed as a name and its value.
   *
   * @param variableName  is the name assigned to the variable.
   * @param variableValue is the value set to the variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws InvalidVariableException     If any variable name passed is invalid.
   */
  void addVAVariable(String variableName, String variableValue) throws InvalidVariableException, 
                                                                       WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method adds a <code>WFMNameValuePair</code> list to the existing list of variables in the diagram.
   *
   * @param variables is the array of <code>WFMNameValuePair</code> to be added to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  void addVAVariables(WFMNameValuePair[] variables) throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This methods returns title for the diagram.
   *
   * @return Title for <code>WFMWorklfow</code> as <code>String</code>.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method returns description for the workflow.
   *
   * @return Description for <code>WFMWorklfow</code> as <code>String</code>.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method returns DueDate as set for this <code>WFMWorkflow</code>.
   *
   * @return Due date for this <code>WFMWorkflow</code> as <code>Date</code> object.
   * @throws InvalidDueDateFormatException If the stored due date has an invalid format.
   */
  Date getDueDate() throws InvalidDueDateFormatException;

  /**
   * This method returns end task of the <code>WFMWorkflow</code>.
   *
   * @return <code>WFMEndTask</code> of the workflow.
   */
  WFMEndTask getEndEvent();

  /**
   * This method returns value of FileComment as set for this <code>WFMWorkflow</code>.
   *
   * @return value of FileComment.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  boolean getFileComment() throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method returns all <code>WFMFile</code> objects associated with this <code>WFMWorkflow</code>.
   *
   * @return File Array associated with <code>WFMWorkflow</code>.
   */
  WFMFile[] getFiles();

  /**
   * Gets all <code>WFMGateway</code> objects, associated with this <code>WFMWorkflow</code>.
   *
   * @return <code>WFMGateway</code> objects as <code>Array</code> associated with this <code>WFMWorkflow</code>.
   */
  WFMGateway[] getGateways();

  /**
   * Gets the name of workflow.
   *
   * @return Name for this <code>WFMWorkflow</code> as <code>String</code>.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  String getName() throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This metohd returns Owner of the Workflow.
   *
   * @return Owner of <code>WFMWkofklow</code> as String.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * Gets priority of this <code>WFMWorkflow</code>.
   *
   * @return Priority of this <code>WFMWorkflow</code> as <code>int</code>.
   * @throws InvalidPriorityException     if priority is not valid.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  int getPriority() throws InvalidPriorityException, WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This method returns start task of the <code>WFMWorkflow</code>.
   *
   * @return <code>WFMStartTask</code> of the workflow.
   */
  WFMStartTask getStartEvent();

  /**
   * This method returns all WFMTasks associated with the workflow.
   *
   * @return Array of Tasks as <code>WFMTask[]</code> associated with the workflow.
   */
  WFMTask[] getTasks();

  /**
   * This method returns value of the variable.
   *
   * @param name is the name of the field for which value is required.
   * @return value of variable.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException If the user does not have permission to view the data.
   * @throws InvalidVariableException if variable name is not valid which is not present in the list of variables.
   */
  String getVariable(String name) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException;

  /**
   * This method returns nameValuePair for workflow variables.
   *
   * @return <code>WFMNameValuePair</code> Array of the workflow variables.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   * @throws InvalidVariableException     if variable name is not valid which is not present in the list of variables.
   */
  WFMNameValuePair[] getVariables() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException;

  /**
   * This method returns value of the variable.
   *
   * @param name is the name of the field for which value is required.
   * @return value of variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   * @throws InvalidVariableException     if variable name is not valid which is not present in the list of variables.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  String getVAVariable(String name) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException;

  /**
   * This method returns nameValuePair for workflow variables.
   *
   * @return <code>WFMNameValuePair</code> Array of the workflow variables.
   * @throws InvalidVariableException     If the variable name is not valid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to view the data.
   */
  WFMNameValuePair[] getVAVariables() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException;

  /**
   * This method removes a given WFMFile from attached workflow.
   *
   * @param file is the object <code>WFMFile</code> which is to be removed from the diagram.
   */
  void removeFile(WFMFile file);

  /**
   * This method removes a given WFMFile array from attached workflow.
   *
   * @param files is the object <code>WFMFile</code> array which is to be removed from the diagram.
   */
  void removeFiles(WFMFile[] files);

  /**
   * This method removes variable from the workflow.
   *
   * @param variableName is the name of the variable to be removed from the diagram.
   */
  void removeVariable(String variableName);

  /**
   * This method removes variable from the workflow.
   *
   * @param variableName is the name of the variable to be removed from the diagram.
   */
  void removeVAVariable(String variableName);

  /**
   * This method set Brief Description of the workflow.
   *
   * @param briefDescription str name given to the briefDescription.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  void setBriefDescription(String briefDescription) throws WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method sets Description of the workflow.
   *
   * @param description String name given to the description.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  void setDescription(String description) throws WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method sets Due Date for this <code>WFMWorkflow</code>.
   *
   * @param dueDate Date set for this <code>WFMWorkflow</code>.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws WFMVariableMismatchException If the given variables do not match the configured schema.
   */
  void setDueDate(Date dueDate) throws WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method sets value of FileComment for this <code>WFMWorkflow</code>.
   *
   * @param fileComment <code>boolean</code> value set for fileComment for this <code>WFMWorkflow</code>.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  void setFileComment(boolean fileComment) throws WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This metohd sets Owner of the <code>WFMWorkflow</code>.
   *
   * @param owner the Name of the person who should perform this.
   * @throws InvalidPropertyValueException If the property value is invalid.
   * @throws WFMVariableMismatchException  is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException      If the user does not have permission to update.
   */
  void setOwner(String owner) throws InvalidPropertyValueException, WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This methods sets priority of the this <code>WFMWorkflow</code>.
   *
   * @param priority is the priority value to be set on This <code>WFMWorkflow</code>.
   * @throws InvalidPriorityException     if priority is not valid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   */
  void setPriority(int priority) throws InvalidPriorityException, WFMVariableMismatchException, WFMAccessDeniedException;

  /**
   * This methos returns the xml representation of this object.
   *
   * @return Xml representation of this <code>WFMWorkflow</code> as <code>String</code>.
   */
  String toXmlString();

  /**
   * This method updates the variable listed earlier in the workflow diagramm.
   *
   * @param variableName  is the name assigned to the variable.
   * @param variableValue is the value set to the variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws InvalidVariableException     is thrown when any variable passed is invalid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  void updateVariable(String variableName, String variableValue)
  throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method updates a <code>WFMNameValuePair</code> list to the existing list of variables in the diagram.
   *
   * @param variableList is the array of <code>WFMNameValuePair</code> to be updated to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws InvalidVariableException     is thrown when any variable name passed is invalid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  void updateVariables(WFMNameValuePair[] variableList)
  throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method updates the variable listed earlier in the workflow diagramm.
   *
   * @param variableName  is the name assigned to the variable.
   * @param variableValue is the value set to the variable.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws InvalidVariableException     is thrown when any variable passed is invalid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  void updateVAVariable(String variableName, String variableValue) throws InvalidVariableException,
                                                                          WFMAccessDeniedException, WFMVariableMismatchException;

  /**
   * This method updates a <code>WFMNameValuePair</code> list to the existing list of variables in the diagram.
   *
   * @param variableList is the array of <code>WFMNameValuePair</code> to be updated to the variables.
   * @throws WFMAccessDeniedException     If the user does not have permission to update.
   * @throws InvalidVariableException     is thrown when any variable name passed is invalid.
   * @throws WFMVariableMismatchException is thrown when any variable passed does not match with the configured schema.
   */
  void updateVAVariables(WFMNameValuePair[] variableList) throws InvalidVariableException, WFMAccessDeniedException, 
                                                                 WFMVariableMismatchException;


  /**
   * This method gives the map of the parameters of the workflow.
   * @return the parameters of the workflow.
   */
  public Map getParams();
}
