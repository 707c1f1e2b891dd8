package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Holds a deploy command and its flags. Nearly every getter and setter declares
 * WFMVariableMismatchException and WFMAccessDeniedException, so callers must handle both even when
 * reading a plain flag.
 */
public interface WFMDeployTask extends AbstractWFMTask {
    /**
     * Gets the deploy command of the current task
     * 
     * @return The deploy command
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public String getDeployCommand() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Sets the deploy command
     * 
     * @param dc
     *                Deploy Command
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     * @throws InvalidPropertyValueException
     */
    public void setDeployCommand(String dc) throws WFMVariableMismatchException, WFMAccessDeniedException,
        InvalidPropertyValueException;

    /**
     * Get retry setting
     * 
     * @return True if retry is set, otherwise, not set
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isRetrySet() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Sets the retry mechanism
     * 
     * @param retry
     *                Retry or not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setRetry(boolean retry) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Gets the aquire lock setting
     * 
     * @return True if lock is aquired, otherwise false
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Gets the read only setting
     * 
     * @return True if it is read only, otherwise false
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Gets the transfer only setting
     * 
     * @return True if it is transfer only, otherwise false
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the aquire lock setting
     * 
     * @param aquire
     *                Aquire the lock or not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setAquireLocks(boolean aquire) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Sets the read only setting
     * 
     * @param readonly
     *                Read only or not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setReadOnly(boolean readonly) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Sets the transfer only
     * 
     * @param transfer
     *                Transfer only or not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setTransferOnly(boolean transfer) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Gets all the OD variables
     * 
     * @return List of data variables
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     * @throws InvalidVariableException
     */
    public WFMNameValuePair[] getODVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException,
        InvalidVariableException;

    /**
     * Gets the value of the data variable
     * 
     * @param name
     *                Name of the variable
     * @return Value of the var
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    public String getODVariable(String name) throws InvalidVariableException, WFMAccessDeniedException,
        WFMVariableMismatchException;

    /**
     * Adds the OD variable with the specified name and value
     * 
     * @param name
     *                Name of the variable
     * @param value
     *                Value of the variable
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addODVariable(String name, String value) throws InvalidVariableException, WFMVariableMismatchException,
        WFMAccessDeniedException;

    /**
     * Adds a list of OD variables
     * 
     * @param pairs
     *                The name value pair of the data variables
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addODVariables(final WFMNameValuePair[] pairs) throws WFMVariableMismatchException,
        WFMAccessDeniedException;

    /**
     * Updates the OD variable with the supplied name and value
     * 
     * @param name
     *                Name of the data variable
     * @param value
     *                The new value of the data variable
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    public void updateODVariable(String name, String value) throws InvalidVariableException, WFMAccessDeniedException,
        WFMVariableMismatchException;

    /**
     * Updates the list of OD variables
     * 
     * @param pairs
     *                The name value pair of the data variables
     * @throws InvalidVariableException
     * @throws WFMAccessDeniedException
     * @throws WFMVariableMismatchException
     */
    public void updateODVariables(final WFMNameValuePair[] pairs) throws InvalidVariableException,
        WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * Removes the data variable with the specified name
     * 
     * @param name
     *                Name of the data variable
     */
    public void removeODVariable(String name);
}
