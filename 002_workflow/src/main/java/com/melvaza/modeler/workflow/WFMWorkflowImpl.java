/*
 * Wraps a process-model XML document parsed with XmlBeans and exposes it through the WFMWorkflow
 * interface. Properties, variables, attached files, start and end events, gateways and tasks are
 * all read from and written to the parsed Diagram root held in m_modelRoot, mostly by delegating
 * to WorkflowUtil. The constructor must succeed first, because it parses and validates the content
 * and sets that root. toXmlString serializes the same document afterwards, so every change made
 * through the setters and file methods shows up in its output. A shared params map travels with
 * every call: its IW_PROCESS entry selects pre-process or post-process handling of file paths, and
 * $IW_WORKAREA decides which files are accepted.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.DummyTaskType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.GatewayType;
import com.melvaza.schema.processModel.GroupTaskType;
import com.melvaza.schema.processModel.LockTaskType;
import com.melvaza.schema.processModel.MetadataTaskType;
import com.melvaza.schema.processModel.ModelPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;
import com.melvaza.schema.processModel.ReviewTaskType;
import com.melvaza.schema.processModel.StartType;
import com.melvaza.schema.processModel.SubProcessType;
import com.melvaza.schema.processModel.SubmitTaskType;
import com.melvaza.schema.processModel.URLTaskType;
import com.melvaza.schema.processModel.UpdateTaskType;
import com.melvaza.schema.processModel.UserTaskType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * 
 * @see WFMWorkflow
 */
@SuppressWarnings("unchecked")
public class WFMWorkflowImpl implements WFMWorkflow {

    /**
     * Parameters passed to every WorkflowUtil call and task wrapper. The constructor replaces the
     * synchronized map created here with the caller's map, so that map is what the methods use and
     * what getParams returns.
     */
    private Map<String, String> params = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Root Diagram element of m_model. It is set only when validation succeeds, and the accessors
     * and mutators below all read it, so an instance is usable only after a successful
     * constructor.
     */
    private DiagramDocument.Diagram m_modelRoot = null;
	
	/**
	 * The whole parsed document. toXmlString serializes it, so edits made through m_modelRoot
	 * appear in its output.
	 */
	DiagramDocument m_model = null ;
	
	/**
	 * Serialization options handed to xmlText. No method of this class assigns them, so
	 * toXmlString passes this field as null.
	 */
	XmlOptions xmlOptions = null;
	private static final Log LOGGER = LogFactory.getLog(WFMWorkflowImpl.class);
	
    /**
     *WFMWorkflowImpl constructor initializes the 'm_modelRoot' variable
     */
     protected WFMWorkflowImpl(String content, Map<String, String> params, String typeOfProcess) throws XmlException, IOException
     {
 
    	 // Keeps the caller's map itself rather than a copy, and the next line writes IW_PROCESS
    	 // into it. The caller therefore sees that entry, and later changes made by either side
    	 // are shared.
    	 this.params = params;
        	params.put("IW_PROCESS", typeOfProcess);
        	// The content is turned into UTF-8 bytes and the load options declare UTF-8, so
        	// decoding matches the encoding used here; ignorable whitespace is stripped while
        	// loading.
        	ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("UTF-8"));
        	XmlOptions loadOptions = new XmlOptions();
        	loadOptions.setLoadStripWhitespace();
        	loadOptions.setCharacterEncoding("UTF-8");
        	loadOptions.setLoadStripWhitespace();
        	this.m_model =DiagramDocument.Factory.parse(bais,loadOptions);
        
