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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers that read a process-model diagram and build WFMFile paths relative to a work
 * area.
 */
public class WorkflowUtil {
    private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class);

    /**
     * Collects the FILES property of every task that a start task flows into,
     * joined with "|"; returns null when no such property is found.
     */
    protected static String getTheFilesFromModel(DiagramDocument.Diagram m_modelRoot) {
        // This stays null until the first FILES value is found. So the first value is stored
        // without a leading "|", and a diagram with no FILES property gives null rather than an
        // empty string.
        String concatenatedFileString = null;		
        // The result follows the order of the start tasks, then the order of the flows. An empty
        // start-task array returns null at once.
        StartType [] m_startType = getAllStartTasks(m_modelRoot);
		for(int i=0;i<m_startType.length;i++){
			StartType startTask = m_startType[i];
			String startTaskId = startTask.getId();
			// Each start task scans every flow in the diagram. Only flows leaving that start task
			// count, so tasks further along the graph are never read.
			FlowType []flowArr = getAllFlows(m_modelRoot);
		 	for(int j=0;j<flowArr.length;j++){
		 		FlowType flow = flowArr[j];
		 		// Every flow must have a from value, because a null one throws
		 		// NullPointerException here. A task reached by two flows, or by two start tasks,
		 		// is appended once for each, so duplicates are kept.
		 		if(flow.getFrom().equals(startTaskId)){
		 			String startConnectedTo = flow.getTo();
		 			// A null match, or a task of a type not listed below, adds nothing and raises
		 			// no error.
		 			Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);
		 			if(taskObj instanceof UserTaskType){
		 			    UserTaskType task = (UserTaskType)taskObj;
		 				UserTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				// Every FILES property on the task is appended, not only the first one.
		 				for(int k=0;k<props.length;k++){
		 					UserTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(UserTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        // For example, the values "a.html" and then "b/c.html" give
		 					        // "a.html|b/c.html".
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        // Appending "" turns a null value into the text "null". The
		 					        // joined branch above yields the same text for a null value.
		 					        concatenatedFileString = files+"" ;
		 					    }

                                // In the user, group and lock branches the log runs only when a
                                // FILES property matches.
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for usertask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof ReviewTaskType){
		 			    ReviewTaskType task = (ReviewTaskType)taskObj;
		 				ReviewTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					ReviewTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(ReviewTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            // Here the log sits outside the name check. It runs once for every
                            // property and prints null until a FILES property is seen, then the
                            // last value found. The submit, update, external, deploy, email, URL,
                            // CGI, metadata and nested-workflow branches behave the same way.
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for ReviewTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof SubmitTaskType){
		 			    SubmitTaskType task = (SubmitTaskType)taskObj;
		 				SubmitTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					SubmitTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(SubmitTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for SubmitTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof UpdateTaskType){
		 			    UpdateTaskType task = (UpdateTaskType)taskObj;
		 				UpdateTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					UpdateTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(UpdateTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for UpdateTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof ExternalTaskType){
		 			    ExternalTaskType task = (ExternalTaskType)taskObj;
		 				ExternalTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					ExternalTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(ExternalTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for ExternalTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof DeployTaskType){
		 			    DeployTaskType task = (DeployTaskType)taskObj;
		 				DeployTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					DeployTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(DeployTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for DeployTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof EmailTaskType){
		 			    EmailTaskType task = (EmailTaskType)taskObj;
		 				EMailTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					EMailTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(EMailTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for EmailTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof URLTaskType){
		 			    URLTaskType task = (URLTaskType)taskObj;
		 				URLTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					URLTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(URLTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for URLTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof CGITaskType){
		 			    CGITaskType task = (CGITaskType)taskObj;
		 				CGITaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					CGITaskPropertyType prop = props[k];
		 					if(prop.getName().equals(CGITaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for CGITask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof MetadataTaskType){
		 			    MetadataTaskType task = (MetadataTaskType)taskObj;
		 				MetadataTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					MetadataTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(MetadataTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for MetadataTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 			else if(taskObj instanceof GroupTaskType){
		 			    GroupTaskType task = (GroupTaskType)taskObj;
		 				GroupTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					GroupTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(GroupTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for GroupTask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof LockTaskType){
		 			    LockTaskType task = (LockTaskType)taskObj;
		 				LockTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					LockTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(LockTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("printing files string value for LockTask in getTheFilesFromModel method:"+files);
                                }
		 					}
		 				}
		 			}
		 			else if(taskObj instanceof NestedWorkflowTaskType){
		 			    NestedWorkflowTaskType task = (NestedWorkflowTaskType)taskObj;
		 				NestedWorkflowTaskPropertyType []props = task.getPropertyArray();
                        String files = null;
		 				for(int k=0;k<props.length;k++){
		 					NestedWorkflowTaskPropertyType prop = props[k];
		 					if(prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)){
                                files = prop.getStringValue();
		 					    if(concatenatedFileString != null){
		 					        concatenatedFileString = concatenatedFileString+"|"+files;
		 					    }
		 					    else{
		 					        concatenatedFileString = files+"" ;
		 					    }
		 					}
                            if(LOGGER.isDebugEnabled()){
                                LOGGER.debug("printing files string value for NestedWorkflowTask in getTheFilesFromModel method:"+files);
                            }
		 				}
		 			}
		 		}
		 	}
        }
        return concatenatedFileString;
    }
	/**
	 * Returns a new WFMFile whose path is filePath with the work area and one following separator
	 * removed. Only the length of workArea is used, and the prefix itself is never compared. So
	 * filePath must begin with workArea followed by exactly one separator character. For example,
	 * workArea "/iw/wa" (6 chars) and filePath "/iw/wa/docs/x.html" give "docs/x.html".
	 */
	protected static WFMFile getRelativePath(String workArea,String filePath,WFMFile originalFile){
	    int workAreaLength = workArea.length();
	    // This value is used only for logging. A filePath shorter than workArea length plus one
	    // makes substring throw StringIndexOutOfBoundsException. A filePath of exactly that length
	    // gives an empty relative path.
	    int filePathLength = filePath.length();
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("workArea String:"+workArea);
            LOGGER.debug("filePath String:"+filePath);
            LOGGER.debug("workAreaLength:"+workAreaLength);
            LOGGER.debug("filePathLength:"+filePathLength);
        }
	    // strips the work area prefix and the separator after it
	    String fileRelativePath = filePath.substring(workAreaLength+1);
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("fileRelativePath:"+fileRelativePath);
        }
	    // Only the relative path and the file comment carry over to the new object. originalFile
	    // must not be null.
	    WFMFile userFile = new WFMFile(fileRelativePath,originalFile.getFileComment());
		return userFile;
	}
}
