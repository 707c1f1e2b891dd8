/*
 * Collects the fixed strings used to read and write process-model XML: attribute and property
 * names, default values, delimiters, flow and gateway types, map keys, XPath fragments and XML
 * escape pairs. A static initializer fills three lookup tables. tagNames and taskTypes are indexed
 * by the integer node-type codes START through MODELPROPERTIES, and propertyKeys is indexed 0 to
 * 85 and holds field names written as strings. The tables get their sizes from N_TAGS and
 * N_ATTRIBUTES when the class initializes, and each of their slots is assigned once in that block.
 */
package com.melvaza.modeler.common.util;

/**
 * Every member is static, so callers read these values through the class name and never need an
 * instance.
 */
public class XMLConstants extends SystemVariables {

    // ATTRIBUTE NAMES

    public static final String             ACTIVATION_COUNT            = "ActivationCount";

    /**
     * propertyKeys stores the name of a field rather than its value, so propertyKeys[1] is
     * "AREA_V_PATH" and not "AreaVPath". Code that wants the value has to map the key to the
     * matching field.
     */
    public static final String             AREA_V_PATH                 = "AreaVPath";

    public static final String             ASK_FOR_FILE_COMMENTS       = "AskForFileComments";

    public static final String             ASK_FOR_INFO                = "AskForInfo";

    /**
     * This value contains a space, as "Initiator Confirm", "Available Users" and "OD Variables"
     * do. Strings like these can serve as property labels or map keys, but not directly as XML
     * element or attribute names.
     */
    public static final String             BRIEF_DESCRIPTION           = "Brief Description";

    public static final String             COMMAND                     = "Command";

    public static final String             CREATOR                     = "Creator";

    public static final String             CSS_CLASS                   = "CSSclass";

    public static final String             CSS_TASK                    = "Task";

    public static final String             DESCRIPTION                 = "Description";

    /**
     * "Delete" with a capital letter is an attribute name and differs from OPERATION_DELETE
     * ("delete"). String comparison is case-sensitive, so the two are not interchangeable.
     */
    public static final String             DELETE                      = "Delete";

    public static final String             EA_FINISH_OP                = "Eafinishop";

    public static final String             EA_START_OP                 = "Eastartop";

    public static final String             EMAIL                       = "EMail";

    public static final String             EMAIL_TYPE                  = "EMailType";

    public static final String             EXPANDED                    = "Expanded";

    /**
     * The values this attribute takes are GATEWAY_TYPE_AND, GATEWAY_TYPE_OR and GATEWAY_TYPE_NOT,
     * which are written in upper case.
     */
    public static final String             GATEWAY_TYPE                = "GatewayType";

    /**
     * This is the only attribute name in the group written in lower case. XML name matching is
     * case-sensitive, so "id" and "Id" are different attributes.
     */
    public static final String             ID                          = "id";
    
    public static final String             IMMEDIATE                   = "Immediate";

    public static final String             INITIATOR_CONFIRM           = "Initiator Confirm";

    public static final String             JOB_SPEC_FILE               = "JobSpecFile";

    public static final String             LOCK                        = "Lock";

    public static final String             MD_CAPTURE_UI               = "MDCaptureUI";

    /**
     * The field name and the value do not spell alike here or in NUMBER_OF_REVIEWERS
     * ("NoOfReviewers"). propertyKeys records the field spelling, so its entry 24 is
     * "NUMBER_OF_REVIEWERS".
     */
    public static final String             MINIMUM_NO_OF_REVIEWERS     = "MinimumNoOfReviewers";

    public static final String             NAME                        = "Name";

    public static final String             NUMBER_OF_REVIEWERS         = "NoOfReviewers";
    
    public static final String             AVAILABLE_USERS             = "Available Users";
    
    public static final String             AVAILABLE_GROUPS            = "Available Groups";

    /**
     * The three operation words are lower case, unlike the capitalized attribute names around
     * them, and each is a separate literal.
     */
    public static final String             OPERATION_SET               = "set";

    public static final String             OPERATION_APPEND            = "append";

    public static final String             OPERATION_DELETE            = "delete";

    public static final String             OVERWRITE_MOD               = "OverwriteMod";

    public static final String             OVERRIDE                    = "Override";

    public static final String             OVERWRITE                   = "Overwrite";

    public static final String             OWNER                       = "Owner";

