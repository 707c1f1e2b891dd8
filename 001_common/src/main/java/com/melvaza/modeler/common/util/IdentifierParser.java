package com.melvaza.modeler.common.util;

import com.melvaza.modeler.common.entities.FilesVariable;
import com.melvaza.modeler.common.entities.NoOfReviewerVariable;
import com.melvaza.modeler.common.entities.OperationVariable;
import com.melvaza.modeler.common.exceptions.ModelerException;
import com.melvaza.sharedutils100.codec.XMLEntityCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers that split and join the delimited strings used for variables, files, reviewers
 * and shared-by lists. StringTokenizer skips empty tokens throughout, so "a||b" splits like "a|b",
 * and a null input string throws NullPointerException when the tokenizer is created.
 */
public class IdentifierParser {
	
	/**
	 * The parentheses that enclose an identifier in a value of the form option(ID).
	 */
	public static final String OPTION_START_DELIMITER	= "(";  									  
	public static final String OPTION_END_DELIMITER		= ")"; 
	
	public IdentifierParser() {
		super();
	}
	
	/**
	 * Splits the Variables List String and returns the Variables Map.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Variables as a java.util.Map.
	 */
	public static Map parseVariableValues(String concatenatedString) {
		// Example: "a=1|b=|c" gives {a=1, b="", c=""}.
		Map map = Collections.synchronizedMap(new HashMap());
		
		StringTokenizer token = new StringTokenizer(concatenatedString, "|");
		while (token.hasMoreTokens()) {
			String element = token.nextToken();
			StringTokenizer subToken = new StringTokenizer(element, "=");
			// Text after a second '=' is dropped: "a=1=2" stores a=1. A segment "=x" stores key
			// "x" with value "". A repeated key keeps its last value.
			String key = subToken.nextToken();
			String value;
			if (subToken.hasMoreTokens()) {
				value = subToken.nextToken();
			} else {
				value = "";
			}

			map.put(key, value);
		}
		
		return map;
	}

	/**
	 * Concatenates the Map of variables using '|' as the delimiter.
	 * 
	 * @param map	The Map of variables and their values.
	 * @return String The concatenated String.
	 */
	public static String writeVariableValues(Map map) {
		Set keySet = map.keySet();
		Iterator ite = keySet.iterator();
		// An empty map gives "". The order follows the map's iteration order. Keys and values
		// containing '|' or '=' will not split back the same way.
		String concatenatedString = null;

		while (ite.hasNext()) {
			String key = (String) ite.next();
			if (concatenatedString != null) {
				concatenatedString += "|" + key + "=" + (String) map.get(key);
			} else {
				concatenatedString = key + "=" + (String) map.get(key);
			}
		}

		return concatenatedString == null ? "" : concatenatedString;
	}
	
	/**
	 * Splits the OperationVariables List string and creates the OperationVariable list.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return OperationVariables as a java.util.List.
	 */
	public static List parseStartFinishOpValues(String concatenatedString) throws ModelerException {
		List list = Collections.synchronizedList(new ArrayList());
		
		StringTokenizer token = new StringTokenizer(concatenatedString, "|");
		while (token.hasMoreTokens()) {
			String element = token.nextToken();
			StringTokenizer operand = new StringTokenizer(element, ":");
			// Every segment needs a ':' with text after it. Otherwise NoSuchElementException is
			// thrown, not ModelerException.
			String operation = operand.nextToken();
			String variableEle = operand.nextToken();
			StringTokenizer variableEleTok = new StringTokenizer(variableEle, "=");
			String name = variableEleTok.nextToken();
			// The value stays null when there is no '=' part, unlike parseVariableValues, which
			// uses "". Example: "set:x=5|clear:y" gives (set,x,"5") and (clear,y,null).
			String value = null;
			if (variableEleTok.hasMoreTokens()) {
				value = variableEleTok.nextToken();
			}
			OperationVariable variable = new OperationVariable(operation, name, value);
			list.add(variable);
		}
		
		return list;
	}
	
