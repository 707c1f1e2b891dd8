package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.CGITaskType;
import com.melvaza.schema.processModel.DeployTaskType;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.DummyTaskType;
import com.melvaza.schema.processModel.EmailTaskType;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.ExternalTaskType;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GroupTaskType;
import com.melvaza.schema.processModel.LockTaskType;
import com.melvaza.schema.processModel.MetadataTaskType;
import com.melvaza.schema.processModel.NestedWorkflowTaskType;
import com.melvaza.schema.processModel.ReviewTaskType;
import com.melvaza.schema.processModel.SubProcessType;
import com.melvaza.schema.processModel.SubmitTaskType;
import com.melvaza.schema.processModel.URLTaskType;
import com.melvaza.schema.processModel.UpdateTaskType;
import com.melvaza.schema.processModel.UserTaskType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowUtil {

	private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class);

	/**
	 * Collects flows depth-first: the flows of each subprocess, then those of its nested
	 * subprocesses. Results are appended to matchingFlows, which is not cleared first.
	 */
	private static void getAllFlows(SubProcessType[] subProcesses, List matchingFlows)
	{
		for (int i = 0; i < subProcesses.length; i++) {
			getAllFlows(subProcesses[i].getFlowArray(), matchingFlows);
			getAllFlows(subProcesses[i].getSubProcessArray(), matchingFlows);
		}
	}

	/**
	 * Appends in array order; an empty array adds nothing.
	 */
	private static void getAllFlows(FlowType[] flows, List matchingFlows)
	{
		for (int i = 0; i < flows.length; i++) {
			FlowType task = flows[i];
			matchingFlows.add(task);
		}
	}

	/**
	 * Searches the top-level task arrays in the fixed order below and returns the first task whose
	 * id matches. If ids repeat across task types, this order decides which one is returned. A
	 * task with a null id throws here. The result is an Object, so callers must check its type;
	 * null means no match anywhere in the diagram.
	 */
	private static Object getMatchingTask(String checkTaskId,
			DiagramDocument.Diagram diagram) {

		// loop over all diagram user tasks and get the matching task
		UserTaskType[] userTasks = diagram.getUserTaskArray();
		for (int i = 0; i < userTasks.length; i++) {
			UserTaskType task = userTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		CGITaskType[] cgiTasks = diagram.getCGITaskArray();
		for (int i = 0; i < cgiTasks.length; i++) {
			CGITaskType task = cgiTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		DeployTaskType[] deployTasks = diagram.getDeployTaskArray();
		for (int i = 0; i < deployTasks.length; i++) {
			DeployTaskType task = deployTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		DummyTaskType[] dummyTasks = diagram.getDummyTaskArray();
		for (int i = 0; i < dummyTasks.length; i++) {
			DummyTaskType task = dummyTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		EmailTaskType[] emailTasks = diagram.getEmailTaskArray();
		for (int i = 0; i < emailTasks.length; i++) {
			EmailTaskType task = emailTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		EndType[] endTasks = diagram.getEndArray();
		for (int i = 0; i < endTasks.length; i++) {
			EndType task = endTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		ExternalTaskType[] externalTasks = diagram.getExternalTaskArray();
		for (int i = 0; i < externalTasks.length; i++) {
			ExternalTaskType task = externalTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		GroupTaskType[] groupTasks = diagram.getGroupTaskArray();
		for (int i = 0; i < groupTasks.length; i++) {
			GroupTaskType task = groupTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		LockTaskType[] lockTasks = diagram.getLockTaskArray();
		for (int i = 0; i < lockTasks.length; i++) {
			LockTaskType task = lockTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		MetadataTaskType[] metadataTasks = diagram.getMetadataTaskArray();
		for (int i = 0; i < metadataTasks.length; i++) {
			MetadataTaskType task = metadataTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		NestedWorkflowTaskType[] processTasks = diagram.getNestedWorkflowArray();
		for (int i = 0; i < processTasks.length; i++) {
			NestedWorkflowTaskType task = processTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		ReviewTaskType[] reviewTasks = diagram.getReviewTaskArray();
		for (int i = 0; i < reviewTasks.length; i++) {
			ReviewTaskType task = reviewTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		SubmitTaskType[] submitTasks = diagram.getSubmitTaskArray();
		for (int i = 0; i < submitTasks.length; i++) {
			SubmitTaskType task = submitTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		UpdateTaskType[] updateTasks = diagram.getUpdateTaskArray();
		for (int i = 0; i < updateTasks.length; i++) {
			UpdateTaskType task = updateTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		URLTaskType[] urlTasks = diagram.getURLTaskArray();
		for (int i = 0; i < urlTasks.length; i++) {
			URLTaskType task = urlTasks[i];

			if (task.getId().equals(checkTaskId)) {
				return task;
			}
		}

		// Now we need to loop through subprocess tasks to look for the task we
		// need
		SubProcessType[] subProcesses = diagram.getSubProcessArray();
		// Reached only when no top-level task matches, so top-level tasks always win over tasks
		// inside subprocesses.
		return getMatchingTask(checkTaskId, subProcesses);

	}


	/**
	 * Depth-first: all tasks of one subprocess are checked, then its nested subprocesses, before
	 * the next sibling. An empty array returns null.
	 */
	private static Object getMatchingTask(String checkTaskId, SubProcessType[] subProcesses) {
        int j = 0;
        SubProcessType subProcess;
        while (j < subProcesses.length) {
            subProcess = subProcesses[j];

            UserTaskType[] userTasks = subProcess.getUserTaskArray();
            for (int i = 0; i < userTasks.length; i++) {
                UserTaskType task = userTasks[i];

                if (task.getId().equals(checkTaskId)) {
                   return task;
                }
            }

            CGITaskType[] cgiTasks = subProcess.getCGITaskArray();
            for (int i = 0; i < cgiTasks.length; i++) {
                CGITaskType task = cgiTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            DeployTaskType[] deployTasks = subProcess.getDeployTaskArray();
            for (int i = 0; i < deployTasks.length; i++) {
                DeployTaskType task = deployTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            DummyTaskType[] dummyTasks = subProcess.getDummyTaskArray();
            for (int i = 0; i < dummyTasks.length; i++) {
                DummyTaskType task = dummyTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            EmailTaskType[] emailTasks = subProcess.getEmailTaskArray();
            for (int i = 0; i < emailTasks.length; i++) {
                EmailTaskType task = emailTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            EndType[] endTasks = subProcess.getEndArray();
            for (int i = 0; i < endTasks.length; i++) {
                EndType task = endTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            ExternalTaskType[] externalTasks = subProcess.getExternalTaskArray();
            for (int i = 0; i < externalTasks.length; i++) {
                ExternalTaskType task = externalTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            GroupTaskType[] groupTasks = subProcess.getGroupTaskArray();
            for (int i = 0; i < groupTasks.length; i++) {
                GroupTaskType task = groupTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            LockTaskType[] lockTasks = subProcess.getLockTaskArray();
            for (int i = 0; i < lockTasks.length; i++) {
                LockTaskType task = lockTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            MetadataTaskType[] metadataTasks = subProcess.getMetadataTaskArray();
            for (int i = 0; i < metadataTasks.length; i++) {
                MetadataTaskType task = metadataTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            NestedWorkflowTaskType[] processTasks = subProcess.getNestedWorkflowArray();
            for (int i = 0; i < processTasks.length; i++) {
                NestedWorkflowTaskType task = processTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            ReviewTaskType[] reviewTasks = subProcess.getReviewTaskArray();
            for (int i = 0; i < reviewTasks.length; i++) {
                ReviewTaskType task = reviewTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            SubmitTaskType[] submitTasks = subProcess.getSubmitTaskArray();
            for (int i = 0; i < submitTasks.length; i++) {
                SubmitTaskType task = submitTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            UpdateTaskType[] updateTasks = subProcess.getUpdateTaskArray();
            for (int i = 0; i < updateTasks.length; i++) {
                UpdateTaskType task = updateTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            URLTaskType[] urlTasks = subProcess.getURLTaskArray();
            for (int i = 0; i < urlTasks.length; i++) {
                URLTaskType task = urlTasks[i];

                if (task.getId().equals(checkTaskId)) {
                    return task;
                }
            }

            // Now we need to loop through any subprocesses of the subprocess
            // to look for the task we're interested in
            SubProcessType[] subProcesses2 = subProcess.getSubProcessArray();
            Object nestedTask = getMatchingTask(checkTaskId, subProcesses2);
            // A null from the nested search means not found there, so the loop moves on to the
            // next sibling instead of returning.
            if (nestedTask != null) {
                return nestedTask;
            }
            j++;
        }
        return null;
	}

	/**
	 * Delegates to removeFilesFromTask with the same list.
	 */
	protected static void removeFileFromTask(DiagramDocument.Diagram diagram, List<WFMFile> theFiles) {
		removeFilesFromTask(diagram, theFiles);
	}

	  /**
	   * Merges by file path into originalFileList itself, which is mutated and returned. If either
	   * list is null, a new empty list is returned and the other list is neither returned nor
	   * changed.
	   */
	  private static List addWFMFilesLists(List originalFileList, List newFileList) {
	        if (originalFileList != null && newFileList != null) {
	            Iterator newFileIte = newFileList.iterator();
	            List tempList = new ArrayList();
	            while (newFileIte.hasNext()) {
	                WFMFile newFile = (WFMFile)newFileIte.next();
	                Iterator originalFileIte = originalFileList.iterator();
	                boolean found = false;
	                while (originalFileIte.hasNext()) {
	                    WFMFile originalFile = (WFMFile)originalFileIte.next();
	                    // Every original entry with the same path gets the new comment; a null new
	                    // comment leaves the existing one unchanged.
	                    if (newFile.getFilePath().equals(originalFile.getFilePath())) {
	                        found = true;
	                        if (newFile.getFileComment() != null) {
	                            originalFile.setFileComment(newFile.getFileComment());
	                        }
	                    }
	                }
	                // only files not yet in the original list are added
	                if (!found) {
	                    // Additions are collected first and appended after the loop, so
	                    // originalFileList is not modified while it is being iterated. Two new
	                    // files with the same path that are both absent from the original are both
	                    // added.
	                    tempList.add(newFile);
	                }
	            }
	            originalFileList.addAll(tempList);
	            return originalFileList;
	        } else {
	            return new ArrayList(0);
	        }
	    }

	    /**
	     * Unlike the add variant, entries are matched with WFMFile.equals rather than by path. The
	     * original list is mutated and returned, and a null on either side gives a new empty list.
	     */
	    private static List removeWFMFilesLists(List originalFileList, List newFileList) {
	    	
	    	if(LOGGER.isDebugEnabled()){
	    		LOGGER.debug("originalFileList in removeWFMFilesLists of workflowutil:"+originalFileList);
	    		LOGGER.debug("newFileList in removeWFMFilesLists of workflowutil:"+newFileList);
	    	}

	        
	    	if (originalFileList != null && newFileList != null) {
	            Iterator newFileIte = newFileList.iterator();
	            List tempList = new ArrayList();
	            while (newFileIte.hasNext()) {
	                WFMFile newFile = (WFMFile)newFileIte.next();
	                Iterator originalFileIte = originalFileList.iterator();
	                while (originalFileIte.hasNext()) {
	                    WFMFile originalFile = (WFMFile)originalFileIte.next();
	                    
	                    if(LOGGER.isDebugEnabled()){
	                    	LOGGER.debug("originalFileList in workflowutil removeWFMFilesLists before removing the user file:"+ originalFileList.toArray());
	                    	LOGGER.debug("originalFile file path in workflowutil removeWFMFilesLists:"+ originalFile.getFilePath());
	                    	LOGGER.debug("newFile file path in workflowutil removeWFMFilesLists:"+ newFile.getFilePath());
	                    }
	                    
	                    
	                    if (newFile.equals(originalFile)) {
			                        tempList.add(newFile);
			                    }
	                    }
	                }
	            
	            // Removal is deferred to here so the iterators above are not invalidated.
	            // removeAll drops every original entry equal to a collected one, including
	            // repeats.
	            originalFileList.removeAll(tempList);
	            
	            if(LOGGER.isDebugEnabled()){
	            	LOGGER.debug("originalFileList in workflowutil removeWFMFilesLists after removing the user file:"+ originalFileList.toArray());
	            }
	            
	            return originalFileList;
	        } else {
	        	
	        	if(LOGGER.isDebugEnabled()){
	        		LOGGER.debug("empty list is returning in workflowutil removeWFMFilesLists method :"+ originalFileList);
	            }
	        	
	            return new ArrayList(0);
	        }
	    }

	    /**
	     * Parses entries of the form "path=comment;..." separated by "|", for example
	     * "a.txt=first;|b.txt;" gives (a.txt, "first") and (b.txt, ""). Only the text before the
	     * first ";" of each entry is read, and only the first two "="-separated tokens.
	     * StringTokenizer skips empty tokens, so "||" yields no entry and "=x" yields path "x".
	     * Any exception, including a null input, is printed and the entries parsed so far are
	     * returned, so this never returns null.
	     */
	    protected static List parseWFMFilesValues(String concatenatedString) {
	        List list = new ArrayList();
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
	                        }

	                        WFMFile file = new WFMFile(filePath, fileComment);
	                        list.add(file);
	                    } else {
	                        // Reached only when the segment holds nothing but "=" characters. The
	                        // whole segment becomes the path and the comment is null, unlike a
	                        // path without "=", which gets an empty comment.
	                        String filePath = subFileString;
	                        String fileComment = null;
	                        WFMFile file = new WFMFile(filePath, fileComment);
	                        list.add(file);
	                    }
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return list;
	    }

	    /**
	     * Appends ";" to each entry's toString() form and joins the entries with "|", so entries
	     * "a" and "b" give "a;|b;". An empty list returns null, not an empty string.
	     */
	    protected static String writeWFMFilesValues(List fileList) {
	    	 Iterator files = fileList.iterator();
	         String concatenatedFileString = null;
	         while (files.hasNext()) {
	             WFMFile file = (WFMFile)files.next();
	             if (concatenatedFileString != null) {
	                 concatenatedFileString += "|" + file + ";" + "";
	             } else {
	                 concatenatedFileString = file + ";" + "";
	             }
	         }
	         return concatenatedFileString;
	    	}
	    
	    /**
	     * Same format as writeWFMFilesValues, but every element must be a String, otherwise the
	     * cast throws ClassCastException. An empty list returns null.
	     */
	    protected static String writeWFMFilePathValues(List fileList) {
	   	 Iterator files = fileList.iterator();
	        String concatenatedFileString = null;
	        while (files.hasNext()) {
	            String file = (String)files.next();
	            if (concatenatedFileString != null) {
	                concatenatedFileString += "|" + file + ";" + "";
	            } else {
	                concatenatedFileString = file + ";" + "";
	            }
	        }
	        return concatenatedFileString;
	   	}

	    protected static void addFilesToTask(DiagramDocument.Diagram diagram, String theConcatStringForUserFiles) {
	    // A null or whitespace-only string leaves the diagram unchanged.
	    if (theConcatStringForUserFiles != null && theConcatStringForUserFiles.trim().length() > 0) {
	        List newFilesListObj = parseWFMFilesValues(theConcatStringForUserFiles);
	        // parseWFMFilesValues never returns null, so this branch is always taken. Input such
	        // as "|||" still passes an empty list on to the List overload.
	        if (newFilesListObj != null) {
	            List newFilesList = (List)newFilesListObj;
	            if (LOGGER.isDebugEnabled()) {
	            LOGGER.debug("List of files to be added " + newFilesList);
	        }
	        addFilesToTask(diagram, newFilesList);
	    }
	    	}
	    }
	    
	    
	    
}