			// Schema validation controls whether the root is set. On success, the document's
			// declared encoding and XML version are fixed and m_modelRoot is assigned. On failure,
			// an XmlException carrying a bundle message is thrown and no instance is produced.
			if(this.m_model.validate()) {
     			this.m_model.documentProperties().setEncoding("UTF-8");
     			this.m_model.documentProperties().setVersion("1.0");
     			this.m_modelRoot = m_model.getDiagram();   
     		}else {
     			throw new XmlException(Bundle.getString("WFMWorkflow.xml"));
     		}
 
     }


    /**
     * <p>
     * Adds a file information to the Task object.
     * </p>
     * <p>
     *
     * @param file An object of type WFMFile.
     *
     * @throws  WFMException
     * 		Condition where the file is already attached to the workflow.
     *
     * @see WFMWorkflow#addFile(WFMFile)
     *
     *
     */

	public void addFile(WFMFile file) throws WFMException {
	
		// Merges one file into the task's file list, which the model keeps as a single
		// concatenated string. The file is handled only if it is non-null and its path starts with
		// the $IW_WORKAREA parameter, so that key must be present; any other file is ignored
		// without an error. In pre-process mode (IW_PROCESS equals PreProcessorCommand) the file
		// is stored as given; otherwise getRelativePath first converts it against the workarea.
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Inside addFile method of workflowapi");
			LOGGER.debug("params:"+params);
		}
		
		if (file != null && file instanceof WFMFile && (file.getFilePath().startsWith(params.get("$IW_WORKAREA")))) {
			
			// Existing attachments as stored in the model. A null or blank value means nothing is
			// attached yet, which selects the simpler branch below where no duplicate check is
			// needed.
			String concatenatedFileString = WorkflowUtil.getTheFilesFromModel(m_modelRoot);
			List<WFMFile> filesList = new ArrayList<WFMFile>();
			if (concatenatedFileString == null || concatenatedFileString.trim().length() == 0) {
				// Pre-process mode: the new file, unchanged, becomes the whole list.
				if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside addFile method of workflowapi performing pre-process operation with no files attached in TS");
					}
					List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
					finalFilesList.add(file);
					concatenatedFileString = WorkflowUtil.writeWFMFilesValues(finalFilesList);
					WorkflowUtil.addFilesToTask(m_modelRoot, concatenatedFileString);
				}
				else {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside addFile method of workflowapi performing post-process operation with no files attached in TS");
					}
					// Post-process mode: the stored entry is the workarea-relative form of the
					// file. The duplicate check in the other branch compares stored entries
					// against this same relative form.
					String workArea = params.get("$IW_WORKAREA");
					String filePath = file.getFilePath();
					WFMFile userFile = WorkflowUtil.getRelativePath(workArea,filePath,file);
					List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
					finalFilesList.add(userFile);
					concatenatedFileString = WorkflowUtil.writeWFMFilesValues(finalFilesList);
					WorkflowUtil.addFilesToTask(m_modelRoot, concatenatedFileString);
				}
			}
			else {
				// Rebuilds the list as every existing entry followed by the new file. An existing
				// entry equal to the new file (by WFMFile.equals) throws DUPLICATE_FILE before
				// anything is written, so the model stays unchanged.
				filesList = WorkflowUtil.parseWFMFilesValues(concatenatedFileString);
				List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
				WFMFile userFile=null;
				for (Iterator iter = filesList.iterator(); iter.hasNext();) {
					WFMFile wfmFile = (WFMFile) iter.next();
					// In pre-process mode this block only logs. In post-process mode userFile is
					// recomputed from the same inputs on every pass, so it holds the same relative
					// file each time.
					if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("Inside addFile method of workflowapi performing pre-process operation");
						}						
					}
					else {
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("Inside addFile method of workflowapi performing post-process operation");
						}
						String workArea = params.get("$IW_WORKAREA");
						String filePath = file.getFilePath();
						userFile = WorkflowUtil.getRelativePath(workArea,filePath,file);
					}
					if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
						if (!wfmFile.equals(file)) {
							finalFilesList.add(wfmFile);
							// Rebuilt on each pass from all entries kept so far plus the new file,
							// so after the last entry it holds the full list. Example: existing
							// entries a and b with new file c give a,c after the first pass and
							// a,b,c after the second.
							concatenatedFileString = WorkflowUtil.getTheconcatenatedStringForWFMFiles(WorkflowUtil.writeWFMFilesValues(finalFilesList), file);
						}
						else {
							String filePath = wfmFile.getFilePath();
							Object[] arguments = { filePath };
							// The message is built from the path of the stored entry that matched.
							String pattern = Bundle.getString("WFMWorkflow.vpath");
							String result = MessageFormat.format(pattern, arguments);
							throw new WFMException(result, ErrorCode.DUPLICATE_FILE);
						}
					}
					else {
						if (!wfmFile.equals(userFile)) {
							finalFilesList.add(wfmFile);
							concatenatedFileString = WorkflowUtil.getTheconcatenatedStringForWFMFiles(WorkflowUtil.writeWFMFilesValues(finalFilesList), userFile);
						}
						else {
							String filePath = wfmFile.getFilePath();
							Object[] arguments = { filePath };
							String pattern = Bundle.getString("WFMWorkflow.vpath");
							String result = MessageFormat.format(pattern, arguments);
							throw new WFMException(result, ErrorCode.DUPLICATE_FILE);
						}
					}
				}
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("concatenatedFileString before adding files in addFile:"+concatenatedFileString);
				}
				// The rebuilt string is written back only after every existing entry has passed
				// the duplicate check.
				WorkflowUtil.addFilesToTask(m_modelRoot, concatenatedFileString);	
			}
		}
	}

	/**
	 * Adds several files with one model write. A null array does nothing, and entries whose path
	 * does not start with $IW_WORKAREA are skipped. If any input clashes with an already attached
	 * file, the whole call fails with DUPLICATE_FILE before anything is written, so no file from
	 * the array is added.
	 */
	public void addFiles(WFMFile[] wfmFileList) throws WFMException {
		
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Inside addFiles method of workflowapi");
			LOGGER.debug("params:"+params);
		}
		
		if (wfmFileList != null) {
			String concatenatedFileString = WorkflowUtil.getTheFilesFromModel(m_modelRoot);
			List<WFMFile> filesList = new ArrayList<WFMFile>();
			if (concatenatedFileString == null || concatenatedFileString.trim().length() == 0) {
				if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside addFiles method of workflowapi performing pre-process operation with no files attached in TS");
					}
					List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
					for (int i = 0; i < wfmFileList.length; i++) {
						// With nothing attached yet, repeated entries in the array are dropped by
						// contains (WFMFile.equals), and the first occurrence keeps its place;
						// this branch raises no duplicate error.
						if ((wfmFileList[i].getFilePath().startsWith(params.get("$IW_WORKAREA"))) && !finalFilesList.contains(wfmFileList[i])) {
							finalFilesList.add(wfmFileList[i]);							
						}
					}
					String finalconcatenatedFileString = WorkflowUtil.writeWFMFilesValues(finalFilesList);
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("finalconcatenatedFileString in addFiles method:"+finalconcatenatedFileString);
						LOGGER.debug("finalFilesList in addFiles method:"+finalFilesList);
					}
					WorkflowUtil.addFilesToTask(m_modelRoot, finalconcatenatedFileString);
				}
				else {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside addFiles method of workflowapi performing post-process operation with no files attached in TS");
					}
					List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
					for (int i = 0; i < wfmFileList.length; i++) {
						if ((wfmFileList[i].getFilePath().startsWith(params.get("$IW_WORKAREA")))) {
							String workArea = params.get("$IW_WORKAREA");
							String filePath = wfmFileList[i].getFilePath();
							// Deduplication here uses the relative form, so two inputs that map to
							// the same relative file collapse into one entry.
							WFMFile userFile = WorkflowUtil.getRelativePath(workArea,filePath,wfmFileList[i]);
							if (!finalFilesList.contains(userFile))
								finalFilesList.add(userFile);
						}
					}
					String finalconcatenatedFileString = WorkflowUtil.writeWFMFilesValues(finalFilesList);
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("finalconcatenatedFileString in addFiles method:"+finalconcatenatedFileString);
						LOGGER.debug("finalFilesList in addFiles method:"+finalFilesList);
					}					
					WorkflowUtil.addFilesToTask(m_modelRoot, finalconcatenatedFileString);
				}
			}
			else {
				// The existing attachments are parsed once, and each accepted input is then
				// checked against all of them.
				filesList = WorkflowUtil.parseWFMFilesValues(concatenatedFileString);
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("concatenatedFileString in addFiles method:"+concatenatedFileString);
					LOGGER.debug("filesList in addFiles method:"+filesList);
				}
				List<WFMFile> originalFilesList = new ArrayList<WFMFile>();
				List<WFMFile> usersFilesList = new ArrayList<WFMFile>();
				WFMFile userFile = null;
				// For each accepted input, the inner loop both checks for a clash and gathers the
				// existing entries into originalFilesList. The contains test keeps each existing
				// entry once, even though it is visited once per input.
				for(int i=0;i<wfmFileList.length;i++){
					if ((wfmFileList[i].getFilePath().startsWith(params.get("$IW_WORKAREA")))) {		
						for (Iterator iter = filesList.iterator(); iter.hasNext();) {
							WFMFile wfmFile = (WFMFile) iter.next();
							if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
								if(LOGGER.isDebugEnabled()){
									LOGGER.debug("Inside addFiles method of workflowapi performing pre-process operation");
								}
								if (!wfmFile.equals(wfmFileList[i])) {
									if(!originalFilesList.contains(wfmFile))
										originalFilesList.add(wfmFile);
								}
								else {
									String filePath = wfmFile.getFilePath();
									Object[] arguments = { filePath };
									String pattern = Bundle.getString("WFMWorkflow.vpath");
									String result = MessageFormat.format(pattern, arguments);
									throw new WFMException(result, ErrorCode.DUPLICATE_FILE);
								}
							}
							else{
								if(LOGGER.isDebugEnabled()){
									LOGGER.debug("Inside addFiles method of workflowapi performing post-process operation");
								}							
								String workArea = params.get("$IW_WORKAREA");
								String filePath = wfmFileList[i].getFilePath();
								userFile = WorkflowUtil.getRelativePath(workArea,filePath,wfmFileList[i]);
								if (!wfmFile.equals(userFile)){						
									if(!originalFilesList.contains(wfmFile))
										originalFilesList.add(wfmFile);
								}
								else {
									// This message uses the input's own path, whereas the
									// pre-process branch uses the stored entry's path.
									Object[] arguments = { filePath };
									String pattern = Bundle.getString("WFMWorkflow.vpath");
									String result = MessageFormat.format(pattern, arguments);
									throw new WFMException(result, ErrorCode.DUPLICATE_FILE);
								}
							}
						}
						// The accepted input is queued after the scan: unchanged in pre-process
						// mode, in relative form in post-process mode. Inputs are not checked
						// against each other here, so a file repeated in the array is queued
						// twice.
						if(params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")){
							usersFilesList.add(wfmFileList[i]);
						}
						else{
							usersFilesList.add(userFile);
						}							
					}			
				}
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("originalFilesList in addFiles method:"+originalFilesList);
					LOGGER.debug("usersFilesList in addFiles method:"+usersFilesList);
				}
				List<WFMFile> finalFilesList = new ArrayList<WFMFile>();
				// Existing entries are copied first and the new ones after them, keeping their
				// order. Example: existing a,b with inputs c,d give a,b,c,d.
				WFMFile[] originalFilesArray = originalFilesList.toArray(new WFMFile[originalFilesList.size()]);
				WFMFile[] userFilesArray = usersFilesList.toArray(new WFMFile[usersFilesList.size()]);
				WFMFile[] finalFilesArray = new WFMFile[originalFilesArray.length+userFilesArray.length];
				for(int i=0;i<originalFilesArray.length;i++){
					finalFilesArray[i] = originalFilesArray[i];
				}
				for(int i=0;i<userFilesArray.length;i++){
					finalFilesArray[i+originalFilesArray.length] = userFilesArray[i];
				}
				for(int i=0;i<finalFilesArray.length;i++){
					finalFilesList.add(finalFilesArray[i]);
				}
				String finalconcatenatedFileString = WorkflowUtil.writeWFMFilesValues(finalFilesList);
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("finalconcatenatedFileString in addFiles method:"+finalconcatenatedFileString);
					LOGGER.debug("finalFilesList in addFiles method:"+finalFilesList);
				}
				// A single write at the end, reached only if every input passed the clash check.
				WorkflowUtil.addFilesToTask(m_modelRoot, finalconcatenatedFileString);
			}
		}
	}
	
    /**
     * <p>
     * Adds variable information to the Task object.
     * </p>
     * <p>
     *
     * @param key Name of the variable. This is of string type.
     * @param value Value of the variable. This is of string type.
     * 
     * @exception InvalidVariableException
	 * 		Condition where at least one variable specified in the workflow is not a valid document variable.
	 * @throws  WFMVariableMismatchException
	 * 		Condition where a variable used in the document is neither a data source variable nor a configuration variable.
	 * @throws  WFMAccessDeniedException
	 * 		Condition where application is not has read/write access to the variable defined.
	 * @see WFMWorkflow#addVariable(String,String)
     *
     *
     */
	public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Stores the value under the VARIABLES property. The VA methods below differ only in using
		// VA_VARIABLES, which keeps the two sets of variables separate in the model.
		WorkflowUtil.addVariableValue(m_modelRoot,ModelPropertyNameType.VARIABLES, key, value,params);
	}
	
    /**
     * <p>
     * Adds variable information to the Task object.
     * </p>
     * <p>
     *
     * @param keyValuePair Pairs of variable name and value.
     * @throws  WFMVariableMismatchException
     * 				Condition where a variable used in the document is neither a data source variable nor a configuration variable.
     * @throws  WFMAccessDeniedException
     * 				Condition where application is not has read/write access to the variable defined.
     * @see WFMWorkflow#addVariables(WFMNameValuePair[])
     *
     *
     */
	public void addVariables(WFMNameValuePair[] keyValuePair) throws  WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addVariablesValue(m_modelRoot,ModelPropertyNameType.VARIABLES, keyValuePair,params);
	}
	
	/**
	 * Same as addVariable, but it writes to the VA_VARIABLES property.
	 */
	public void addVAVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
        WorkflowUtil.addVariableValue(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, key, value,params);
	}
	
	public void addVAVariables(WFMNameValuePair[] keyValuePair) throws WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.addVariablesValue(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, keyValuePair,params);

	}

	/**
	 * @see WFMWorkflow#getBriefDescription()
	 */
	public String getBriefDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
        // The stored text may refer to a configuration or data-source variable. The resolve call
        // turns it into the value that is returned, and the other string getters work the same
        // way.
        String briefDescription = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription,params);
		
	}

	/**
	 * @see WFMWorkflow#getDescription()
	 */
	public String getDescription() throws WFMVariableMismatchException, WFMAccessDeniedException {
		
        String description = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,params);
	}

	/**
	 * @see WFMWorkflow#getDueDate()
	 */
	public Date getDueDate() throws InvalidDueDateFormatException {
		  // The stored due date must consist of three dash-separated tokens: a four-character
		  // year, then a month and a day of at most two characters each. Anything else throws
		  // INVALID_DUEDATE. StringTokenizer skips empty tokens, so a doubled dash yields only two
		  // tokens and fails the count check.
		  String dueDate = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.DUE_DATE);
		  String year ="";
		  String month = "";
		  String day = "";
		  StringTokenizer dueDateTokens = new StringTokenizer(dueDate,"-");
		  if(dueDateTokens.countTokens() != 3){
			  throw new InvalidDueDateFormatException(Bundle.getString("WFMWorkflow.dueDate.improper"), ErrorCode.INVALID_DUEDATE);
		  }
		  // This loop runs exactly once, because three tokens were counted. Each else branch only
		  // pairs a token read with the length check that follows it.
		  while(dueDateTokens.hasMoreTokens()){
		      year = dueDateTokens.nextToken();
		      if(year.length() < 4 || year.length() > 4){
		    	  throw new InvalidDueDateFormatException(Bundle.getString("WFMWorkflow.dueDate.improper"), ErrorCode.INVALID_DUEDATE);
		      }else
		      month = dueDateTokens.nextToken();
		      if(month.length() > 2){
		    	  throw new InvalidDueDateFormatException(Bundle.getString("WFMWorkflow.dueDate.improper"), ErrorCode.INVALID_DUEDATE);
		      }else
		      day = dueDateTokens.nextToken();
		      if(day.length() > 2){
		    	  throw new InvalidDueDateFormatException(Bundle.getString("WFMWorkflow.dueDate.improper"), ErrorCode.INVALID_DUEDATE);
		      }
		  }
		  // Single-digit parts are zero-padded so the text matches yyyy-MM-dd. For example, month
		  // 3 and day 7 become 03 and 07.
		  if(month.length() < 2){
			  month = "0"+month;
		  }
		  if(day.length() < 2){
			  day = "0"+day;
		  }
	      StringBuffer tempDate = new StringBuffer();
		  tempDate.append(year);
		  tempDate.append("-");
		  tempDate.append(month);
		  tempDate.append("-");
		  tempDate.append(day);
		  SimpleDateFormat dueDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		  try {
			// A ParseException, such as one caused by non-digit characters, is reported as the
			// same INVALID_DUEDATE error used by the format checks above.
			return dueDateFormat.parse(tempDate.toString());
		} catch (ParseException e) {
			throw new InvalidDueDateFormatException(Bundle.getString("WFMWorkflow.dueDate.improper"), ErrorCode.INVALID_DUEDATE);
		}
	}

	/**
	 * @see WFMWorkflow#getEndEvent()
	 */
	public WFMEndTask getEndEvent() {
		// Collects end events from the top-level diagram and from its sub-processes into one list,
		// and expects exactly one. With more than one it returns null; with none there is no
		// element at index 0 for the constructor call to read.
		ArrayList<EndType> matchingEnds = new ArrayList<EndType>();
	    EndType[] endTypeArr = m_modelRoot.getEndArray();
	    WorkflowUtil.getAllEndTasks(endTypeArr, matchingEnds);
	    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
	    WorkflowUtil.getAllEndTasks(subProcessType, matchingEnds);
	    EndType[] ends = new EndType[0];
	    ends = matchingEnds.toArray(ends);
	    if(ends != null && ends.length > 1)
	    	return null;
	    return new WFMEndTaskImpl(ends[0], m_modelRoot,params);
	}

	/**
	 * @see WFMWorkflow#getFileComment()
	 */
	public boolean getFileComment() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String fileComment = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.FILE_COMMENTS);
        // parseBoolean returns true only for the text true, in any letter case; a missing, blank
        // or other value gives false.
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(fileComment,params));
	}

	/**
	 * @see WFMWorkflow#getFiles()
	 */
	public WFMFile[] getFiles() {
		return WorkflowUtil.getAttachedFiles(m_modelRoot,params);
	}

	/**
	 * @see WFMWorkflow#getGateways()
	 */
	public WFMGateway[] getGateways() {
		WFMGateway[] allGateWays = new WFMGateway[0];
		// WorkflowUtil collects the gateways and appends WFMGateway wrappers to allGatesList. The
		// zero-length array only supplies the element type for toArray.
		GatewayType[] allgates = WorkflowUtil.getAllGateways(m_modelRoot);
		ArrayList<WFMGateway> allGatesList = new ArrayList<WFMGateway>();
		WorkflowUtil.getThelistofAllWFMGateways(m_modelRoot, allgates, allGatesList,params);
		allGateWays = allGatesList.toArray(allGateWays);
		return allGateWays;
	}

	/**
	 * @see WFMWorkflow#getName()
	 */
	public String getName() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String workflowName = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.NAME);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(workflowName,params);
	}

	/**
	 * @see WFMWorkflow#getOwner()
	 */
	public String getOwner() throws WFMVariableMismatchException, WFMAccessDeniedException {
        String workflowOwner = WorkflowUtil.getModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.OWNER);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(workflowOwner,params);
	}

	/**
	 * @see WFMWorkflow#getPriority()
	 */
	public int getPriority() throws  InvalidPriorityException, WFMVariableMismatchException, WFMAccessDeniedException {
		// Reading, resolving and validating the priority are all done by WorkflowUtil; this method
		// only names the PRIORITY property.
		return WorkflowUtil.getWorkflowPriority(m_modelRoot,ModelPropertyNameType.PRIORITY,params);
	}

	/**
	 * @see WFMWorkflow#getStartEvent()
	 */
	public WFMStartTask getStartEvent() {
		// Same single-event rule as getEndEvent: more than one start event returns null, and none
		// leaves index 0 without an element.
		ArrayList<StartType> matchingStarts = new ArrayList<StartType>();
	    StartType[] startTypeArr = m_modelRoot.getStartArray();
	    WorkflowUtil.getAllStartTasks(startTypeArr, matchingStarts);
	    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
	    WorkflowUtil.getAllStartTasks(subProcessType, matchingStarts);
	    StartType[] starts = new StartType[0];
	    starts = matchingStarts.toArray(starts);
	    if(starts != null && starts.length > 1)
	    	return null;
	    return new WFMStartTaskImpl(starts[0], m_modelRoot,params);
	}

	/**
	 * @see WFMWorkflow#getTasks()
	 */
	public WFMTask[] getTasks() {
		WFMTask[] allTasks = new WFMTask[0];
		ArrayList<WFMTask> allTasksList = new ArrayList<WFMTask>();
		// Top-level tasks come first, then the tasks of every sub-process at any depth. Within
		// each level, tasks are grouped by type in the fixed sequence used by the helpers.
		getTheListOfAllWFMTasks(this.m_modelRoot,allTasksList,params);
		SubProcessType[] subProcessArr = this.m_modelRoot.getSubProcessArray();
		getTheListOfAllWFMTasks(subProcessArr,allTasksList,params);
		allTasks = allTasksList.toArray(allTasks);
		return allTasks;
	}
	
	/* Here we are getting the list of all general tasks */
	private ArrayList<WFMTask> getTheListOfAllWFMTasks(DiagramDocument.Diagram m_modelRoot,ArrayList<WFMTask> allTasksList, Map<String, String> params){
		 // Wraps every task of each supported type found directly in the given diagram, one type
		 // after another. It appends to allTasksList and returns that same list. The parameter
		 // hides the field of the same name, but getTasks passes the field itself, so both refer
		 // to the same root. Every wrapper receives that root and the shared params.
		 UserTaskType[] userTaskArr = m_modelRoot.getUserTaskArray();
		 WFMUserTaskImpl usertask = null;
		 for(int i=0;i<userTaskArr.length;i++){
			 UserTaskType task = userTaskArr[i];
			 usertask = new WFMUserTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(usertask);
		 }
		 
		 CGITaskType[] cgiTaskArr = m_modelRoot.getCGITaskArray();
		 WFMCGITaskImpl cgitask = null;
		 for(int i=0;i<cgiTaskArr.length;i++){
			 CGITaskType task = cgiTaskArr[i];
			 cgitask = new WFMCGITaskImpl(m_modelRoot,task,params);
			 allTasksList.add(cgitask);
		 }
		 
		 DeployTaskType[] deployTaskArr = m_modelRoot.getDeployTaskArray();
	     WFMDeployTaskImpl deploytask = null;
		 for(int i=0;i<deployTaskArr.length;i++){
			 DeployTaskType task = deployTaskArr[i];
			 deploytask = new WFMDeployTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(deploytask);
		 }
		 
		 DummyTaskType[] dummyTaskArr = m_modelRoot.getDummyTaskArray();
		 WFMDummyTaskImpl dummytask = null;
		 for(int i=0;i<dummyTaskArr.length;i++){
			 DummyTaskType task = dummyTaskArr[i];
			 dummytask = new WFMDummyTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(dummytask);
		 }
		 
		 EmailTaskType[] emailTaskArr = m_modelRoot.getEmailTaskArray();
		 WFMEmailTaskImpl emailTask = null;
		 for(int i=0;i<emailTaskArr.length;i++){
			 EmailTaskType task = emailTaskArr[i];
			 emailTask = new WFMEmailTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(emailTask);
		 }
		 
		 ExternalTaskType[] externalTaskArr = m_modelRoot.getExternalTaskArray();
		 WFMExternalTaskImpl externaltask = null;
		 for(int i=0;i<externalTaskArr.length;i++){
			 ExternalTaskType task = externalTaskArr[i];
			 externaltask = new WFMExternalTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(externaltask);
		 }
		 
		 GroupTaskType[] groupTaskArr = m_modelRoot.getGroupTaskArray();
		 WFMGroupTaskImpl groupTask = null;
		 for(int i=0;i<groupTaskArr.length;i++){
			 GroupTaskType task = groupTaskArr[i];
			 groupTask = new WFMGroupTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(groupTask);
		 }
		 
		 LockTaskType[] lockTaskArr = m_modelRoot.getLockTaskArray();
		 WFMLockTaskImpl locktask = null;
		 for(int i=0;i<lockTaskArr.length;i++){
			 LockTaskType task = lockTaskArr[i];
			 locktask = new WFMLockTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(locktask);
		 }
		 
		 MetadataTaskType[] metadataTaskArr = m_modelRoot.getMetadataTaskArray();
		 WFMMetaDataTaskImpl metadatatask = null;
		 for(int i=0;i<metadataTaskArr.length;i++){
			 MetadataTaskType task = metadataTaskArr[i];
			 metadatatask = new WFMMetaDataTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(metadatatask);
		 }
		 
		 // Nested workflow elements are wrapped as tasks here. Sub-process elements are handled by
		 // the array overload instead.
		 NestedWorkflowTaskType[] processTaskArr = m_modelRoot.getNestedWorkflowArray();
		 WFMNestedWorkflowTaskImpl nestedworkflowtask = null;
		 for(int i=0;i<processTaskArr.length;i++){
			 NestedWorkflowTaskType task = processTaskArr[i];
			 nestedworkflowtask = new WFMNestedWorkflowTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(nestedworkflowtask);
		 }
		 
		 ReviewTaskType[] reviewTaskArr = m_modelRoot.getReviewTaskArray();
		 WFMReviewTaskImpl reviewtask = null;
		 for(int i=0;i<reviewTaskArr.length;i++){
			 ReviewTaskType task = reviewTaskArr[i];
			 reviewtask = new WFMReviewTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(reviewtask);
		 }
		 
		 SubmitTaskType[] submitTaskArr = m_modelRoot.getSubmitTaskArray();
		 WFMSubmitTaskImpl submittask = null;
		 for(int i=0;i<submitTaskArr.length;i++){
			 SubmitTaskType task = submitTaskArr[i];
			 submittask = new WFMSubmitTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(submittask);
		 }
		 
		 UpdateTaskType[] updateTaskArr = m_modelRoot.getUpdateTaskArray();
		 WFMUpdateTaskImpl updatetask = null;
		 for(int i=0;i<updateTaskArr.length;i++){
			 UpdateTaskType task = updateTaskArr[i];
			 updatetask = new WFMUpdateTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(updatetask);
		 }
		 
		 URLTaskType[] urlTaskArr = m_modelRoot.getURLTaskArray();
		 WFMURLTaskImpl urltask = null;
		 for(int i=0;i<urlTaskArr.length;i++){
			 URLTaskType task = urlTaskArr[i];
			 urltask = new WFMURLTaskImpl(m_modelRoot,task,params);
			 allTasksList.add(urltask);
		 }		 		 
		 return allTasksList;
	}
		 
	/* Getting the list of all sub-process tasks */
	private ArrayList<WFMTask> getTheListOfAllWFMTasks(SubProcessType[] subProcessArr,ArrayList<WFMTask> allTasksList, Map<String, String> params){
		 // Applies the same per-type wrapping to each sub-process. Every wrapper is given the
		 // field m_modelRoot, the top-level root, not the sub-process it came from.
		 for(int j=0;j<subProcessArr.length;j++){
			 UserTaskType[] userTaskArr = subProcessArr[j].getUserTaskArray();
			 WFMUserTaskImpl usertask = null;
			 for(int i=0;i<userTaskArr.length;i++){
				 UserTaskType task = userTaskArr[i];
				 usertask = new WFMUserTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(usertask);
			 }
			 
			 CGITaskType[] cgiTaskArr = subProcessArr[j].getCGITaskArray();
			 WFMCGITaskImpl cgitask = null;
			 for(int i=0;i<cgiTaskArr.length;i++){
				 CGITaskType task = cgiTaskArr[i];
				 cgitask = new WFMCGITaskImpl(m_modelRoot,task,params);
				 allTasksList.add(cgitask);
			 }
			 
			 DeployTaskType[] deployTaskArr = subProcessArr[j].getDeployTaskArray();
			 WFMDeployTaskImpl deploytask = null;
			 for(int i=0;i<deployTaskArr.length;i++){
				 DeployTaskType task = deployTaskArr[i];
				 deploytask = new WFMDeployTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(deploytask);
			 }
			 
			 DummyTaskType[] dummyTaskArr = subProcessArr[j].getDummyTaskArray();
			 WFMDummyTaskImpl dummytask = null;
			 for(int i=0;i<dummyTaskArr.length;i++){
				 DummyTaskType task = dummyTaskArr[i];
				 dummytask = new WFMDummyTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(dummytask);
			 }
			 
			 EmailTaskType[] emailTaskArr = subProcessArr[j].getEmailTaskArray();
			 WFMEmailTaskImpl emailTask = null;
			 for(int i=0;i<emailTaskArr.length;i++){
				 EmailTaskType task = emailTaskArr[i];
				 emailTask = new WFMEmailTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(emailTask);
			 }
			 
			 ExternalTaskType[] externalTaskArr = subProcessArr[j].getExternalTaskArray();
			 WFMExternalTaskImpl externaltask = null;
			 for(int i=0;i<externalTaskArr.length;i++){
				 ExternalTaskType task = externalTaskArr[i];
				 externaltask = new WFMExternalTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(externaltask);
			 }
			 
			 GroupTaskType[] groupTaskArr = subProcessArr[j].getGroupTaskArray();
			 WFMGroupTaskImpl groupTask = null;
			 for(int i=0;i<groupTaskArr.length;i++){
				 GroupTaskType task = groupTaskArr[i];
				 groupTask = new WFMGroupTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(groupTask);
			 }
			 
			 LockTaskType[] lockTaskArr = subProcessArr[j].getLockTaskArray();
			 WFMLockTaskImpl locktask = null;
			 for(int i=0;i<lockTaskArr.length;i++){
				 LockTaskType task = lockTaskArr[i];
				 locktask = new WFMLockTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(locktask);
			 }
			 
			 MetadataTaskType[] metadataTaskArr = subProcessArr[j].getMetadataTaskArray();
			 WFMMetaDataTaskImpl metadatatask = null;
			 for(int i=0;i<metadataTaskArr.length;i++){
				 MetadataTaskType task = metadataTaskArr[i];
				 metadatatask = new WFMMetaDataTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(metadatatask);
			 }
			 
			 NestedWorkflowTaskType[] processTaskArr = subProcessArr[j].getNestedWorkflowArray();
			 WFMNestedWorkflowTaskImpl nestedworkflowtask = null;
			 for(int i=0;i<processTaskArr.length;i++){
				 NestedWorkflowTaskType task = processTaskArr[i];
				 nestedworkflowtask = new WFMNestedWorkflowTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(nestedworkflowtask);
			 }
			 
			 ReviewTaskType[] reviewTaskArr = subProcessArr[j].getReviewTaskArray();
			 WFMReviewTaskImpl reviewtask = null;
			 for(int i=0;i<reviewTaskArr.length;i++){
				 ReviewTaskType task = reviewTaskArr[i];
				 reviewtask = new WFMReviewTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(reviewtask);
			 }
			 
			 SubmitTaskType[] submitTaskArr = subProcessArr[j].getSubmitTaskArray();
			 WFMSubmitTaskImpl submittask = null;
			 for(int i=0;i<submitTaskArr.length;i++){
				 SubmitTaskType task = submitTaskArr[i];
				 submittask = new WFMSubmitTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(submittask);
			 }
			 
			 UpdateTaskType[] updateTaskArr = subProcessArr[j].getUpdateTaskArray();
			 WFMUpdateTaskImpl updatetask = null;
			 for(int i=0;i<updateTaskArr.length;i++){
				 UpdateTaskType task = updateTaskArr[i];
				 updatetask = new WFMUpdateTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(updatetask);
			 }
			 
			 URLTaskType[] urlTaskArr = subProcessArr[j].getURLTaskArray();
			 WFMURLTaskImpl urltask = null;
			 for(int i=0;i<urlTaskArr.length;i++){
				 URLTaskType task = urlTaskArr[i];
				 urltask = new WFMURLTaskImpl(m_modelRoot,task,params);
				 allTasksList.add(urltask);
			 }
			 	// Recurses into the sub-processes nested inside this one, depth first. An inner
			 	// sub-process's tasks therefore follow its parent's tasks and come before the next
			 	// sibling's. An empty array ends the recursion.
			 	SubProcessType[] subProcessArray = subProcessArr[j].getSubProcessArray();
			 	allTasksList = getTheListOfAllWFMTasks(subProcessArray,allTasksList,params);
		 	}
		 return allTasksList;
	}
	
	/**
	 * @see WFMWorkflow#getVariable(String)
	 */
	public String getVariable(String name) throws  WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		// The VARIABLES and VA_VARIABLES getters share one lookup and differ only in the property
		// name passed.
		return WorkflowUtil.getValueOfVariable(m_modelRoot,ModelPropertyNameType.VARIABLES, name,params);
	}

	/**
	 * @see WFMWorkflow#getVariables()
	 */
	public WFMNameValuePair[] getVariables() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		return WorkflowUtil.getNameValuePairArray(this.m_modelRoot,ModelPropertyNameType.VARIABLES,params);
	}

	/**
	 * @see WFMWorkflow#getVAVariable(String)
	 */
	public String getVAVariable(String name) throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
        return WorkflowUtil.getValueOfVariable(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, name,params);
	}

	/**
	 * @see WFMWorkflow#getVAVariables()
	 */
	public WFMNameValuePair[] getVAVariables() throws  WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException {
		return WorkflowUtil.getNameValuePairArray(this.m_modelRoot,ModelPropertyNameType.VA_VARIABLES,params);
	}

	/**
	 * @see WFMWorkflow#removeFile(WFMFile)
	 */
	public void removeFile(WFMFile file) {
		// Builds a one-file list and hands it to removeFileFromTask. The file is used only if it
		// is non-null and its path starts with $IW_WORKAREA; otherwise the call does nothing. In
		// post-process mode the file is first converted to its relative form, which matches how
		// addFile stores it.
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Inside removeFile of workflowutil");
		}
		String concatenatedFileString = null;
		if (file != null && file instanceof WFMFile && (file.getFilePath().startsWith(params.get("$IW_WORKAREA")))) {
			if(params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")){
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("Inside removeFile method of workflowapi performing pre-process operation");
				}
			}
			else{
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("Inside removeFile method of workflowapi performing post-process operation");
				}
				String workArea = params.get("$IW_WORKAREA");
				String filePath = file.getFilePath();
				file = WorkflowUtil.getRelativePath(workArea,filePath,file);
			}
			// The string starts from null, so it holds only this file. It is parsed straight back
			// into a list because removeFileFromTask takes a list.
			concatenatedFileString = WorkflowUtil.getTheconcatenatedStringForWFMFiles(concatenatedFileString, file);
		    WorkflowUtil.removeFileFromTask(this.m_modelRoot, WorkflowUtil.parseWFMFilesValues(concatenatedFileString));
		}
	}
	
	/**
	 * Removes files through removeFileFromTask, one array element at a time. In post-process mode,
	 * each accepted element of the caller's array is replaced in place by its relative form. The
	 * string accumulates across iterations, so each call passes every accepted file so far.
	 * Example: inputs a and b give removals of [a] and then [a,b].
	 */
	public void removeFiles(WFMFile[] files) {
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Inside removeFiles of workflowutil");
		}
		String concatenatedFileString = null;
		for (int i = 0; i < files.length; i++) {
			if ((files[i].getFilePath().startsWith(params.get("$IW_WORKAREA")))) {
				if (params != null && params.containsKey("IW_PROCESS") && params.get("IW_PROCESS") != null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside removeFiles method of workflowapi performing pre-process operation");
					}
				}
				else {
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug("Inside removeFiles method of workflowapi performing post-process operation");
					}
					String workArea = params.get("$IW_WORKAREA");
					String filePath = files[i].getFilePath();
					files[i] = WorkflowUtil.getRelativePath(workArea,filePath,files[i]);
				}
				concatenatedFileString = WorkflowUtil.getTheconcatenatedStringForWFMFiles(concatenatedFileString, files[i]);
			}
			if(LOGGER.isDebugEnabled()){
				LOGGER.debug("the fileString of the file the user want to remove." + concatenatedFileString);
				LOGGER.debug("Printing m_modelRoot in removeFile method for POSTROCESS_COMMAND of WFMWorkflowImpl before removal:" + m_modelRoot);
			}
			// Runs once per array element inside the loop. This includes elements outside the
			// workarea, which reuse the list built so far.
			WorkflowUtil.removeFileFromTask(this.m_modelRoot, WorkflowUtil.parseWFMFilesValues(concatenatedFileString));
		}
	}

	/**
	 * @see WFMWorkflow#removeVariable(String)
	 */
	public void removeVariable(String key) {
		// Removes the key from the VARIABLES property only; VA variables are removed by
		// removeVAVariable.
		WorkflowUtil.removeCustomVariable(m_modelRoot,ModelPropertyNameType.VARIABLES, key);
	}

	/**
	 * @see WFMWorkflow#removeVAVariable(String)
	 */
	public void removeVAVariable(String key) {
		WorkflowUtil.removeCustomVariable(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, key);
	}

	/**
	 * @see WFMWorkflow#setBriefDescription(String)
	 */
	public void setBriefDescription(String briefDescription) throws WFMAccessDeniedException, WFMVariableMismatchException {
		WorkflowUtil.setModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.BRIEF_DESCRIPTION, briefDescription,params);
	}

	/**
	 * @see WFMWorkflow#setDescription(String)
	 */
	public void setDescription(String description) throws  WFMAccessDeniedException, WFMVariableMismatchException {
        WorkflowUtil.setModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.DESCRIPTION, description,params);
	}

	/**
	 * @see WFMWorkflow#setDueDate(Date)
	 */
	public void setDueDate(Date date) throws WFMAccessDeniedException, WFMVariableMismatchException {
		// Stores the date as yyyy-MM-dd text in the default time zone. The substrings assume a
		// four-digit year and rebuild the same text, which getDueDate later reads back.
		SimpleDateFormat dueDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dueDateFormat.format(date);
		String year = dateString.substring(0,4);
		String month = dateString.substring(5,7);
		String day = dateString.substring(8,10);
		StringBuffer dueDateString = new StringBuffer();
		dueDateString.append(year);
		dueDateString.append("-");
		dueDateString.append(month);
		dueDateString.append("-");
		dueDateString.append(day);
        WorkflowUtil.setModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.DUE_DATE, dueDateString.toString(),params);
	}

	/**
	 * @see WFMWorkflow#setFileComment(boolean)
	 */
	public void setFileComment(boolean fileComment) throws WFMAccessDeniedException, WFMVariableMismatchException {
		// Stored as the text true or false, which getFileComment parses back.
		String flag = Boolean.toString(fileComment);
        WorkflowUtil.setModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.FILE_COMMENTS, flag,params);
	}

	/**
	 * @see WFMWorkflow#setOwner(String)
	 */
	public void setOwner(String owner) throws  InvalidPropertyValueException, WFMAccessDeniedException, WFMVariableMismatchException {
		// A null, empty or whitespace-only owner is rejected with INVALID_OWNER before the model
		// is touched. Any other value is stored untrimmed.
		if(owner == null || owner.trim().length() == 0){
			throw new  InvalidPropertyValueException(Bundle.getString("WFMWorkflow.setOwner"),ErrorCode.INVALID_OWNER);
		}else{
			WorkflowUtil.setModelPropertiesPropertyValue(m_modelRoot,ModelPropertyNameType.OWNER, owner,params);
		}
	}

	/**
	 * @see WFMWorkflow#setPriority(int)
	 */
	public void setPriority(int priority) throws InvalidPriorityException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.setWorkflowPriority(m_modelRoot,ModelPropertyNameType.PRIORITY, priority,params);
	}

	/**
	 * @see WFMWorkflow#toXmlString()
	 */
	public String toXmlString() {
		// Serializes m_model, so the output includes every change made through m_modelRoot since
		// construction.
		return m_model.xmlText(xmlOptions);
	}

	/**
	 * @see WFMWorkflow#updateVariable(String,String)
	 */
	public void updateVariable(String key, String value) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		// Both forms of update delegate to the overloaded updateModelCustomVariable. They differ
		// only in taking a single pair or an array of pairs.
		WorkflowUtil.updateModelCustomVariable(m_modelRoot,ModelPropertyNameType.VARIABLES, key, value,params);
	}

	/**
	 * @see WFMWorkflow#updateVariables(WFMNameValuePair[])
	 */
	public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		WorkflowUtil.updateModelCustomVariable(m_modelRoot,ModelPropertyNameType.VARIABLES, keyValuePair,params);

	}

	/**
	 * @see WFMWorkflow#updateVAVariable(String, String)
	 */
	public void updateVAVariable(String key, String value) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		WorkflowUtil.updateModelCustomVariable(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, key, value,params);
	}

	/**
	 * @see WFMWorkflow#updateVAVariables(WFMNameValuePair[])
	 */
	public void updateVAVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException {
		WorkflowUtil.updateModelCustomVariable(m_modelRoot,ModelPropertyNameType.VA_VARIABLES, keyValuePair,params);

	}


	/**
	 * Returns the live map held since construction, not a copy. Changes made through it affect
	 * later calls on this object.
	 */
	public Map getParams() {
		return params;
	}

	

}