    /**
     * PROCESS_MODEL and WORKFLOW_MODEL hold the same text, and so do JOB_SPEC_FILE and
     * JOBSPEC_FILE. They are separate literals, so editing one leaves the other unchanged.
     * propertyKeys names only PROCESS_MODEL and JOB_SPEC_FILE.
     */
    public static final String             PROCESS_MODEL               = "WorkflowModel";

    public static final String             READONLY                    = "Readonly";

    public static final String             RETAIN_OWNER                = "Retain Owner";

    public static final String             RETRY                       = "Retry";

    public static final String             RETURN_ON_FIRST_REJECT      = "ReturnOnFirstReject";

    public static final String             REVIEW_OWNER                = "ReviewOwner";

    /**
     * The values this attribute takes are REVIEW_TYPE_SERIAL and REVIEW_TYPE_CONCURRENT, and
     * REVIEW_TYPE_DEFAULT_VALUE gives the default.
     */
    public static final String             REVIEW_TYPE                 = "ReviewType";

    public static final String             SAVE_COMMENTS               = "Save Comments";

    public static final String             SRC_AREA_V_PATH             = "SrcAreaVPath";

    public static final String             SHARED_BY                   = "Shared by";

    public static final String             SKIP_CONFLICTS              = "Skip Conflicts";

    public static final String             SKIP_LOCKED                 = "Skip Locked";

    public static final String             STATUS                      = "Status";

    public static final String             SUB_PROCESS_NAME            = "SubProcessName";

    public static final String             SUB_PROCESS                 = "SubProcess";

    public static final String             TAG                         = "tag";

    public static final String             TASK_TYPE                   = "TaskType";

    public static final String             TEXT                        = "Text";

    /**
     * FLOW_TIMEOUT_DURATION holds the same "Timeout Duration" text. In the same way, FLOW_NAME
     * equals NAME and FLOW_TYPE equals TYPE, each as its own literal.
     */
    public static final String             TIMEOUT_DURATION            = "Timeout Duration";

    public static final String             TRANSFER_ONLY               = "Transferonly";

    public static final String             TYPE                        = "Type";

    public static final String             UNLOCK                      = "Unlock";

    public static final String             URI                         = "URI";

    public static final String             VALID                       = "Valid";

    public static final String             VARIABLES                   = "Variables";

    /**
     * The four start and finish operation names (EA_ and WF_VAR_) capitalize only their first
     * letter, as in "Wfvarfinishop". Matching needs that exact casing.
     */
    public static final String             WF_VAR_FINISH_OP            = "Wfvarfinishop";

    public static final String             WF_VAR_START_OP             = "Wfvarstartop";

    /**
     * SHARED_BY_USERS and SHARED_BY_GROUPS are the plain words "Users" and "Groups", which are
     * distinct from AVAILABLE_USERS and AVAILABLE_GROUPS with their "Available " prefix.
     */
    public static final String             SHARED_BY_USERS             = "Users";

    public static final String             SHARED_BY_GROUPS            = "Groups";

    public static final String             VA_VARIABLES                = "VAVariables";

    /**
     * The EMAIL_COMMAND, EMAIL_HEADER, EMAIL_BODY and EMAIL_BODYTEXT names are camel-case
     * attribute names. The map keys further down use different lower-case strings with
     * underscores, such as "iw_mail_command".
     */
    public static final String             EMAIL_COMMAND               = "EMailCommand";

    public static final String             EMAIL_HEADER                = "EMailHeader";

    public static final String             EMAIL_BODY                  = "EMailBody";

    public static final String             EMAIL_BODYTEXT              = "EMailBodyText";

    public static final String             DEPLOY_COMMAND              = "DeployCommand";

    public static final String             CGI_SCRIPT_NAME             = "CGIScriptName";

    public static final String             WORKFLOW_TEMPLATE           = "WorkflowTemplate";

    public static final String             WORKFLOW_MODEL              = "WorkflowModel";

    public static final String             JOBSPEC_FILE                = "JobSpecFile";

    public static final String             TO_GATEWAY_POSITION         = "ToGatewayPosition";

    public static final String             FROM_GATEWAY_POSITION       = "FromGatewayPosition";

    public static final String             SUBMIT_INFORMATION          = "Submit Information";

    public static final String             FILE_COMMENTS               = "File Comments";

    public static final String             GLOBAL_VARIABLES            = "Global Variables";

