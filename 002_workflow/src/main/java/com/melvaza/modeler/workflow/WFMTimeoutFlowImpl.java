/*
 * Wraps one timeout flow of a process diagram and converts its timeout-duration property between a
 * stored string and timeout objects. getTimeout reads the property, resolves a config or
 * datasource variable reference through the shared variable table, and parses it. A leading '+'
 * marks a relative "+HHHHMM" string; otherwise the value must be a twelve-digit absolute
 * MMDDYYYYHHmm string. setTimeout formats an absolute or relative timeout object into those same
 * layouts. It then writes the result onto the flow directly, or through the referenced variable.
 * Name, endpoints and type come straight from the flow element.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowPropertyNameType;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

public class WFMTimeoutFlowImpl implements WFMTimeoutFlow {

    private DiagramDocument.Diagram root;
    private FlowType timeoutFlow;
    /**
     * Variable table passed to the WorkflowUtil resolvers: getTimeout reads through it, and
     * setTimeout writes through it when the property names a config or datasource variable; the
     * constructor stores the caller's map reference, so both sides see later changes.
     */
    private Map<String, String> params;

    protected WFMTimeoutFlowImpl(DiagramDocument.Diagram processModelRoot, FlowType flow, Map<String, String> variableTable) {
        root = processModelRoot;
        timeoutFlow = flow;
        params = variableTable;
    }

    @Override
    public String getName() {
        return WorkflowUtil.getFlowName(timeoutFlow);
    }

    @Override
    public String getType() {
        // Fixed type label for every timeout flow, whatever the flow element holds.
        return "Timeout";
    }

    @Override
    public String getPredecessorNode() {
        return timeoutFlow.getFrom();
    }

    @Override
    public String getSuccessorNode() {
        return timeoutFlow.getTo();
    }

    @Override
    public WFMTimeoutVariable getTimeout() throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException {
        String timeoutDuration = WorkflowUtil.getFlowPropertyValue(timeoutFlow, FlowPropertyNameType.TIMEOUT_DURATION);
        // The stored property may be a variable reference rather than a literal, so it is resolved
        // against params before its length and prefix are examined.
        timeoutDuration = WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(timeoutDuration, params);
        // Relative form: '+', four hour digits, then two minute digits. For example "+012030"
        // gives 120 hours and 30 minutes. Non-digit characters make Integer.parseInt throw
        // NumberFormatException rather than InvalidPropertyValueException.
        if (timeoutDuration.startsWith("+")) {
            // After the '+', exactly six characters must follow, so hours are limited to four
            // digits and minutes to two.
            if (timeoutDuration.length() == 7) {
                int hrs = Integer.parseInt(timeoutDuration.substring(1, 5));
                int min = Integer.parseInt(timeoutDuration.substring(5, timeoutDuration.length()));
                return new WFMTimeoutRelativeVariableImpl(hrs, min);
            } else {
                throw new InvalidPropertyValueException("The timeout value is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            }
        } else {
            // Absolute layout by position: characters 0-1 month, 2-3 day, 4-7 year, 8-9 hour,
            // 10-11 minute; the parsed values are passed in year, month, day, hour, minute order
            // without any range check.
            if (timeoutDuration.length() == 12) {
                int smonth = Integer.parseInt(timeoutDuration.substring(0, 2));
                int sday = Integer.parseInt(timeoutDuration.substring(2, 4));
                int syear = Integer.parseInt(timeoutDuration.substring(4, 8));
                int shour = Integer.parseInt(timeoutDuration.substring(8, 10));
                int sminute = Integer.parseInt(timeoutDuration.substring(10, timeoutDuration.length()));
                return new WFMTimeoutAbsoluteVariableImpl(syear, smonth, sday, shour, sminute);
            } else {
                throw new InvalidPropertyValueException("The timeout value is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            }
        }
    }

    @Override
    public void setTimeout(WFMTimeoutVariable value) throws WFMAccessDeniedException, InvalidDueDateFormatException, WFMVariableMismatchException {
        String yearString = "";
        String monthString = "";
        String dateString = "";
        String hoursString = "";
        String minutesString = "";
        String timeoutDuration = WorkflowUtil.getFlowPropertyValue(timeoutFlow, FlowPropertyNameType.TIMEOUT_DURATION);
        // A script-variable property is refused before the value's type is examined, so nothing is
        // written in that case.
        if (timeoutDuration.startsWith("$IW_SCRIPT")) {
            throw new WFMAccessDeniedException("The script variable " + timeoutDuration + " can't be accessed", ErrorCode.INVALID_ACCESS_SCRIPT_VARIABLE);
        } else if (value instanceof WFMTimeoutAbsoluteVariable) {
            WFMTimeoutAbsoluteVariable absoluteValue = (WFMTimeoutAbsoluteVariable) value;
            int year = absoluteValue.getYear();
            yearString = Integer.toString(year);
            int month = absoluteValue.getMonth();
            monthString = Integer.toString(month);
            int date = absoluteValue.getDate();
            dateString = Integer.toString(date);
            int hours = absoluteValue.getHours();
            hoursString = Integer.toString(hours);
            int minutes = absoluteValue.getMinutes();
            minutesString = Integer.toString(minutes);
            // Only the year, month and date digit counts are checked; the year must be exactly
            // four digits, month and date at most two.
            if (yearString.length() < 4 || yearString.length() > 4) {
                throw new InvalidDueDateFormatException("The date is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            } else if (monthString.length() > 2) {
                throw new InvalidDueDateFormatException("The date is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            } else if (dateString.length() > 2) {
                throw new InvalidDueDateFormatException("The date is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            } else {
                // Single digits are left-padded so each field fills its fixed width, e.g. month 3,
                // date 7, hours 9, minutes 5 become "03", "07", "09", "05".
                if (monthString.length() < 2) {
                    monthString = "0" + monthString;
                }
                if (dateString.length() < 2) {
                    dateString = "0" + dateString;
                }
                if (hoursString.length() < 2) {
                    hoursString = "0" + hoursString;
                }
                if (minutesString.length() < 2) {
                    minutesString = "0" + minutesString;
                }
                // Joined in the MMDDYYYYHHmm order that getTimeout's twelve-character branch reads
                // back.
                String timeoutDateString = monthString + dateString + yearString + hoursString + minutesString;
                // A property holding a config or datasource variable is written through that variable
                if (!(timeoutDuration.startsWith("$IW_CV") || timeoutDuration.startsWith("$IW_DS") || timeoutDuration.startsWith("$IW_SCRIPT"))) {
                    WorkflowUtil.setFlowPropertyValue(timeoutFlow, FlowPropertyNameType.TIMEOUT_DURATION, timeoutDateString);
                } else {
                    WorkflowUtil.resolveConfigOrDatasourceVariableValueForSetter(timeoutDuration, params, timeoutDateString);
                }
            }
        } else {
            // Any value that is not absolute is cast as relative: a null value passes the
            // instanceof test as false and then fails at getHours with NullPointerException, and
            // another WFMTimeoutVariable implementation throws ClassCastException.
            WFMTimeoutRelativeVariable relativeValue = (WFMTimeoutRelativeVariable) value;
            long hrs = relativeValue.getHours();
            String hrsString = Long.toString(hrs);
            long minutes = relativeValue.getMinutes();
            String minuteString = Long.toString(minutes);
            // Hours longer than four digits cannot fit the "+HHHHMM" layout and are rejected
            // before anything is written.
            if (hrsString.length() > 4) {
                throw new InvalidDueDateFormatException("The date is not proper.", ErrorCode.INVALID_TIMEOUT_DURATION);
            } else {
                int size = hrsString.length();
                // Left-pads hours to four digits, e.g. 12 becomes "0012"; a four-digit value falls
                // through unchanged.
                switch (size) {
                case 1: {
                    hrsString = "000" + hrsString;
                    break;
                }
                case 2: {
                    hrsString = "00" + hrsString;
                    break;
                }
                case 3: {
                    hrsString = "0" + hrsString;
                    break;
                }
                }
                if (minuteString.length() < 2) {
                    minuteString = "0" + minuteString;
                }
                // With 12 hours and 5 minutes this yields "+001205", the seven-character form
                // getTimeout parses as relative.
                String timeoutString = "+" + hrsString + minuteString;
                if (!(timeoutDuration.startsWith("$IW_CV") || timeoutDuration.startsWith("$IW_DS") || timeoutDuration.startsWith("$IW_SCRIPT"))) {
                    WorkflowUtil.setFlowPropertyValue(timeoutFlow, FlowPropertyNameType.TIMEOUT_DURATION, timeoutString);
                } else {
                    // The formatted string is handed to the resolver with the variable reference,
                    // so the flow property keeps the reference instead of the literal.
                    WorkflowUtil.resolveConfigOrDatasourceVariableValueForSetter(timeoutDuration, params, timeoutString);
                }

            }

        }
    }
}