	/**
	 * Splits the sharedby list string and returns the Map.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Map which contains lists of different types of sharedbys. 
	 */
	public static Map parseSharedByValues(String concatenatedString) {
		Map map = Collections.synchronizedMap(new HashMap());
		
		StringTokenizer token = new StringTokenizer(concatenatedString,
				"|");
		while (token.hasMoreTokens()) {
			List list = Collections.synchronizedList(new ArrayList());
			String element = token.nextToken();
			StringTokenizer subToken = new StringTokenizer(element, "=");
			String key = subToken.nextToken();
			String value;
			if (subToken.hasMoreTokens()) {
				value = subToken.nextToken();
			} else {
				value = "";
			}
			
			// Example: "Users=a,b|Groups=" gives Users=[a,b] and Groups=[] (an empty list, not
			// null).
			StringTokenizer valuesToken = new StringTokenizer(value, ",");
			while (valuesToken.hasMoreTokens()) {
				list.add(valuesToken.nextToken());
			}
			
			map.put(key, list);
		}

		return map;
	}
	
	/**
	 * Splits the PrePostProcessing commands String.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return PrePostProcessingCommmands as a java.util.List.
	 */
	public static List parsePrePostProcessingCommands(String concatenatedString) {
		StringTokenizer token = new StringTokenizer(concatenatedString, "|");
		List items = new ArrayList();
		while (token.hasMoreTokens()) {
			String element = token.nextToken();
			// Blank segments are dropped, but kept segments are added untrimmed.
			if (element != null && element.trim().length() > 0) {

				items.add(element);
			}
		}

		return items;
	}
	
	/**
	 * Splits the global variables String to create a list.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Variables as a java.util.List.
	 */
	public static ArrayList parseGlobalVariableValues(String concatenatedString) {
		StringTokenizer token = new StringTokenizer(concatenatedString, "|");
		ArrayList items = new ArrayList();
		while (token.hasMoreTokens()) {
			String element = token.nextToken();
			items.add(element);
		}

		return items;
	}
	
