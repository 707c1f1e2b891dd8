package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Update-task contract. Its boolean modes come in read/write pairs whose names do not match:
 * isTryingToLock goes with setAquireLocks, isOverwriteModSet with setOverWriteMode,
 * isUpdateDeletesSet with setUpdateDeletes, and isTransferOnly with setTransferOnly. Of the
 * setters, only setSourceArea declares InvalidPropertyValueException, so it is the only one
 * allowed to reject its argument. Every accessor can throw WFMVariableMismatchException or
 * WFMAccessDeniedException.
 */
public interface WFMUpdateTask extends AbstractWFMTask
{
   /**
    * Check whether update deletes mode is set or not.
    * 
    * @return boolean true or false indicating delete mode is set or not
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public boolean isUpdateDeletesSet() throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * As a result of this operation the current update task will make the changes deletes in live
    * area
    * 
    * @param updateDeletes to set the update delete mode or not
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public void setUpdateDeletes(boolean updateDeletes) throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * Check whether overwrite is set or not.
    * 
    * @return boolean true or false overwrite mode
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public boolean isOverwriteModSet() throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * Sets whether files are overwritten.
    * 
    * @param overWriteMode to set the overwrite mode or not
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public void setOverWriteMode(boolean overWriteMode) throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * @return Area VPath which is a place holder where the initial Update Task VDP is to be mapped.
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public String getSourceArea() throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * @param sourceArea
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    * @throws InvalidPropertyValueException
    */
   public void setSourceArea(String sourceArea) throws WFMVariableMismatchException, WFMAccessDeniedException,
            InvalidPropertyValueException;

   /**
    * Return whether user would acquire lock on field level
    * 
    * @return boolean true or false
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * @return boolean whether the transfer only mode is set
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * Sets mode whether user would acquire lock on field level
    * 
    * @param aquireLocks
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException;

   /**
    * Sets the transfer only mode
    * 
    * @param transferOnly
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    */
   public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException;

}
