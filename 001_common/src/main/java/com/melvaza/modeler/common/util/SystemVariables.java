/*
 * Holds the names of the system variables, each as a "$IW_" token, usually with an "IW_DC_"
 * data-capture name and a display label. The labels are read through Variables by static blocks
 * when the class is first initialized. It also holds "%" macro tokens and a few prefixes. Small
 * static helpers build lists from these constants. Regex strings built from the display labels of
 * the configurable, data source and script prefixes are combined into a single alternation.
 */
package com.melvaza.modeler.common.util;

import java.util.ArrayList;
import java.util.Collection;

public class SystemVariables {
	public static final String VARIABLE_HOME = "$IW_HOME";
	public static final String VARIABLE_HOME_DATACAPTURE_NAME = "IW_DC_HOME";
	/**
	 * The display labels cannot be compile-time literals because each one is looked up with a
	 * "SystemVariables.<Name>.Display" key, so each final field is paired with a static block that
	 * assigns it exactly once.
	 */
	public static final String VARIABLE_HOME_DISPLAY;
	static {
		VARIABLE_HOME_DISPLAY = Variables.getString("SystemVariables.Home.Display");
	}
	public static final String VARIABLE_STORE = "$IW_STORE";
	public static final String VARIABLE_STORE_DATACAPTURE_NAME = "IW_DC_STORE";
	public static final String VARIABLE_STORE_DISPLAY;
	static {
		VARIABLE_STORE_DISPLAY = Variables.getString("SystemVariables.Store.Display");
	}
	public static final String VARIABLE_SERVER = "$IW_SERVER";
	public static final String VARIABLE_SERVER_DATACAPTURE_NAME = "IW_DC_SERVER";
	public static final String VARIABLE_SERVER_DISPLAY;
	static {
		VARIABLE_SERVER_DISPLAY = Variables.getString("SystemVariables.Server.Display");
	}
	public static final String VARIABLE_SESSION = "$IW_SESSION";
	public static final String VARIABLE_SESSION_DATACAPTURE_NAME = "IW_DC_SESSION";
	public static final String VARIABLE_SESSION_DISPLAY;
	static {
		VARIABLE_SESSION_DISPLAY = Variables.getString("SystemVariables.Session.Display");
	}
	public static final String VARIABLE_USER = "$IW_USER";
	public static final String VARIABLE_USER_DATACAPTURE_NAME = "IW_DC_USER";
	public static final String VARIABLE_USER_DISPLAY;
	static {
		VARIABLE_USER_DISPLAY = Variables.getString("SystemVariables.User.Display");
	}
	public static final String VARIABLE_DESC = "$IW_DESC";
	public static final String VARIABLE_DESC_DISPLAY;
	static {
		VARIABLE_DESC_DISPLAY = Variables.getString("SystemVariables.Desc.Display");
	}
	public static final String VARIABLE_WORKAREA = "$IW_WORKAREA";
	public static final String VARIABLE_WORKAREA_DATACAPTURE_NAME = "IW_DC_WORKAREA";
	public static final String VARIABLE_WORKAREA_DISPLAY;
	static {
		VARIABLE_WORKAREA_DISPLAY = Variables.getString("SystemVariables.Workarea.Display");
	}
	public static final String VARIABLE_AREAOWNER = "$IW_AREAOWNER";
	public static final String VARIABLE_AREAOWNER_DATACAPTURE_NAME = "IW_DC_AREAOWNER";
	public static final String VARIABLE_AREAOWNER_DISPLAY;
	static {
		VARIABLE_AREAOWNER_DISPLAY = Variables.getString("SystemVariables.AreaOwner.Display");
	}
	public static final String VARIABLE_BRANCH = "$IW_BRANCH";
	public static final String VARIABLE_BRANCH_DATACAPTURE_NAME = "IW_DC_BRANCH";
	public static final String VARIABLE_BRANCH_DISPLAY;
	static {
		VARIABLE_BRANCH_DISPLAY = Variables.getString("SystemVariables.Branch.Display");
	}
	public static final String VARIABLE_FILES = "$IW_FILES";
	public static final String VARIABLE_FILES_DATACAPTURE_NAME = "IW_DC_FILES";
	public static final String VARIABLE_FILES_DISPLAY;
	static {
		VARIABLE_FILES_DISPLAY = Variables.getString("SystemVariables.Files.Display");
	}
	public static final String VARIABLE_TIME = "$IW_TIME";
	public static final String VARIABLE_TIME_DATACAPTURE_NAME = "IW_DC_TIME";
	public static final String VARIABLE_TIME_DISPLAY;
	static {
		VARIABLE_TIME_DISPLAY = Variables.getString("SystemVariables.Time.Display");
	}
	/**
	 * Unlike its neighbours this constant has no "$IW_" token, data-capture name or display label.
	 */
	public static final String NONE = "";
	public static final String VARIABLE_WFNAME = "$IW_WFNAME";
	public static final String VARIABLE_WFNAME_DATACAPTURE_NAME = "IW_DC_WFNAME";
	public static final String VARIABLE_WFNAME_DISPLAY;
	static {
		VARIABLE_WFNAME_DISPLAY = Variables.getString("SystemVariables.WFName.Display");
	}