    public static final String             LOOP_VARIABLE               = "Loop Variable";

    public static final String             EXPRESSION                  = "Expression";

    /**
     * This value matches tagNames[MODELPROPERTIES] and taskTypes[MODELPROPERTIES], but it is a
     * separate literal, so changing it does not update those table entries.
     */
    public static final String             MODEL_PROPERTIES_NODE_TAG   = "ModelProperties";
    
    /**
     * The field keeps this spelling, and its value is "NotifyReviewer". propertyKeys[80] holds the
     * text "NOTIFY_REVIEWER".
     */
    public static final String             NOTIFY_REVIEVER             = "NotifyReviewer";
    
    public static final String             WORKFLOW                    = "Workflow";
    
    public static final String             PRE_PROCESSOR_COMMAND       = "PreProcessorCommand";

    public static final String             POST_PROCESSOR_COMMAND      = "PostProcessorCommand";
    
    public static final String             OD_VARIABLES                = "OD Variables";

    // PROPERTY VALUES

    public static final String             TRUE                        = "true";

    /**
     * Boolean properties are stored as these lower-case strings. The *_DEFAULT_VALUE constants
     * below use the same spelling, so DELETE_DEFAULT_VALUE and RETRY_DEFAULT_VALUE are "true" and
     * the others are "false".
     */
    public static final String             FALSE                       = "false";

    /**
     * The four ID prefixes end in a hyphen, so whatever is appended stays separated from the
     * prefix. For example, "ReviewTask-" plus "7" gives "ReviewTask-7".
     */
    public static final String             SUBPROCESS_ID               = "SubProcess-";

    public static final String             REVIEWTASK_ID               = "ReviewTask-";

    public static final String             REVIEWTASK_ENDREVIEWCYCLE   = "EndReviewCycle-";

    public static final String             REVIEWTASK_STARTREVIEWCYCLE = "StartReviewCycle-";

    public static final String             ACTIVITY                    = "Activity";

    public static final String             INACTIVE                    = "Inactive";

    public static final String             REVIEW_TYPE_SERIAL          = "Serial";

    public static final String             REVIEW_TYPE_CONCURRENT      = "Concurrent";

    /**
     * This default matches REVIEW_TYPE_CONCURRENT by value only. It is a separate literal, so
     * changing the concurrent value leaves the default unchanged.
     */
    public static final String             REVIEW_TYPE_DEFAULT_VALUE   = "Concurrent";

    public static final String             DELETE_DEFAULT_VALUE        = "true";

    public static final String             IMMEDIATE_DEFAULT_VALUE     = "false";

    public static final String             LOCK_DEFAULT_VALUE          = "false";

    /**
     * The field name has no _DEFAULT_ part, but the field sits with the defaults and holds "false"
     * like them.
     */
    public static final String             NOTIFY_REVIEWER_VALUE       = "false";

    public static final String             OVERRIDE_DEFAULT_VALUE      = "false";

    public static final String             OVERWRITE_MOD_DEFAULT_VALUE = "false";

    public static final String             READONLY_DEFAULT_VALUE      = "false";

    public static final String             RETAIN_OWNER_DEFAULT_VALUE  = "false";

    public static final String             RETRY_DEFAULT_VALUE         = "true";

    public static final String             SAVE_COMMENTS_DEFAULT_VALUE = "false";

    public static final String             SKIP_CONFLICTS_DEFAULT_VALUE = "false";

    public static final String             SKIP_LOCKED_DEFAULT_VALUE   = "false";

    public static final String             TRANSFER_ONLY_DEFAULT_VALUE = "false";

    public static final String             UNLOCK_DEFAULT_VALUE        = "false";
    
    /**
     * Both review commands keep $IW_HOME unexpanded inside the string, so the code that runs them
     * must substitute the variable. The two commands differ only in their last argument:
     * "all_at_once" or "return_on_first_reject".
     */
    public static final String             REVIEW_CMD_SERIAL_ALLATONCE         = "$IW_HOME/iw-perl/bin/iwperl $IW_HOME/local/config/wft/solutions/wft_end_review_cycle.ipl all_at_once";               

    public static final String             REVIEW_CMD_SERIAL_RETURNONFIRSTREJECT       = "$IW_HOME/iw-perl/bin/iwperl $IW_HOME/local/config/wft/solutions/wft_end_review_cycle.ipl return_on_first_reject";
    
