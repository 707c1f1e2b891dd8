/*
 * Numeric error codes for workflow exceptions, each built as a fixed offset from one base so the
 * whole range stays together; for example, VARIABLE is 6100000 + 1 = 6100001. Interface fields are
 * compile-time constants, so the compiler copies their numbers into code that uses them, and that
 * code must be recompiled if a value here changes.
 */
package com.melvaza.modeler.workflow.util;

public interface ErrorCode {
    /**
     * The codes listed below run from ERROR_START + 1 = 6100001 up to DUPLICATE_FILE at 6100025.
     */
    public static final int ERROR_START=6100000;
    public static final int VARIABLE = ERROR_START + 1;
    public static final int INVALID_PRIORITY=ERROR_START+2;
    public static final int INVALILD_OPERATION=ERROR_START+3;
    public static final int INVALID_AREAVSPATH =ERROR_START+4;
    public static final int INVALID_OWNER=ERROR_START+5;
    public static final int INVALID_AVIALABLE_GROUPS=ERROR_START+6;
    public static final int INVALID_AVIALABLE_USERS=ERROR_START+7;
    public static final int INVALID_REVIEW_TYPE=ERROR_START+8;
    
	public static final int INVALID_DUEDATE=ERROR_START+9;
	public static final int VARIABLE_MISMATCH=ERROR_START+10;
	public static final int INVALID_ACCESS_SCRIPT_VARIABLE = ERROR_START + 11;
	public static final int INVALILD_NESTEDWORKFLOW_TYPE=ERROR_START +12;
	public static final int INVALID_URI=ERROR_START+13;
	public static final int INVALID_TIMEOUT_DURATION=ERROR_START+14;
	
	public static final int INVALID_EXTERNALCOMMAND = ERROR_START + 15;
    public static final int INVALID_METADATA_COMMAND = ERROR_START + 16;
    public static final int INVALID_EMAIL_COMMAND = ERROR_START + 17;
    public static final int INVALID_DEPLOY_COMMAND = ERROR_START + 18;
    public static final int INVALID_CGI_COMMAND = ERROR_START + 19;
    public static final int INVALID_NESTEDWORKFLOW_COMMAND = ERROR_START + 20;
    public static final int INVALID_SOURCE_AREAVPATH_COMMAND = ERROR_START + 21;
    public static final int INVALID_CLASS_IMPLEMENTATION_COMMAND = ERROR_START + 22;
    public static final int INVALID_WORKFLOW_ID = ERROR_START + 23;
    
    /* For expections used for in process java commands when the driver class implementation is wrong
     * and post processed return result is null
     */
    public static final int INVALID_OUTOFPROCESS_COMMAND_RESULT = ERROR_START + 24;
    /**
     * This and INVALID_OUTOFPROCESS_COMMAND_RESULT both equal ERROR_START + 24 = 6100024, so the
     * error code alone cannot tell them apart, and they cannot both be case labels in one switch.
     */
    public static final int POST_PROCESS_COMMAND_RESULT = ERROR_START + 24;
    /**
     * This is the highest offset in use, +25 = 6100025, so the next free value is ERROR_START +
     * 26.
     */
    public static final int DUPLICATE_FILE=ERROR_START+25;
}
