/*
 * Extends the common task contract with settings for a task that runs an external command: the
 * command text, plus retry, lock, read-only and transfer-only flags, each with a getter and a
 * setter.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

public interface WFMExternalTask extends AbstractWFMTask {
	
	public String getExternalCommand( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	/**
	 * Only the command setter declares InvalidPropertyValueException, so it is the one write here
	 * that may reject a value outright.
	 */
	public void setExternalCommand( String externalCommand ) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException;
	
	public boolean isRetrySet( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void setRetry( boolean retry ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public boolean isTryingToLock( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public boolean isReadonly( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public boolean isTransferOnly( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	/**
	 * Flag setter names do not all match their getters: setAquireLocks pairs with isTryingToLock,
	 * and setReadOnly pairs with isReadonly.
	 */
	public void setAquireLocks( boolean tryingToLock ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void setReadOnly( boolean readonly ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void setTransferOnly( boolean transferonly ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
}