    /**
     * The two-character prefixes "u-" and "g-" have the same length, so code can remove either one
     * by skipping two characters.
     */
    public static final String             REVIEW_USER_PREFIX          = "u-";
    
    public static final String             REVIEW_GROUP_PREFIX         = "g-";
    
    public static final String             REVIEW_CONCURRENT_APPROVE   = "DummyApprove";
    
    public static final String             REVIEW_CONCURRENT_REJECT    = "DummyReject";

    // DELIMITERS

    public static final String             NAME_VALUE_PAIR_DELIMITER   = "|";

    /**
     * These delimiters are single characters. "|", "(" and ")" are regular-expression
     * metacharacters, so passing them to String.split needs Pattern.quote or escaping. An unquoted
     * "|" splits between every character. ";", ":" and "=" split literally.
     */
    public static final String             VARIABLE_VALUES_DELIMITER   = ";";

    public static final String             OP_NAME_DELIMITER           = ":";

    public static final String             NAME_VALUE_DELIMITER        = "=";

    /**
     * OPTION_START_DELIMITER and OPTION_END_DELIMITER are the two round brackets, one to open and
     * one to close.
     */
    public static final String             OPTION_START_DELIMITER      = "(";

    public static final String             OPTION_END_DELIMITER        = ")";

    // FLOW TYPES

    public static final String             FLOWTYPE_VALUE_DEFAULT      = "Default";

    /**
     * Flow type values capitalize their first letter. FLOWTYPE_VALUE_DEFAULT through
     * FLOWTYPE_VALUE_TIMEOUT sit next to each other, and FLOWTYPE_VALUE_CONDITIONAL comes after
     * ANCHOR.
     */
    public static final String             FLOWTYPE_VALUE_FAILURE      = "Failure";

    public static final String             FLOWTYPE_VALUE_INACTIVATE   = "Inactivate";

    public static final String             FLOWTYPE_VALUE_RESET        = "Reset";

    public static final String             FLOWTYPE_VALUE_SUCCESS      = "Success";

    public static final String             FLOWTYPE_VALUE_TIMEOUT      = "Timeout";
    
    /**
     * "anchor" is lower case, unlike the flow type values around it.
     */
    public static final String             ANCHOR                      = "anchor";
    
    public static final String             FLOWTYPE_VALUE_CONDITIONAL  = "Conditional";
    
    public static final String             FLOW_TIMEOUT_DURATION       = "Timeout Duration";

    public static final String             FLOW_NAME                   = "Name";

    public static final String             FLOW_TYPE                   = "Type";
    
    /**
     * The gateway types are the upper-case words "AND", "OR" and "NOT". Case-sensitive matching
     * rejects "and" or "Or".
     */
    public static final String             GATEWAY_TYPE_AND            = "AND" ;
    
    public static final String             GATEWAY_TYPE_OR             = "OR" ;
    
    public static final String             GATEWAY_TYPE_NOT            = "NOT" ;
    // Map keys
    
    public static final String             EMAIL_HEADER_KEY            = "iw_mailheader_pt";
    
    /**
     * The four email map keys follow the same lower-case pattern with underscores, such as
     * "iw_mailbody_text_pt". EMAIL_CLASSNAME_KEY instead uses "ClassName", the same text as
     * URLTASK_CLASSNAME.
     */
    public static final String             EMAIL_BODY_KEY              = "iw_mailbody_pt";
    
    public static final String             EMAIL_BODY_TEXT_KEY         = "iw_mailbody_text_pt";
    
    public static final String             EMAIL_COMMAND_KEY           = "iw_mail_command";
    
    public static final String             EMAIL_TEMPLATE_KEY          = "mail_template";
    
    public static final String             EMAIL_CLASSNAME_KEY         = "ClassName";
    
    public static final String             EMAIL_TARGET_TASK_KEY       = "target_task_name";
    
    /**
     * X and Y are the lower-case coordinate names "x" and "y". propertyKeys[56] and [57] hold the
     * field names "X" and "Y".
     */
    public static final String             X                           = "x";
    
    public static final String             Y                           = "y";
    
    public static final String             MODEL_NAME                  = "IW-ModelName" ;
    
    public static final String             MODEL_DISPLAY_NAME          = "IW-ModelDispName";
    