	/**
	 * Splits the Files String and create an array.
	 * Only the part of each '|' separated entry before the first ';' is kept.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Files as an array.
	 */
	public static String[] parseFilesValuesToArray(String concatenatedString) {
		// The string is decoded before splitting, so an entity-encoded '|' or ';' acts as a
		// separator. Example: "/a.txt=c1;|/b.txt;" gives ["/a.txt=c1", "/b.txt"], keeping any
		// "=comment" part.
		concatenatedString = XMLEntityCodec.decode(concatenatedString);
		List<String> list = new ArrayList<String>();
		if (concatenatedString != null) {
			try {
				StringTokenizer token = new StringTokenizer(concatenatedString, "|");
				while (token.hasMoreTokens()) {
					String subString = token.nextToken();
					StringTokenizer fileToken = new StringTokenizer(subString, ";");
					String filePath = fileToken.nextToken();
					list.add(filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Splits the Files String to create a list.
	 * The Files string is of the format filepath=comment;|filepath1=comment1;
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Files as a java.util.List.
	 */
	public static List<FilesVariable> parseFilesValues(String concatenatedString) {
		// Example: "/a.txt=note;|/b.txt" gives (/a.txt, "note") and (/b.txt, ""). In "p=x=y" only
		// "x" is kept as the comment.
		concatenatedString = XMLEntityCodec.decode(concatenatedString);
		List<FilesVariable> list = new ArrayList<FilesVariable>();
		try {
			StringTokenizer token = new StringTokenizer(concatenatedString, "|");
			while (token.hasMoreTokens()) {
				String subString = token.nextToken();
				StringTokenizer fileToken = new StringTokenizer(subString, ";");
				if (fileToken.hasMoreTokens()) {
					String subFileString = fileToken.nextToken();
					StringTokenizer subFileToken = new StringTokenizer(subFileString, "=");
					if (subFileToken.hasMoreTokens()) {
						String filePath = subFileToken.nextToken();
						String fileComment = "";
						if (subFileToken.hasMoreTokens()) {
							fileComment = subFileToken.nextToken();
							if(fileComment.endsWith(";")) {
								fileComment = fileComment.substring(0, fileComment.lastIndexOf(';'));
							}
						}
						FilesVariable file = new FilesVariable();
						file.setFilePath(filePath);
						file.setFileComment(fileComment);
						list.add(file);
					} else {
						String filePath = subFileString;
						String fileComment = null;
						FilesVariable file = new FilesVariable();
						file.setFilePath(filePath);
						file.setFileComment(fileComment);
						list.add(file);
					}
				}
			}
		} catch(Exception e) {
		}
		return list;
	}
	
	
	/**
	 * Splits the Files String to create a list of the file paths.
	 * The Files string is of the format filepath=comment;|filepath1=comment1;
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return Files as a java.util.List.
	 */
	public static List<String> parseFilesVpathValues(String concatenatedString) {
		concatenatedString = XMLEntityCodec.decode(concatenatedString);
		List<String> list = new ArrayList<String>();
		try {
			StringTokenizer token = new StringTokenizer(concatenatedString, "|");
			while (token.hasMoreTokens()) {
				String subString = token.nextToken();
				StringTokenizer fileToken = new StringTokenizer(subString, ";");
				if (fileToken.hasMoreTokens()) {
					String subFileString = fileToken.nextToken();
					StringTokenizer subFileToken = new StringTokenizer(subFileString, "=");
					if (subFileToken.hasMoreTokens()) {
						String filePath = subFileToken.nextToken();
						list.add(filePath);
					} else {
						String filePath = subFileString;
						list.add(filePath);
					}
				}
			}
		} catch(Exception e) {
		}
		return list;
	}

	
	/**
	 * Concatenates the List of Files using '|' as the delimiter.
	 * 
	 * @param fileList	The List of files and their comments.
	 * @return String The concatenated String.
	 */
	public static String writeFilesValues(String[] fileList) {
		String concatenatedFileString = null;
		if (fileList != null &&
			fileList.length > 0) {
			for (int i = 0 ; i < fileList.length ; i++) {
				String file= fileList[i];
				// Null and blank entries are skipped. Each kept path gets a trailing ';' so the
				// file parsers can read it back. Example: ["/a", "", "/b"] gives "/a;|/b;". The
				// result is null if nothing was kept.
				if (file != null && file.trim().length() > 0) {
					if (concatenatedFileString != null) {
						concatenatedFileString += "|" + file + ";";
					} else {
						concatenatedFileString = file + ";";
					}
				}
			}
		}
		
		return concatenatedFileString;
	}

	/**
	 * Concatenates the List of Files using '|' as the delimiter.
	 * 
	 * @param fileList	The List of files and their comments.
	 * @return String The concatenated String.
	 */
	public static String writeFilesValues(List fileList) {
		Iterator files = fileList.iterator();
		String concatenatedFileString = null;
		
		while (files.hasNext()) {
			// Every element must be a FilesVariable, or ClassCastException is thrown. The text
			// written is whatever its toString returns. An empty list gives null.
			FilesVariable file = (FilesVariable) files.next();
			if (concatenatedFileString != null) {
				concatenatedFileString += "|" + file + ";";
			} else {
				concatenatedFileString = file + ";";
			}
		}
		
		return concatenatedFileString;
	}

	
	/**
	 * Concatenates the List of Files using '|' as the delimiter.
	 * 
	 * @param newFilesList	The List of files and their comments.
	 * @return String The concatenated String.
	 */
	public static String writeFilesValuesString(List newFilesList) {
		Iterator files = newFilesList.iterator();
		String concatenatedFileString = null;
		
		while (files.hasNext()) {
			// Every element must be a String. An empty list gives null.
			String file = (String) files.next();
			if (concatenatedFileString != null) {
				concatenatedFileString += "|" + file + ";";
			} else {
				concatenatedFileString = file + ";";
			}
		}
		
		return concatenatedFileString;
	}
	
	/**
	 * Splits the Files String to create a list.
	 * Only the part of each '|' separated entry before the first ';' is kept.
	 * 
	 * @param newFilesListString	The concatenation string to be parsed.
	 * @return Files as a java.util.List.
	 */
	public static List parseFilesValuesString(String newFilesListString) {
		newFilesListString = XMLEntityCodec.decode(newFilesListString);
		List<String> list = new ArrayList<String>();
		try {
			if (newFilesListString != null) {
				try {
					StringTokenizer token = new StringTokenizer(newFilesListString, "|");
					while (token.hasMoreTokens()) {
						String subString = token.nextToken();
						StringTokenizer fileToken = new StringTokenizer(subString, ";");
						String filePath = fileToken.nextToken();
						list.add(filePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
		}
		return list;
	}
	
	/**
	 * Splits the concatenatedString to create NoOfReviewerVariable object
	 * The concatenatedString string is of the format
	 * 
	 * MinimumNoOfReviewers|Reviewer1Index=Reviewer1Name;Reviewer2Index=Reviewer2Name....
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return The parsed NoOfReviewerVariable.
	 */
	public static NoOfReviewerVariable parseNoOfReviewers(String concatenatedString) {
		NoOfReviewerVariable reviewers = new NoOfReviewerVariable();
		StringTokenizer tokenizer = new StringTokenizer(concatenatedString, "|");
				String minimumNoOfReviewers = null;
				String concatenatedReviewers = null;
				
				if(tokenizer.hasMoreTokens())
					minimumNoOfReviewers = tokenizer.nextToken();
				else {
					// Empty input, or input made only of '|', returns a default object with
					// nothing set.
					return new NoOfReviewerVariable();
				}
				
				// A non-numeric minimum, or (below) a non-numeric index, throws
				// NumberFormatException to the caller. The minimum is trimmed but the index is
				// not.
				int minNoOfReviewers = Integer.valueOf(minimumNoOfReviewers.trim());
				reviewers.setMinimumNoOfReviewer(minNoOfReviewers);
				if(tokenizer.hasMoreTokens()) {
					concatenatedReviewers = tokenizer.nextToken();
					StringTokenizer reviewertokenizer = new StringTokenizer(concatenatedReviewers, ";");
					while(reviewertokenizer.hasMoreTokens()) {
						String reviewerTokStr = reviewertokenizer.nextToken();
						StringTokenizer reviewerNameTokenizer = new StringTokenizer(reviewerTokStr, "=");
						if(reviewerNameTokenizer.hasMoreTokens()) {
							// Example: "3|1=a;2=b" sets minimum 3 with reviewers 1=a and 2=b. "4="
							// adds reviewer 4 with an empty name. Any third '|' segment is
							// ignored.
							int index = Integer.parseInt(reviewerNameTokenizer.nextToken());
							if(reviewerNameTokenizer.hasMoreTokens()) {
								String reviewerName = reviewerNameTokenizer.nextToken();
								reviewers.addReviewer(index, reviewerName);
							} else {
								reviewers.addReviewer(index, "");
							}
						}
					}
				} 
				return reviewers;
	}
	
	/**
	 * Parses the value of the form option(ID) and returns
	 * the ID
	 */
	public static String getIdentifierFromValue(String value) {
		int startIndex = 0;
		int endIndex = 0;
		
		if (value == null) {
			return null;
		}
		
		if (value.length() <= 0) {
			return null;
		}
		
		startIndex = value.indexOf(OPTION_START_DELIMITER);
		// A '(' at index 0 also returns null, so a value with no option text before the
		// parenthesis yields no identifier.
		if (startIndex <= 0) {
			//Option start delimiter not found
			return null;
		}
		
		endIndex = value.indexOf(OPTION_END_DELIMITER);
		if (endIndex <= 0) {
			// Option end delimiter not found
			return null;
		}
		
		// Example: "Yes(ID42)" gives "ID42". Only the first '(' and the first ')' are used.
		return value.substring(startIndex + 1, endIndex);
	}
	
	/**
	 * Creates the new  value of the variable
	 */
	public static String createNewValue(String option, String identifier) {
		// Inverse of getIdentifierFromValue: ("Yes", "ID5") gives "Yes(ID5)", which reads back as
		// "ID5" as long as the option is non-empty and contains no parentheses.
		StringBuffer newVal = new StringBuffer();
		
		newVal.append(option);
		newVal.append(OPTION_START_DELIMITER);
		newVal.append(identifier);
		newVal.append(OPTION_END_DELIMITER);
		
		return newVal.toString();
	}
	
	/**
	 * Returns the new Identifier for a varianle
	 */
	public static String getNewIdentifier() {
		// Based on the clock in milliseconds, so two calls within the same millisecond return the
		// same identifier.
		return "ID" + System.currentTimeMillis();
	}
	
	public static String getIdentifierId(String string) {

        // Returns null unless the string starts with one of these three prefixes.
        if (!string.startsWith(SystemVariables.VARIABLE_DATASOURCE_PREFIX_DISPLAY)
        		&& !string.startsWith("DATACAPTURE")
        		&& !string.startsWith(SystemVariables.VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY)) {
            return null;
        }
        // The result runs from the '(' itself up to, but not including, the first ')'.
        return string.substring(string.indexOf(OPTION_START_DELIMITER), string.indexOf(OPTION_END_DELIMITER));
    }
	/**
	 * Splits the OptionalReviewers List based on ";" and creates the Optionalreviewers list.
	 * 
	 * @param concatenatedString	The concatenation string to be parsed.
	 * @return OptionalReviewers as a Vector.
	 */
	public static Vector parseOptionalReviewersValues(String concatenatedString) {
		Vector v = new Vector();
		// Empty items between ';' are skipped, and items are not trimmed.
		StringTokenizer token = new StringTokenizer(concatenatedString, ";");
		while (token.hasMoreTokens()) {
			String element = token.nextToken();
			v.addElement(element);
		}
		return v;
	}

	/**
	 * Concatenates the variableName and variableValue with the delimeter  '='.
	 * 
	 * @param varName	The variable name.
	 * @param varValue	The variable value.
	 * @return String The concatenated String.
	 */
	public static String createVariablesPair(String varName, String varValue) {
		StringBuffer pair = new StringBuffer();
		pair.append(varName);
		pair.append("=");
		pair.append(varValue);
		return pair.toString();
	}
	
	/**
	 * Concatenates the OperationVariables using 'delim' as the delimiter.
	 * 
	 * @param pairs	The Map (Object[]) of variables and their values.
	 * @return String The concatenated String.
	 */
	public static String getVariablesValue(Object[] pairs, String delim){
		// Null or empty input gives "" here, unlike the write methods above, which return null.
		if (pairs == null)
			return "";
		
		StringBuffer outStr = null;
		int size = pairs.length;
		if (size <= 0)
			return "";
		
		outStr = new StringBuffer();
		
		for (int index=0; index<size; index++){
			// A null element throws NullPointerException. The delimiter goes only between
			// elements: ["a=1","b=2"] with "|" gives "a=1|b=2".
			outStr.append(pairs[index].toString());

			if (index != size - 1)
				outStr.append(delim);
		}
		return outStr.toString();
	}
	
	/**
	 * Concatenates the OperationVariables using 'delim' as the delimiter.
	 * 
	 * @param values	The Map (Object[]) of variables and their values.
	 * @return String The concatenated String.
	 */
	public static String getStartFinishOPValue(Object[] values, String delim){
		if (values == null)
			return "";
		
		StringBuffer outStr = null;
		int size = values.length;
		if (size <= 0)
			return "";
		
		outStr = new StringBuffer();
		
		for (int index=0; index<size; index++){
			outStr.append(values[index].toString());
			if (index != size - 1)
				outStr.append(delim);
		}
		return outStr.toString();
	}

	/**
	 * Creates the variable with operation name, variable name and it's value.
	 * 
	 * @param Operation, operation name.
	 * @param varName, variable name
	 * @param varValue, variable value
	 * @return String The concatenated String.
	 */
	public static String createEAWFVariable(String Operation, String varName, String varValue) {
		// Builds one segment in the form parseStartFinishOpValues reads, e.g. "set:x=5".
		StringBuffer variable = new StringBuffer();
		variable.append(Operation);
		variable.append(":");
		variable.append(varName);
		variable.append("=");
		variable.append(varValue);
		return variable.toString();
	}
	
	/**
	 * Create the vector of string for the list of reviewers
	 * 
	 * @param reviewerValues (String), which contains the list of reviewers
	 * @return Vector, which contains the list of reviewers
	 */
	public static Vector getReviewOwnersVector(String reviewerValues){
		Vector<String> v = new Vector<String>();
		// Names are trimmed and empty items are skipped: " a , b,," gives [a, b].
		StringTokenizer st = new StringTokenizer(reviewerValues, ",");	
		while(st.hasMoreTokens()){
			String element = st.nextToken();
			v.addElement(element.trim());
		}
		return v;
	}
	
	/**
	 * Create the string for the list of reviewers which will be server for
	 * Table Column's display text.
	 * 
	 * @param reviewerslist (Vector), which contains the list of reviewers
	 * @return String, which contains the list of reviewers
	 */
	public static String getReviewString(Vector reviewerslist){
		StringBuffer reviewerStr = new StringBuffer();
		for (int i=0; i<reviewerslist.size(); i++) {
			reviewerStr.append(reviewerslist.get(i).toString());
			if (i == reviewerslist.size()-1)
				break;
			// A ", " separator is used for display, so the result is not meant to be split back by
			// the ',' parsers.
			reviewerStr.append(", ");
		}
		return reviewerStr.toString();
	}
	
	/**
	 * Create the string for the list of sharedBy users or groups
	 * @param sharedByUsersOrGroupslist (List), which contains the list of sharedByUsersOrGroups
	 * @return String, which contains the list of sharedByUsersOrGroups
	 */
	public static String getSharedByUsersOrGroupsString(List sharedByUsersOrGroupslist){
		StringBuffer sharedByStr = new StringBuffer();
		for (int i=0; i<sharedByUsersOrGroupslist.size(); i++) {
			sharedByStr.append(sharedByUsersOrGroupslist.get(i).toString());
			if (i == sharedByUsersOrGroupslist.size()-1)
				break;
			// No space after the comma, so parseSharedByValues gets back the same names.
			sharedByStr.append(",");
		}
		return sharedByStr.toString();
	}
	
	/**
	 * Concatenates the sharedByList using '|' as the delimiter.
	 * 
	 * @param map of sharedBy's
	 * @return String The concatenated String.
	 */
	public static String writeSharedByValues(Map map) {
		Iterator it = map.entrySet().iterator();
		String usersListString = "";
		String groupsListString = "";
		while (it.hasNext()) {
			// Only the key "Users" is told apart. Every other key is written with the groups
			// string.
			Map.Entry<String, List<Object>> entry = (Map.Entry)it.next();
			String key = entry.getKey();
			if (key.equals("Users")) {
				usersListString = getSharedByUsersOrGroupsString(entry.getValue());
			} else {
				groupsListString = getSharedByUsersOrGroupsString(entry.getValue());
			}
		}
			

		Set keySet = map.keySet();
		Iterator ite = keySet.iterator();
		String concatenatedString = null;

		while (ite.hasNext()) {
			String key = (String) ite.next();
			if (key.equals("Users")) {
				concatenatedString = getTheconcatenatedStringForSharedBy(
						concatenatedString, key, usersListString);
			} else {
				concatenatedString = getTheconcatenatedStringForSharedBy(
						concatenatedString, key, groupsListString);
			}
		}

		// The result is null for an empty map. The ',' join matches the split in
		// parseSharedByValues, e.g. "Users=a,b|Groups=g".
		return concatenatedString;
	}
	
	private static String getTheconcatenatedStringForSharedBy(
			String concatenatedString, String key,
			String usersOrGroupListString) {
		if (concatenatedString != null) {
			concatenatedString += "|" + key + "=" + usersOrGroupListString;
		} else {
			concatenatedString = key
					+ "=" + usersOrGroupListString;
		}
		return concatenatedString;
	}
	
	
	/**
	 * Concatenates the variable name and value with '|' as the delimiter.
	 * 
	 * @param varName, variable name
	 * @param varValue, variable value
	 * @return String The concatenated String.
	 */
	public static String createworkflowVariablesPair(String varName, String varValue) {
		StringBuffer pair = new StringBuffer();
		pair.append(varName);
		// Joined with '|' rather than '=', so the result is two segments to the '|' parsers, not
		// one pair.
		pair.append("|");
		pair.append(varValue);
		return pair.toString();
	}
	
	public static void main(String[] args) {
		NoOfReviewerVariable reviewers = IdentifierParser.parseNoOfReviewers("3|1=rsk_master;2=rsk_editor;3=rsk_admin;4=rsk_author");
		String[] reviewersStr = reviewers.getReviewer();
		for (int i = 0; i < reviewersStr.length; i++) {
		}
	}

}
