package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * 
 * WFMTask is an interface in WFM. It adds interfaces for various details
 * of the task meant to be manipulated.
 */
public interface WFMTask {

    /**
     * 
     * getBriefDescription return the brief description associated with the task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Get the description associated with the task
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Get the value of EA operation start variable.
     *
     * @param varName
     * @return
     * @throws InvalidVariableException
     * @throws InvalidOperationException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    WFMOperationNameValue getEAStartOPVariable(String varName) throws InvalidVariableException, InvalidOperationException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Get the value of EA operation start variables.
     *
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * Get the value of EA operation finish variables.
     *
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * Get the value of EA operation finish variable
     *
     * @param varName
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    WFMOperationNameValue getEAFinishOPVariable(String varName) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Get the name of this task.
     *
     * @return
     */
    String getName();

    /**
     * Return the predecessors of this task
     *
     * @return
     */
    WFMFlow[] getPredecessors();

    /**
     * Return the successors of this task.
     *
     * @return
     */
    WFMFlow[] getSuccessors();


    /**
     * Get the value of task variables
     * @return An array of name value pair objects for the task variables.
     *
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     * @throws InvalidVariableException
     */
    WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException;

        /**
     * Get the value of a task variable. This method will differ from the previous method
     * WFMNameValuePair[] getVariabes() in the fact that after resolving the variable 
     * value it only returns the value and not an entire WFMNameValuePair object which has
     * (name,value) pairs. If you need the name value pair use the previous method getVariabes().
     * 
     *
     * @return task variables.
     *
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     * @throws InvalidVariableException
     */
    String getVariable(String varName) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * Get the value of WF operation start variable
     *
     * @param varName
     * @return
     * @throws InvalidVariableException
     * @throws InvalidOperationException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    WFMOperationNameValue getWFStartOPVariable(String varName) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Get the value of WF operation start variables.
     *
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    WFMOperationNameValue[] getWFStartOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * get the value of a wF operation finish variable.
     *
     * @param varName
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    WFMOperationNameValue getWFFinishOPVariable(String varName) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * get the value of a wF operation finish variables.
     *
     * @return
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    WFMOperationNameValue[] getWFFinishOPVariables() throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * Set the brief description of the task.
     *
     * @param briefDesc
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setBriefDescription(String briefDesc) throws WFMVariableMismatchException, WFMAccessDeniedException;
    /**
     * Set the description of the task.
     *
     * @param desc
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setDescription(String desc) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of EA operation start variable. If the variable is already associated with the operation, the value
     * of it will be updated by the latest one. If the variable is not associated with the operation, a new variable will be added
     * and its value will be set.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addEAStartOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the values of variables that are associated with EA operation start.
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addEAStartOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of task EA operation finish variable. If the variable is already associated with the operation, the value
     * of it will be updated by the latest one. If the variable is not associated with the operation, a new variable will be added
     * and its value will be set.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addEAFinishOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of EA operation finish variables.
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addEAFinishOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of a task variable. If the variable is already associated with the task, the value will be updated by the latest one.
     * If the variable is not associated with the task, a new variable will be added and its value will be set
     *
     * @param varName
     * @param value
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addVariable(String varName, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of a task variables. The variables that do not exist associated with the this task will be added first before setting their values.
     *
     * @param workflowVariables
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
     void addVariables(WFMNameValuePair[] workflowVariables) throws WFMVariableMismatchException, WFMAccessDeniedException ;

    /**
     * Set the value of WorkFlow operation start variable. If the variable is already associated with the operation, the value
     * of it will be updated by the latest one. If the variable is not associated with the operation, a new variable will be added
     * and its value will be set.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addWFStartOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of WF operation start variables.
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addWFStartOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of task WF operation finish variable. If the variable is already associated with the operation, the value
     * of it will be updated by the latest one. If the variable is not associated with the operation, a new variable will be added
     * and its value will be set
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addWFFinishOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the value of WF operation finish variables.
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void addWFFinishOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Unlike the variable getters above, this declares no checked exceptions, so an implementation
     * cannot report access-denied or variable-mismatch failures through it.
     */
    String toXmlString();

    /**
     * Update the value of a task variable. If the variable value does not exist an exception will be thrown. If a variable is not already present, then you should add it first and then 
     * call this method.
     *
     * @param varName
     * @param value
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    void updateVariable(String varName, String value) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException ;

    /**
     * Update the value of task variables which are associated with this task.
     *
     * @param workflowVariables
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    void updateVariables(WFMNameValuePair[] workflowVariables) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException ;

    /**
     * update the value of EA operation start variable.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateEAStartOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of EA operation start variables.
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateEAStartOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of EA operation finish variable.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateEAFinishOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of EA finish operation variables.
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateEAFinishOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of WF operation start variable.
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateWFStartOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of WF operation start variables.
     *
     *
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateWFStartOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Update the value of WF Finish operation variable.
     *
     *
     * @param opName
     * @param varName
     * @param value
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateWFFinishOPVariable(String opName, String varName, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * update th value of WF Finish operation variables.
     *
     *
     *
     *
     * @param operationNameValues
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void updateWFFinishOPVariables(WFMOperationNameValue[] operationNameValues) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Remove the variable set for the task. If the variable is associated with the task, it will be removed. If it is not part of this task
     * no error will be thrown back if it is not part of this task.
     *
     * @param varName
     */
    void removeVariable(String varName);

    /**
     * Remove the variable set for the EA operation start. If the variable is associated with the operation, it will be removed. If it is not part of this operation
     * an error will be thrown back.
     *
     * @param varName
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    void removeEAStartOPVariable(String varName) throws InvalidOperationException, InvalidVariableException;

    /**
     * Remove the variable set for the EA operation finish. If the variable is associated with the operation, it will be removed. If it is not part of this operation
     * an error will be thrown back.
     *
     * @param varName
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    void removeEAFinishOPVariable(String varName) throws InvalidOperationException, InvalidVariableException;

    /**
     * Remove the variable set for the WF operation start. If the variable is associated with the operation, it will be removed. If it is not part of this operation
     * an error will be thrown back.
     *
     * @param varName
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    void removeWFStartOPVariable(String varName) throws InvalidOperationException, InvalidVariableException;

    /**
     * Remove the variable set for the WF operation finish. If the variable is associated with the operation, it will be removed. If it is not part of this operation
     * an error will be thrown back.
     *
     * @param varName
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    void removeWFFinishOPVariable(String varName) throws InvalidOperationException, InvalidVariableException;

}
