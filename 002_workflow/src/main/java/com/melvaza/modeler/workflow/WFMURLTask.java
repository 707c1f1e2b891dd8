package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * 
 * WFMURLTask is an interface and subtype of AbstractWFMTask in WFM. It has an URI as its identity.
 */
public interface WFMURLTask extends AbstractWFMTask {

    /**
     * 
     * Get the URI associated with this task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    String getURI() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * Set the URI for this task.
     *
     * @param uri
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     * @throws InvalidPropertyValueException
     */
    void setURI(String uri) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidPropertyValueException;

    /**
     * Is retry set for this task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    boolean isRetrySet() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Set the checkbox for retry option.
     *
     * @param retry
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setRetry(boolean retry) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Is the aquire locks option set for this task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Is the readonly option set for this task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Is the transfer only option set for this task.
     *
     * @return
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Set the checkbox for the aquire locks option.
     *
     * @param aquireLocks
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Set the readonly checkbox.
     *
     * @param readOnly
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * 
     * Set the checkbox for transfer only option.
     *
     * @param transferOnly
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException;

}
