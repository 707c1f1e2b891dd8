package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Interface to provide additional methods for submit tasks
 */
public interface WFMSubmitTask extends AbstractWFMTask {

	/**
	 * get the submitComment entered while submit operation.
	 * 
	 * @return submitComment
	 * @throws WFMVariableMismatchException
	 */
	public abstract String getSubmitComment()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * get the info available while submit operation.
	 * 
	 * @return string entered while submit operation.
	 * @throws WFMVariableMismatchException
	 */
	public abstract String getSubmitInfo() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * do we override conflicts
	 * 
	 * @return override or not
	 * @throws WFMVariableMismatchException
	 */
	public abstract boolean isOverrideConflictsSet()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * flag to let WFM Engine know whether to save the comments while doing the
	 * task.
	 * 
	 * @return boolean on whether to save comments during the task process
	 * @throws WFMVariableMismatchException
	 */
	public abstract boolean isSaveCommentsSet()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * get whether to skip conflicts while processing the job
	 * 
	 * @return whether to skip conflicts.
	 * @throws WFMVariableMismatchException
	 */
	public abstract boolean isSkipConflictsSet()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * true or false in case of whether to skip lock items.
	 * 
	 * @return whether to skip the locked items.
	 * @throws WFMVariableMismatchException
	 */
	public abstract boolean isSkipLockedSet()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * get the flag from if to unlock while doing things.
	 * 
	 * @return unlock or not.
	 * @throws WFMVariableMismatchException
	 */
	public abstract boolean isUnlockSet() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * set the comments to be used while submit operation.
	 * 
	 * @param comment
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setSubmitComment(String comment)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the info details to be used while submit operation
	 * 
	 * @param info
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setSubmitInfo(String info)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the flag on whether to override the conflicts or not.
	 * 
	 * @param overrideConflicts
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setOverrideConflicts(boolean overrideConflicts)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the flag on whether to save comments during the submit operation.
	 * 
	 * @param saveComments
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setSaveComments(boolean saveComments)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the new value of skip conflicts
	 * 
	 * @param skipConflicts
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setSkipConflicts(boolean skipConflicts)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the value of skip locked
	 * 
	 * @param skipLocked
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setSkipLocked(boolean skipLocked)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * set the value of unlock during the process.
	 * 
	 * @param unlock
	 * @throws WFMVariableMismatchException
	 */
	public abstract void setUnlock(boolean unlock)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

}
