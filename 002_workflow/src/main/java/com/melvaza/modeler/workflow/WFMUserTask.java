package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Provides interface for getting/setting properties of User Task in a Workflow
 * instance. A Workflow Instance contains many User Task instances. Each of
 * these User Task instances has many properties associated
 */
public interface WFMUserTask extends AbstractWFMTask
{

    /**
     * Checks to see if User Task is configured to lock tasks
     * 
     * @return true if the User Task has lock set to be true, false if not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException,
            WFMAccessDeniedException;

    /**
     * Checks to see if the User Task is Readonly
     * 
     * @return true if the User Task has read only set to be true, false if not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isReadonly() throws WFMVariableMismatchException,
            WFMAccessDeniedException;

    /**
     * Checks to see if the User Task is Transfer Only
     * 
     * @return true if the User Task has transfer only set to be true, false
     *         if not
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException,
            WFMAccessDeniedException;

    /***
     * Configure the UserTask to set lock in the source areas. This will instruct the
     * service to try to lock files or not.
     * 
     * @param aquireLocks
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setAquireLocks( boolean aquireLocks )
            throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    /**
     * Configure the UserTask to set read-only marker in the source areas. 
     * 
     * @param readOnly	boolean flag indicating whether read-only marker to be set  
     * or not in the source areas 
     * 
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setReadOnly( boolean readOnly )
            throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Configure the UserTask to be transfer only
     * 
     * @param transferOnly
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setTransferOnly( boolean transferOnly )
            throws WFMVariableMismatchException, WFMAccessDeniedException;

}
