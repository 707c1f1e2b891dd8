package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * 
 * WFMTimeoutFlow interface represents the timeout flow in the workflow model.
 */

public interface WFMTimeoutFlow extends WFMFlow {
    
    /**
     * Gets the timeout for this flow.
     *
     * @return WFMTimeoutVariable
     *
     * @throws InvalidPropertyValueException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    WFMTimeoutVariable getTimeout() throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException;
    
    
    /**
     * 
     * Sets the value for the timeout. The value is either a WFMTimeoutAbsoluteVariable or a WFMTimeoutRelativeVariable.
     *
     * @param value
     *
     * @throws WFMAccessDeniedException
     * @throws InvalidDueDateFormatException
     * @throws WFMVariableMismatchException
     */
    void setTimeout(WFMTimeoutVariable value) throws WFMAccessDeniedException, InvalidDueDateFormatException, WFMVariableMismatchException;
}