    /**
     * MODEL_ICON and PROCESS_MODEL_DEFAULT_VALUE hold the same "IW-ProcessModel" text as two
     * separate literals.
     */
    public static final String             MODEL_ICON                  = "IW-ProcessModel";
    
    public static final String             PROCESS_MODEL_DEFAULT_VALUE = "IW-ProcessModel";
    
    public static final String             DUE_DATE                    = "DueDate";
    
    public static final String             PRIORITY                    = "Priority";
    
    public static final String             SUBMIT_INFO                 = "SubmitInfo";

    public static final String             SUBMIT_COMMENT              = "SubmitComment";
    
    /**
     * The *_JOBSPEC values are lower-case forms with underscores that parallel DUE_DATE, PRIORITY,
     * SUBMIT_INFO and SUBMIT_COMMENT. "submit_cmt" is abbreviated, so these values can't be
     * derived from the camel-case names by changing case.
     */
    public static final String             DUE_DATE_JOBSPEC            = "due_date";
    
    public static final String             PRIORITY_JOBSPEC            = "priority";
    
    public static final String             SUBMIT_INFO_JOBSPEC         = "submit_info";

    public static final String             SUBMIT_COMMENT_JOBSPEC      = "submit_cmt";
    
    /**
     * Like DEFAULT_OWNER and DEFAULT_AREA_V_PATH, this value starts with "$" and is stored as
     * literal text.
     */
    public static final String             FILES_ELEMENT_NAME          = "$IW_WFM_FILES";

    /*
     * Version related constants
     */
    public static final String             WFM_VERSION_NAME            = "Version";

    public static final String             WFM_VERSION_1_0_0_1         = "1.0.0.1";

    /*
     * URLTask related constants
     */
    public static final String             URLTASK_CLASSNAME                   = "ClassName";

    /**
     * The two URL-task parameter names are camel case starting with a lower-case letter:
     * "successTransition" and "failureTransition".
     */
    public static final String             URLTASK_PARAM_SUCCESS_TRANSITION    = "successTransition";

    public static final String             URLTASK_PARAM_FAILURE_TRANSITION    = "failureTransition";

    /*
     * Deploy Task on demand deploy related constants
     */
    public static final String             DEPLOY_TASKVAR_DEPLOYNAME   = "odDeploymentName";

    public static final String             DEPLOY_TASKVAR_HOSTNAME     = "odHost";

    public static final String             DEPLOY_TASKVAR_PORTNUM      = "odPort";

    /**
     * This is a prefix for a family of task variable names rather than a full name. The trailing
     * underscore separates it from the appended part, so "odSubst_" plus "a" gives "odSubst_a".
     */
    public static final String             DEPLOY_TASKVAR_SUBST_PREFIX = "odSubst_";

    public static final String             DEPLOY_TASKVAR_UUID         = "odUuid";

    public static final String             DEPLOY_TASKVAR_STATUS       = "odDeploymentStatus";

    /*
     * Property Editor related constants
     */
    public static final String             NODE_ID                     = "NodeId";
    
    public static final String             NODE_TYPE                     = "NodeType";

    /**
     * "propertyid" is all lower case, unlike NODE_ID ("NodeId") and PROPERTY_NAME
     * ("PropertyName"), and lookups must match that casing.
     */
    public static final String             PROPERTY_ID                 = "propertyid";

    public static final String             IS_GLOBAL                   = "IsGlobal";

    public static final String             MANDATORY                   = "Mandatory";

    public static final String             UI_WIDGET                   = "UIWidget";

    public static final String             PROPERTY_NAME               = "PropertyName";

    public static final String             BUTTON_ACCEPT               = "Accept";

    public static final String             BUTTON_REJECT               = "Reject";

    /**
     * The widget values are lower case. Four of them are the control names "text", "textarea",
     * "select" and "radio", and the fifth is "review".
     */
    public static final String             UI_WIDGET_TEXT              = "text";

    public static final String             UI_WIDGET_TEXTAREA          = "textarea";

    public static final String             UI_WIDGET_SELECT            = "select";
    
    public static final String             UI_WIDGET_RADIO             = "radio";

    public static final String             UI_WIDGET_REVIEW            = "review";
    
    // STATIC VALUES USED FOR SPLITTING THE NODES BASED ON NODE TYPE

    public static int                       START              = 0;

