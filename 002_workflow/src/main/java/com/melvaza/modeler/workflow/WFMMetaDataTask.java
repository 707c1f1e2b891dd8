package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 *<p><code>WFMMetaDataTask</code> defines the extensions to the
 * <code>MetaDataTaskType</code> element from a Workflow as
 * defined in the WFML specification. This supports the loading,
 * authoring, and saving of <code>MetaData</code> elements for
 * the built-in MetaData task type.</p>
 */
public interface WFMMetaDataTask extends AbstractWFMTask {

	/**
	 * Returns the command for the MetaData capture.
	 *
	 * @return The command to invoke the MetaData capture UI.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 *
	 */
	public String getMetadataCaptureUICommand()throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Set the MetaData capture UI command. This command will be run
	 * automatically before any approve or reject operation, if it
	 * exists.
	 *
	 * @param command The command to be run.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
     * @exception InvalidPropertyValueException Thrown when the property value is set to null or when the value type would otherwise be invalid. The error containing a value from PropertyOperationErrorType.
	 *
	 */
	public void setMetadataCaptureUICommand(String command)throws WFMVariableMismatchException, WFMAccessDeniedException,InvalidPropertyValueException;

	/**
	 * Returns the try-to-lock property for the MetaData capture
	 * step. If &quot;true&quot;, the MetaData files will be locked
	 * while the user edits them. If &quot;false&quot;, the MetaData
	 * files will not be locked.
	 *
	 * @return <code>true</code> if the files should be locked,
	 * <code>false</code> otherwise.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 */
	public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Returns the auto-complete (immediate) property for the
	 * MetaData capture step if the MetaData capture UI exists.
	 * If &quot;true&quot;, the MetaData capture step will complete
	 * as soon as it is invoked.
	 *
	 * If &quot;false&quot;, the task will wait until the user
	 * selects this menu option in the MetaData capture UI before
	 * completing.
	 *
	 * @return <code>true</code> if the metadata capture task
	 * should complete as soon as it is invoked,
	 * <code>false</code> otherwise.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 */
	public boolean isImmediate() throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Set the auto-complete property for the MetaData capture step.
	 * If &quot;true&quot;, the MetaData capture UI will not be
	 * present, and the step will be completed immediately using
	 * the metadata that is set by previously executed
	 * <code>WFMAddVCardPropertyElements</code>.
	 *
	 * If &quot;false&quot;, the MetaData capture UI will be used.
	 *
	 * @param isImmediate Set to <code>true</code> if the step is
	 * to be an auto-complete step, <code>false</code> if the step
	 * is to use a MetaData capture UI.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 */
	public void setImmediate(boolean isImmediate) throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Returns the read-only property for the MetaData capture step.
	 * If &quot;true&quot;, the MetaData capture step will have read
	 * privileges only. If &quot;false&quot;, the step will have
	 * read and write privileges.
	 *
	 * @return <code>true</code> if the step is read-only,
	 * <code>false</code> if it is read-write.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 */
	public boolean isReadonly()throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Returns the transfer-only property for the MetaData capture step.
	 * If &quot;true&quot;, the MetaData capture step will have only
	 * transfer privileges.
	 *
	 * @return <code>true</code> if the step is transfer-only.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 */
	public boolean isTransferOnly()throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Sets the try-to-lock property of the MetaData capture step.
	 * If set to <code>true</code>, files will be locked while the
	 * MetaData capture UI is running.
	 *
	 * @param isLockTryRequired If set to <code>true</code>, files
	 * will be locked while the MetaData capture UI is running.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 *
	 */
	public void setAquireLocks(boolean isLockTryRequired)throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Sets the read-only property of the MetaData capture step.
	 *
	 * @param isReadOnly If set to <code>true</code>, the step will
	 * have read privileges only. If set to <code>false</code>, the
	 * step will have read and write privileges.
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 *
	 */
	public void setReadOnly(boolean isReadOnly)throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Sets the transfer-only property of the MetaData capture step.
	 *
	 * @param isTransferOnly If set to <code>true</code>, the step
	 * will have transfer privileges only. If set to
	 * <code>false</code>, the step will have all file system
	 * privileges
	 *
     * @exception WFMVariableMismatchException WFMWorkFlow related error, which occurs when a general set of variables does not match the specified variables
     * @exception WFMAccessDeniedException Access is denied because the workflow cannot be established.
	 *
	 */
	public void setTransferOnly(boolean isTransferOnly)throws WFMVariableMismatchException, WFMAccessDeniedException;
}
