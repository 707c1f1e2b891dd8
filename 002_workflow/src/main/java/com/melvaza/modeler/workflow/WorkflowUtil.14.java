package com.melvaza.modeler.workflow;
import com.melvaza.schema.processModel.CGITaskPropertyNameType;
import com.melvaza.schema.processModel.CGITaskPropertyType;
import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.DeployTaskPropertyNameType;
import com.melvaza.schema.processModel.DeployTaskPropertyType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.EMailTaskPropertyNameType;
import com.melvaza.schema.processModel.EMailTaskPropertyType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.ExternalTaskPropertyNameType;
import com.melvaza.schema.processModel.ExternalTaskPropertyType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GroupTaskPropertyNameType;
import com.melvaza.schema.processModel.GroupTaskPropertyType;
import com.melvaza.schema.processModel.GroupTaskType;
import com.melvaza.schema.processModel.LockTaskPropertyNameType;
import com.melvaza.schema.processModel.LockTaskPropertyType;
import com.melvaza.schema.processModel.LockTaskType;
import com.melvaza.schema.processModel.MetadataTaskPropertyNameType;
import com.melvaza.schema.processModel.MetadataTaskPropertyType;
import com.melvaza.schema.processModel.MetadataTaskType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyNameType;
import com.melvaza.schema.processModel.NestedWorkflowTaskPropertyType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;
import com.melvaza.schema.processModel.ReviewTaskPropertyNameType;
import com.melvaza.schema.processModel.ReviewTaskPropertyType;
import com.melvaza.schema.processModel.ReviewTaskType;
import com.melvaza.schema.processModel.StartType;
import com.melvaza.schema.processModel.SubmitTaskPropertyNameType;
import com.melvaza.schema.processModel.SubmitTaskPropertyType;
import com.melvaza.schema.processModel.SubmitTaskType;
import com.melvaza.schema.processModel.URLTaskPropertyNameType;
import com.melvaza.schema.processModel.URLTaskPropertyType;
import com.melvaza.schema.processModel.URLTaskType;
import com.melvaza.schema.processModel.UpdateTaskPropertyNameType;
import com.melvaza.schema.processModel.UpdateTaskPropertyType;
import com.melvaza.schema.processModel.UpdateTaskType;
import com.melvaza.schema.processModel.UserTaskPropertyNameType;
import com.melvaza.schema.processModel.UserTaskPropertyType;
import com.melvaza.schema.processModel.UserTaskType;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers over a process-model diagram. The class holds no state apart from the logger.
 */
public class WorkflowUtil {