    /**
     * The node-type codes run from START = 0 to MODELPROPERTIES = 19 without gaps and index both
     * tagNames and taskTypes, so each code must stay below N_TAGS. For example, code 10
     * (PROCESSTASK) maps to tag "NestedWorkflow" and type "ItsProcessTask".
     */
    public static int                       END                = 1;

    public static int                       USERTASK           = 2;

    public static int                       REVIEWTASK         = 3;

    public static int                       SUBMITTASK         = 4;

    public static int                       GROUPTASK          = 5;

    public static int                       EXTERNALTASK       = 6;

    public static int                       EMAILTASK          = 7;

    public static int                       LOCKTASK           = 8;

    public static int                       CGITASK            = 9;

    public static int                       PROCESSTASK        = 10;

    public static int                       DEPLOYTASK         = 11;

    public static int                       UPDATETASK         = 12;

    public static int                       METADATATASK       = 13;

    public static int                       URLTASK            = 14;

    public static int                       DUMMYTASK          = 15;

    public static int                       GATEWAY            = 16;

    public static int                       FLOW               = 17;

    public static int                       TEXTANNOTATION     = 18;

    public static int                       MODELPROPERTIES    = 19;
    
    /**
     * Sets the length of tagNames and taskTypes when the class initializes. A new node type needs
     * a code below this count, and changing the count afterwards does not resize arrays that
     * already exist.
     */
    public static int                       N_TAGS             = 20;

    /**
     * The static block assigns propertyKeys[0] through propertyKeys[85], which is exactly 86
     * slots, so every entry is filled. Adding a key means raising this count first.
     */
    public static int                       N_ATTRIBUTES       = 86;

    /**
     * Holds the XML element name for each node code, such as tagNames[GATEWAY] (16) = "Gateway".
     * The static block fills every slot.
     */
    public static String[]                  tagNames           = new String[N_TAGS];

    /**
     * Most task codes add an "Its" prefix here (USERTASK gives "ItsUserTask"). START, END,
     * GATEWAY, FLOW, TEXTANNOTATION and MODELPROPERTIES keep the same text as in tagNames.
     */
    public static String[]                  taskTypes          = new String[N_TAGS];

    /**
     * Holds field names as strings. Entries such as "WFTFILE", "RETRIEVE_FROM_REPOSITORY",
     * "VAVARIABLES" and "VERSION" do not match the name of any field declared in this class.
     */
    public static String[]                  propertyKeys       = new String[N_ATTRIBUTES];

    // XPath STRINGS

    public static String                    NAMESPACE_CONDITION = "namespace-uri()='http://www.melvaza.com/schema/processModel'";

    /**
     * This fragment starts with a space and ends at "=", so a quoted name must follow. For
     * example, NAMESPACE_CONDITION + NAME_CONDITION + "'Flow'" gives "namespace-uri()='…' and
     * name()='Flow'". In XPath, name() returns the prefixed name, so this test fails on elements
     * that carry a prefix.
     */
    public static String                    NAME_CONDITION      = " and name()=";
    
    /**
     * This is the expected name of the document element, in lower case like ID and TAG.
     */
    public static String                    ROOT_ELEMENT_NAME   = "diagram";
    
    /**
     * Each XML_RAW_ character pairs with the XML_SAFE_ entity of the same suffix. When escaping,
     * replace the ampersand first, or "<" becomes "&lt;" and then "&amp;lt;". When unescaping,
     * replace "&amp;" last for the same reason.
     */
    public static String                    XML_RAW_LESSTHAN    = "<";
    
    public static String                    XML_RAW_GREATERTHAN = ">";
    
    public static String                    XML_RAW_AMPERSAND   = "&";
    
    public static String                    XML_RAW_APOSTROPHE  = "'";
    
    public static String                    XML_RAW_QUOTATIONMARK = "\"" ;
    
    public static String                    XML_SAFE_LESSTHAN    = "&lt;";
    
    public static String                    XML_SAFE_GREATERTHAN = "&gt;" ;
    
    public static String                    XML_SAFE_AMPERSAND   = "&amp;" ;
    
    public static String                    XML_SAFE_APOSTROPHE  = "&apos;";
    
    /**
     * Escaping all five characters gives text that is valid both as element content and as an
     * attribute value in either quote style. For example, a&"b" becomes a&amp;"b" and then
     * a&amp;&quot;b&quot;.
     */
    public static String                    XML_SAFE_QUOTATIONMARK = "&quot;" ;

