package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * An email task adds its own properties to AbstractWFMTask: the email body command and four flags
 * (retry, lock acquisition, read-only and transfer-only). Every getter and setter may throw
 * WFMVariableMismatchException or WFMAccessDeniedException. Only setEmailBodyCommand also declares
 * InvalidPropertyValueException, so the body command is the one property whose new value can be
 * refused as invalid. The flag accessors are not always named in matching pairs: isTryingToLock
 * pairs with setAquireLocks, and isReadonly with setReadOnly. When changing one side, search for
 * both spellings.
 */
public abstract interface WFMEmailTask extends AbstractWFMTask {

	/**
	 * Email body command
	 *
	 * @return the email body command
	 */
	public abstract String getEmailBodyCommand()
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Check if the retry property is set
	 *
	 * @return true if the retry property is set for this email task
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
	 *
	 */
	public abstract boolean isRetrySet() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * Set the retry property
	 * 
	 * @param retry true to set the retry property
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
	 * 
	 */
	public abstract void setRetry(boolean retry)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	/**
	 * Set Email body command
	 *
	 * @param emailCommand the email body command
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
	 * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
   * @throws com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException
	 *
	 */
	public abstract void setEmailBodyCommand(String emailCommand)
      throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException;

  /**
   * Check if the task acquires locks
   *
   * @return true if acquire locks
   * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
   * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
   *
   */
  public abstract boolean isTryingToLock() throws WFMVariableMismatchException,
                                                  WFMAccessDeniedException;

  /**
   * Check if the read-only property is set
   *
   * @return true if read-only
   * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
   * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
   *
   */
  public abstract boolean isReadonly() throws WFMVariableMismatchException,
                                              WFMAccessDeniedException;

  /**
   * Check if the TransferOnly property is set
   *
   * @return true if transfer only is set
   * @throws com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException
   * @throws com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException
   *
   */
  public abstract boolean isTransferOnly() throws WFMVariableMismatchException,
                                                  WFMAccessDeniedException;

  /**
   * Set if the task should acquire locks
   *
   * @param aquireLocks true if acquire locks, false otherwise
   */
  public abstract void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException,
                                                                  WFMAccessDeniedException;
  /**
   * Set the read-only property
   *
   * @param readOnly true if read-only, false otherwise
   */
  public abstract void setReadOnly(boolean readOnly) throws WFMVariableMismatchException,
                                                            WFMAccessDeniedException;
  /**
   * Set the TransferOnly property
   *
   * @param transferOnly true to enable transfer-only mode, false otherwise
   */
  public abstract void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException,
                                                                    WFMAccessDeniedException;

}