	private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class);


    // Removes the given files from the FILES property of every task connected directly to a start task.
    private static void removeFilesFromTask (DiagramDocument.Diagram m_modelRoot, List newFilesList) {

    	// Only tasks one flow away from a start task are changed. Tasks further down the diagram
    	// keep their FILES value.
    	StartType[] m_startType = getAllStartTasks(m_modelRoot);

    	for (int i=0; i<m_startType.length; i++) {
    		StartType startTask = m_startType[i];
    		String startTaskId = startTask.getId();

    		FlowType[] flowArr = getAllFlows(m_modelRoot);

    		for (int j=0; j < flowArr.length; j++) {
    			FlowType flow = flowArr[j];
    			// Every flow needs a non-null from, or this call throws. A task reached by two
    			// flows, or from two start tasks, goes through removal once per flow.
    			if (flow.getFrom().equals(startTaskId)){
    				String startConnectedTo = flow.getTo();
    				// A target id with no match, or a task kind not listed below, fails every
    				// instanceof test. Such a task is left as it was.
    				Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);
					if (taskObj instanceof UserTaskType) {
						// The isDebugEnabled guards keep the message concatenation from running
						// when debug logging is off.
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("inside usertask for removeing files of removeFilesFromTask method");
						}
						UserTaskType task = (UserTaskType)taskObj;
	    				UserTaskPropertyType[] props = task.getPropertyArray();
	    				UserTaskPropertyType fileProp = null;
			    		String files = null;
						// The loop has no break. If a task has several FILES properties, the last
						// one wins and only that one is rewritten.
						for (int k=0; k < props.length; k++) {
							UserTaskPropertyType prop = props[k];
							if (prop.getName().equals(UserTaskPropertyNameType.FILES)) {

 								files = prop.getStringValue();
 								if(LOGGER.isDebugEnabled()){
   			    					LOGGER.debug("printing the files string in removeFilesFromTask:"+ files);
   			    				}
 								fileProp = prop;
							}
						}
						if(LOGGER.isDebugEnabled()){
 							LOGGER.debug("printing files string value for usertask in removeFilesFromTask method:" + files);
 						}
						// With no FILES value the list stays empty. That empty list is still
						// written below, so a task without a FILES property may gain one.
						List finalFileList = new ArrayList();
						// User and review tasks skip parsing for an empty string. The other task
						// kinds below only check for null and pass "" on to the parser.
						if (files != null && files.length() > 0) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if(LOGGER.isDebugEnabled()){
   			    			LOGGER.debug("Final File List in removeFilesFromTask method = " + finalFileList);
   			    		}
						// If writeWFMFilesValues returns null, the stored value is left as it was.
						// In the else branch, no property is added.
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		    if(LOGGER.isDebugEnabled()){
    	   			    			LOGGER.debug("File Con in removeFilesFromTask method = " + filesStr);
    	   			    		}
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(LOGGER.isDebugEnabled()){
   			    				LOGGER.debug("printing final filesStr value in removeFilesFromTask method= " + filesStr);
   			    			}
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(UserTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
	   			    				LOGGER.debug("File Con = " + filesStr);
	   			    			}
							}
						}
					}
					else if (taskObj instanceof ReviewTaskType) {
						ReviewTaskType task = (ReviewTaskType) taskObj;
	    				ReviewTaskPropertyType[] props = task.getPropertyArray();
	    				ReviewTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							ReviewTaskPropertyType prop = props[k];
							if (prop.getName().equals(ReviewTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						// Same steps as the user task branch, with the review task property types.
						List finalFileList = new ArrayList();
						if (files != null && files.length() > 0) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if(LOGGER.isDebugEnabled()){
							LOGGER.debug("Final File List = " + finalFileList);
		    			}						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
    			    				LOGGER.debug("File Con = " + filesStr);
    			    			}
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(ReviewTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
    			    			if(LOGGER.isDebugEnabled()){
	   			    				LOGGER.debug("File Con = " + filesStr);
	   			    			}
							}
						}
					}

					else if (taskObj instanceof SubmitTaskType) {
						// From here on, each branch repeats the same steps with its own property
						// and name types. These branches guard only against null, not against an
						// empty string.
						SubmitTaskType task = (SubmitTaskType) taskObj;
	    				SubmitTaskPropertyType[] props = task.getPropertyArray();
	    				SubmitTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							SubmitTaskPropertyType prop = props[k];
							if (prop.getName().equals(SubmitTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						// An empty FILES string passes this check and is parsed. Only a missing
						// property keeps the list empty.
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(SubmitTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof UpdateTaskType) {
						UpdateTaskType task = (UpdateTaskType) taskObj;
	    				UpdateTaskPropertyType[] props = task.getPropertyArray();
	    				UpdateTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							UpdateTaskPropertyType prop = props[k];
							if (prop.getName().equals(UpdateTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(UpdateTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof ExternalTaskType) {
						ExternalTaskType task = (ExternalTaskType) taskObj;
	    				ExternalTaskPropertyType[] props = task.getPropertyArray();
	    				ExternalTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							ExternalTaskPropertyType prop = props[k];
							if (prop.getName().equals(ExternalTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(ExternalTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof DeployTaskType) {
						DeployTaskType task = (DeployTaskType) taskObj;
	    				DeployTaskPropertyType[] props = task.getPropertyArray();
	    				DeployTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							DeployTaskPropertyType prop = props[k];
							if (prop.getName().equals(DeployTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(DeployTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof EmailTaskType) {
						EmailTaskType task = (EmailTaskType) taskObj;
	    				EMailTaskPropertyType[] props = task.getPropertyArray();
	    				EMailTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							EMailTaskPropertyType prop = props[k];
							if (prop.getName().equals(EMailTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(EMailTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof URLTaskType) {
						URLTaskType task = (URLTaskType) taskObj;
	    				URLTaskPropertyType[] props = task.getPropertyArray();
	    				URLTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							URLTaskPropertyType prop = props[k];
							if (prop.getName().equals(URLTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(URLTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof CGITaskType) {
						CGITaskType task = (CGITaskType) taskObj;
	    				CGITaskPropertyType[] props = task.getPropertyArray();
	    				CGITaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							CGITaskPropertyType prop = props[k];
							if (prop.getName().equals(CGITaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(CGITaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof MetadataTaskType) {
						MetadataTaskType task = (MetadataTaskType) taskObj;
	    				MetadataTaskPropertyType[] props = task.getPropertyArray();
	    				MetadataTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							MetadataTaskPropertyType prop = props[k];
							if (prop.getName().equals(MetadataTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(MetadataTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof GroupTaskType) {
						GroupTaskType task = (GroupTaskType) taskObj;
	    				GroupTaskPropertyType[] props = task.getPropertyArray();
	    				GroupTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							GroupTaskPropertyType prop = props[k];
							if (prop.getName().equals(GroupTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(GroupTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof LockTaskType) {
						LockTaskType task = (LockTaskType) taskObj;
	    				LockTaskPropertyType[] props = task.getPropertyArray();
	    				LockTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							LockTaskPropertyType prop = props[k];
							if (prop.getName().equals(LockTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(LockTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}

					else if (taskObj instanceof NestedWorkflowTaskType) {
						NestedWorkflowTaskType task = (NestedWorkflowTaskType) taskObj;
	    				NestedWorkflowTaskPropertyType[] props = task.getPropertyArray();
	    				NestedWorkflowTaskPropertyType fileProp = null;
			    		String files = null;
						for (int k=0; k < props.length; k++) {
							NestedWorkflowTaskPropertyType prop = props[k];
							if (prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)) {
								files = prop.getStringValue();
								fileProp = prop;
							}
						}
						List finalFileList = new ArrayList();
						if (files != null) {
							List originalFilesList = parseWFMFilesValues(files);

							finalFileList = removeWFMFilesLists(originalFilesList, newFilesList);
						}
						if (fileProp != null) {
							String filesStr = writeWFMFilesValues (finalFileList);
    			    		if(filesStr!=null)
    			    		{
    			    			fileProp.setStringValue(filesStr);
    			    		}
						}
						else {
							String filesStr = writeWFMFilesValues (finalFileList);
							if(filesStr!=null)
							{
								fileProp = task.addNewProperty();
								fileProp.setName(NestedWorkflowTaskPropertyNameType.FILES);
    			    			fileProp.setStringValue(filesStr);
							}
						}
					}
    			}
    		}
    	}
    }

    // Splits "path;comment|path;comment" into WFMFile entries; the comment part is optional.
    private static List<WFMFile> parseFilesValuesToArray (String concatenatedString) {
    	// The list is returned even when parsing fails part way. It then holds the entries read
    	// before the failure.
    	List<WFMFile> list = new ArrayList<WFMFile>();
    	if (concatenatedString != null) {
    		try {
    			// StringTokenizer drops empty tokens. "a||b" gives two entries, and a leading or
    			// trailing "|" adds none.
    			StringTokenizer token = new StringTokenizer (concatenatedString, "|");
				while (token.hasMoreTokens()) {
					String subString = token.nextToken();
					// For example, "a.txt;first|b.txt" yields (a.txt, first) and (b.txt, null).
					// Text after a second ";" in one entry is dropped. So neither a path nor a
					// comment can hold ";" or "|".
					StringTokenizer fileToken = new StringTokenizer (subString, ";");
					// A segment made only of ";" characters throws NoSuchElementException here,
					// and the catch below ends parsing. In a segment like ";note" the leading ";"
					// is skipped, so "note" becomes the path and the comment stays null.
					String filePath = fileToken.nextToken();
					String fileComment = null;
					if (fileToken.hasMoreTokens()) {
						fileComment = fileToken.nextToken();
					}
					list.add(new WFMFile (filePath, fileComment));
				}
    		}
    		catch (Exception e) {
    			// The exception is printed to standard error and swallowed. Callers cannot tell a
    			// partial result from a full one.
    			e.printStackTrace();
    		}
    	}

    	// The result is never null. It is empty for null or empty input.
    	return list;
    }
}