    // default values for owner and area Path

    public static final String              DEFAULT_OWNER      = "$IW_USER";

    /**
     * Both defaults are $-prefixed placeholders stored as text, and nothing in this class expands
     * them.
     */
    public static final String              DEFAULT_AREA_V_PATH = "$IW_WORKAREA";

    // Static Initialization

    static {

        // This block must stay after the array declarations because it indexes the arrays those
        // initializers create. Each statement writes its own slot, so the order of the assignments
        // does not matter.
        tagNames[START] = "Start";

        tagNames[END] = "End";

        tagNames[USERTASK] = "UserTask";

        tagNames[REVIEWTASK] = "ReviewTask";

        tagNames[SUBMITTASK] = "SubmitTask";

        tagNames[GROUPTASK] = "GroupTask";

        tagNames[EXTERNALTASK] = "ExternalTask";

        tagNames[EMAILTASK] = "EmailTask";

        tagNames[LOCKTASK] = "LockTask";

        tagNames[CGITASK] = "CGITask";

        // PROCESSTASK is the one code whose tag name is unrelated to its type label: the tag is
        // "NestedWorkflow" and the type is "ItsProcessTask".
        tagNames[PROCESSTASK] = "NestedWorkflow";

        tagNames[DEPLOYTASK] = "DeployTask";

        tagNames[UPDATETASK] = "UpdateTask";

        tagNames[METADATATASK] = "MetadataTask";

        tagNames[URLTASK] = "URLTask";

        tagNames[DUMMYTASK] = "DummyTask";

        tagNames[GATEWAY] = "Gateway";

        tagNames[FLOW] = "Flow";

        tagNames[TEXTANNOTATION] = "TextAnnotation";

        tagNames[MODELPROPERTIES] = "ModelProperties";

        // Every code from 0 to 19 gets a value here, with DUMMYTASK assigned last. That leaves no
        // null entries.
        taskTypes[START] = "Start";

        taskTypes[END] = "End";

        taskTypes[USERTASK] = "ItsUserTask";

        taskTypes[REVIEWTASK] = "ItsReviewTask";

        taskTypes[SUBMITTASK] = "ItsSubmitTask";

        taskTypes[GROUPTASK] = "ItsGroupTask";

        taskTypes[EXTERNALTASK] = "ItsExternalTask";

        taskTypes[EMAILTASK] = "ItsEmailTask";

        taskTypes[LOCKTASK] = "ItsLockTask";

        taskTypes[CGITASK] = "ItsCGITask";

        taskTypes[PROCESSTASK] = "ItsProcessTask";

        taskTypes[DEPLOYTASK] = "ItsDeployTask";

        taskTypes[UPDATETASK] = "ItsUpdateTask";

        taskTypes[METADATATASK] = "ItsMetadataTask";

        taskTypes[URLTASK] = "ItsURLTask";

        taskTypes[GATEWAY] = "Gateway";

        taskTypes[FLOW] = "Flow";

        taskTypes[TEXTANNOTATION] = "TextAnnotation";

        taskTypes[MODELPROPERTIES] = "ModelProperties";

        taskTypes[DUMMYTASK] = "ItsDummyTask";

        // The indexes are literal numbers rather than named codes. Inserting a key in the middle
        // means renumbering every later entry, and any index that is skipped stays null.
        propertyKeys[0] = "ACTIVATION_COUNT";

        propertyKeys[1] = "AREA_V_PATH";

        propertyKeys[2] = "ASK_FOR_FILE_COMMENTS";

        propertyKeys[3] = "ASK_FOR_INFO";

        propertyKeys[4] = "BRIEF_DESCRIPTION";

        propertyKeys[5] = "COMMAND";

        propertyKeys[6] = "CREATOR";

        propertyKeys[7] = "CSS_CLASS";

        propertyKeys[8] = "DESCRIPTION";

        propertyKeys[9] = "DELETE";

        propertyKeys[10] = "EA_FINISH_OP";

        propertyKeys[11] = "EA_START_OP";

        propertyKeys[12] = "EMAIL";

        propertyKeys[13] = "EMAIL_TYPE";

        propertyKeys[14] = "EXPANDED";

        propertyKeys[15] = "GATEWAY_TYPE";

        propertyKeys[16] = "ID";

        propertyKeys[17] = "IMMEDIATE";

        propertyKeys[18] = "INITIATOR_CONFIRM";

        propertyKeys[19] = "JOB_SPEC_FILE";

        propertyKeys[20] = "LOCK";

        propertyKeys[21] = "MD_CAPTURE_UI";

        propertyKeys[22] = "MINIMUM_NO_OF_REVIEWERS";

        propertyKeys[23] = "NAME";

        propertyKeys[24] = "NUMBER_OF_REVIEWERS";

        propertyKeys[25] = "OVERRIDE";

        propertyKeys[26] = "OVERWRITE";

        propertyKeys[27] = "OVERWRITE_MOD";

        propertyKeys[28] = "OWNER";

        propertyKeys[29] = "PROCESS_MODEL";

        propertyKeys[30] = "READONLY";

        propertyKeys[31] = "RETAIN_OWNER";

        propertyKeys[32] = "RETRY";

        propertyKeys[33] = "RETURN_ON_FIRST_REJECT";

        propertyKeys[34] = "REVIEW_OWNER";

        propertyKeys[35] = "REVIEW_TYPE";

        propertyKeys[36] = "SAVE_COMMENTS";

        propertyKeys[37] = "SRC_AREA_V_PATH";

        propertyKeys[38] = "SHARED_BY";

        propertyKeys[39] = "SKIP_CONFLICTS";

        propertyKeys[40] = "SKIP_LOCKED";

        propertyKeys[41] = "STATUS";

        propertyKeys[42] = "SUB_PROCESS_NAME";

        propertyKeys[43] = "TAG";

        propertyKeys[44] = "TASK_TYPE";

        propertyKeys[45] = "TEXT";

        propertyKeys[46] = "TIMEOUT_DURATION";

        propertyKeys[47] = "TRANSFER_ONLY";

        propertyKeys[48] = "TYPE";

        propertyKeys[49] = "UNLOCK";

        propertyKeys[50] = "URI";

        propertyKeys[51] = "VARIABLES";

        propertyKeys[52] = "VALID";

        propertyKeys[53] = "WFTFILE";

        propertyKeys[54] = "WF_VAR_FINISH_OP";

        propertyKeys[55] = "WF_VAR_START_OP";

        propertyKeys[56] = "X";

        propertyKeys[57] = "Y";

        propertyKeys[58] = "RETRIEVE_FROM_REPOSITORY";

        propertyKeys[59] = "VAVARIABLES";

        propertyKeys[60] = "EMAIL_COMMAND";

        propertyKeys[61] = "EMAIL_HEADER";

        propertyKeys[62] = "EMAIL_BODY";

        propertyKeys[63] = "EMAIL_BODYTEXT";

        propertyKeys[64] = "DEPLOY_COMMAND";

        propertyKeys[65] = "CGI_SCRIPT_NAME";

        propertyKeys[66] = "WORKFLOW_TEMPLATE";

        propertyKeys[67] = "TO_GATEWAY_POSITION";

        propertyKeys[68] = "FROM_GATEWAY_POSITION";

        propertyKeys[69] = "DUE_DATE";

        propertyKeys[70] = "PRIORITY";

        propertyKeys[71] = "SUBMIT_INFORMATION";

        propertyKeys[72] = "FILE_COMMENTS";
        
        propertyKeys[73] = "SUBMIT_COMMENT";
        
        propertyKeys[74] = "SUBMIT_INFO";
        
        propertyKeys[75] = "GLOBAL_VARIABLES";
        
        propertyKeys[76] = "LOOP_VARIABLE";
        
        propertyKeys[77] = "EXPRESSION";

        propertyKeys[78] = "AVAILABLE_USERS";
        
        propertyKeys[79] = "AVAILABLE_GROUPS";
        
        propertyKeys[80] = "NOTIFY_REVIEWER";
        
        propertyKeys[81] = "WORKFLOW";
 
        propertyKeys[82] = "PRE_PROCESSOR_COMMAND";

        propertyKeys[83] = "POST_PROCESSOR_COMMAND";
        
        propertyKeys[84] = "VERSION";
        
        // Index 85 is N_ATTRIBUTES − 1, which makes it the last slot. Writing index 86 would throw
        // ArrayIndexOutOfBoundsException during class initialization, which reaches callers as
        // ExceptionInInitializerError.
        propertyKeys[85] = "OD_VARIABLES";
    }

}