	// macro variables such as %workflow
	public static final String MACROVARIABLE_NAMEOFJOB = "%workflow";
	/**
	 * These macro tokens begin with "%", so they stay apart from the "$IW_" variables, and none of
	 * the list helpers below returns them.
	 */
	public static final String MACROVARIABLE_IDOFJOB = "%workflowid";
	public static final String MACROVARIABLE_NAMEOFTASK = "%task";
	public static final String MACROVARIABLE_IDOFTASK = "%taskid";
	public static final String MACROVARIABLE_OWNEROFTASK = "%taskowner";
	public static final String MACROVARIABLE_CURRENTTIME = "%time";
	public static final String MACROVARIABLE_TASKAREAVPATH = "%area";// dir the task works in
	public static final String MACROVARIABLE_FILEPATH_FROM_AREAROOT = "%path";
	public static final String MACROVARIABLE_FILEPATH_FROM_SERVERROOT = "%fullpath";
	public static final String MACROVARIABLE_TASKCOMMENT = "%taskcomment";
	public static final String MACROVARIABLE_FILECOMMENT = "%filecomment";

	/**
	 * The prefix constants end without a name, so a full variable is the prefix plus whatever name
	 * follows it.
	 */
	public static final String VARIABLE_ASK_INSTANTIATOR_PREFIX = "$IW_CV";
	public static final String VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY;
	static {
		VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY = Variables
				.getString("SystemVariables.Configurable.Display");
	}

	public static final String VARIABLE_SCRIPT_PREFIX = "$IW_SCRIPT";
	public static final String VARIABLE_SCRIPT_PREFIX_DISPLAY;
	static {
		VARIABLE_SCRIPT_PREFIX_DISPLAY = Variables.getString("SystemVariables.Script.Display");
	}

	/**
	 * This prefix does not follow the "$IW_" pattern, and it has its own display label key.
	 */
	public static final String VARIABLE_EMAIL_CMD_PREFIX = "Wizard";
	public static final String VARIABLE_EMAIL_CMD_PREFIX_DISPLAY;
	static {
		VARIABLE_EMAIL_CMD_PREFIX_DISPLAY = Variables
				.getString("SystemVariables.EmailCMDPrefix.Display");
	}

	public static final String VARIABLE_DATASOURCE_PREFIX = "$IW_DS";
	public static final String VARIABLE_DATASOURCE_PREFIX_DISPLAY;
	static {
		VARIABLE_DATASOURCE_PREFIX_DISPLAY = Variables
				.getString("SystemVariables.DataSource.Display");
	}

	public static final String VARIABLE_REVIEWER_PREFIX = "$IW_REVIEWER";
	public static final String VARIABLE_REVIEWER_PREFIX_DISPLAY;
	static {
		VARIABLE_REVIEWER_PREFIX_DISPLAY = Variables
				.getString("SystemVariables.Reviewer.Display");
	}
	/**
	 * This label reads the same "SystemVariables.Reviewer.Display" key as
	 * VARIABLE_REVIEWER_PREFIX_DISPLAY, so both fields hold the same lookup result.
	 */
	public static final String VARIABLE_REVIEW_PREFIX_DISPALY;
	static {
		VARIABLE_REVIEW_PREFIX_DISPALY = Variables.getString("SystemVariables.Reviewer.Display");
	}
	public static final String VARIABLE_DATACAPTURE_PREFIX = "$IW_DC";
	/**
	 * This display value is a literal rather than a Variables lookup, so it does not change with
	 * the loaded labels.
	 */
	public static final String VARIABLE_DATACAPTURE_PREFIX_DISPLAY = "DATACAPTURE";

