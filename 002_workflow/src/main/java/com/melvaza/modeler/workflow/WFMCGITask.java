package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Task that runs a CGI command.
 * This class has the methods to get and set the runtime execution settings of the task.   
 * 
 */
public interface WFMCGITask extends AbstractWFMTask 
{
    
    /**
     * It returns the string representation of the cgi command. 
     * It fetches the value from runtime XPDL as set at the design time.
     * If the value contains variables, this method tries to resolve the 
     * variable values.
     * 
     * @see #setCGICommand(String)
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     * @return The string representation of the cgi command.
     */
    public String getCGICommand()
        throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * It sets the string value as the CGI command. 
     * If the value is null or empty, then it throws an exception.
     * 
     * @see #getCGICommand()
     * 
     * @param command				The string representation of the cgi command.
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     * @throws InvalidPropertyValueException, If the provided string value is null or empty. 
     */
    public void setCGICommand(String command)
        throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException; 

    /**
     * It returns <code>true</code>, if the runtime value of the <code>immediate</code> property is true.
     * 
     * @see #setImmediate(boolean)
     * 
     * @return the runtime value of the <code>immediate</code> property.
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public boolean isImmediate()
        throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    /**
     * It sets the runtime value of the <code>immediate</code> property of the CGI task.
     * 
     * @see #isImmediate()
     * 
     * @param immediate		flag value describing if the property is needed to be true or not.
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public void setImmediate(boolean immediate)
        throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    /**
     * This returns <code>true</code> only if the lock property of the task is <code>true</code>.
     * 
     * @see #setAquireLocks(boolean)
     * @return	<code>true</code> if the lock property is <code>true</code>. <code>false</code> otherwise.
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public boolean isTryingToLock()
        throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * It returns <code>true</code> only if the readonly property of the task is <code>true</code>.
     * 
     * @see #setReadOnly(boolean)
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public boolean isReadonly()
        throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * It returns <code>true</code> only if the transfer only property of the task is <code>true</code>.
     * 
     * @see #setTransferOnly(boolean)
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public boolean isTransferOnly()
        throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * It sets the boolean value for acquire locks property.
     * 
     * @see #isTryingToLock()
     * 
     * @param bFlag	a boolean variable describing the locking need for this CGI task.
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime.
     * @throws WFMAccessDeniedException, If there is some authentication related problem. 
     */
    public void setAquireLocks(boolean bFlag)
            throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    /**
     * It is used to set the <code>readonly</code> setting.
     * 
     * @see #isReadonly()
     * 
     * @param bFlag	A boolean variable describing if the CGI operation would be a readonly request or not.
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public void setReadOnly(boolean bFlag)
            throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    /**
     * It is used to set the <code>transfer only</code> setting.
     * 
     * @see #isTransferOnly()
     * 
     * @param bFlag	A boolean variable describing if transfer only setting.
     * 
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public void setTransferOnly(boolean bFlag)
            throws WFMVariableMismatchException, WFMAccessDeniedException;
    
}