	/**
	 * Stays null until getVariableNames first runs and then holds the cached list for the rest of
	 * the class's life.
	 */
	private static ArrayList allVariablesList = null;

	/**
	 * Builds the list on the first call and returns that same list object on every later call, so
	 * any change a caller makes to it is seen by all later callers. It holds six of the "$IW_"
	 * tokens; STORE, SERVER, BRANCH, FILES, TIME and WFNAME are left out.
	 */
	public static Collection getVariableNames() {
		if (allVariablesList != null) {
			return allVariablesList;
		}
		allVariablesList = new ArrayList();
		allVariablesList.add(VARIABLE_HOME);
		allVariablesList.add(VARIABLE_SESSION);
		allVariablesList.add(VARIABLE_USER);
		allVariablesList.add(VARIABLE_DESC);
		allVariablesList.add(VARIABLE_WORKAREA);
		allVariablesList.add(VARIABLE_AREAOWNER);
		return allVariablesList;
	}

	public static Collection getVariablePrefixes() {
		// A new list is built on each call, and it holds display labels rather than raw "$IW_"
		// prefixes: the configurable, data source and script labels, in that order.
		ArrayList listVariablePrefixes = new ArrayList();
		listVariablePrefixes.add(VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY);
		listVariablePrefixes.add(VARIABLE_DATASOURCE_PREFIX_DISPLAY);
		listVariablePrefixes.add(VARIABLE_SCRIPT_PREFIX_DISPLAY);
		return listVariablePrefixes;
	}

	/**
	 * @return <code>ArrayList</code> containing the allowable task owner variables.
	 */
	public static Collection getVariableOwners() {
		// A new list is built on every call, so callers may change it freely; it holds the raw
		// "$IW_USER" and "$IW_AREAOWNER" tokens.
		ArrayList listVariableOwners = new ArrayList();
		listVariableOwners.add(SystemVariables.VARIABLE_USER);
		listVariableOwners.add(SystemVariables.VARIABLE_AREAOWNER);
		return listVariableOwners;
	}

	/**
	 * @return <code>ArrayList</code> containing the allowable task path variables.
	 */
	public static Collection getVariablePathValues() {
		ArrayList listVariablePath = new ArrayList();
		listVariablePath.add(SystemVariables.VARIABLE_WORKAREA);
		return listVariablePath;
	}

	/**
	 * @return <code>ArrayList</code> containing the allowable task description values.
	 */
	public static Collection getVariableDescriptionValues() {
		ArrayList listVariableDescriptions = new ArrayList();
		// The only entry is a single space, not an empty string, so the list is never empty.
		listVariableDescriptions.add(" ");
		return listVariableDescriptions;
	}

	/**
	 * These regex fields must stay below the static blocks, because Java runs static initializers
	 * in text order and the label fields would still be null here otherwise. The label is added
	 * without escaping, so any regex metacharacters in it act as pattern syntax. With a label L,
	 * both "L(name)" and "L()" match, since \w* also matches zero word characters.
	 */
	public final static String CONFIG_REGEX = VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY
			+ "\\(\\w*\\)";
	public final static String SCRIPT_REGEX = VARIABLE_SCRIPT_PREFIX_DISPLAY + "\\(\\w*\\)";
	public final static String DATASPOURCE_REGEX = VARIABLE_DATASOURCE_PREFIX_DISPLAY + "\\(\\w*\\)";
	/**
	 * Joins the configurable, data source and script patterns with "|", so a match on any one of
	 * the three forms matches ITEM_REGEX.
	 */
	public final static String ITEM_REGEX = CONFIG_REGEX + "|" + DATASPOURCE_REGEX + "|"
			+ SCRIPT_REGEX;
}
