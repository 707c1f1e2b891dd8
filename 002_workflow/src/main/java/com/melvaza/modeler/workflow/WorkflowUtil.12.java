package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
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
import com.melvaza.schema.processModel.EndPropertyNameType;
import com.melvaza.schema.processModel.EndType;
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
import com.melvaza.schema.processModel.StartPropertyNameType;
import com.melvaza.schema.processModel.StartPropertyType;
import com.melvaza.schema.processModel.StartType;
import com.melvaza.schema.processModel.SubProcessType;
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
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers that read and rewrite string-valued properties on the start, end and task
 * elements of a process diagram. Each method works on the live diagram objects, so changes are
 * visible to every other holder of the same diagram.
 */
public class WorkflowUtil {

  private static final Log LOGGER = LogFactory.getLog(WorkflowUtil.class);

  /**
   * Reads the named property of an end element and turns its encoded string into
   * operation/name/value entries, using params for the conversion.
   */
  protected static WFMOperationNameValue[] getEndEAWFVariableArray(EndType end,
      EndPropertyNameType.Enum propertyName, Map<String, String> params)
          throws InvalidOperationException, InvalidVariableException,
          WFMAccessDeniedException, WFMVariableMismatchException {
    // An end without this property gives the same input as an empty value, assuming
    // getEndPropertyValue follows the same rule as getStartPropertyValue.
    String propertyValue = getEndPropertyValue(end, propertyName);
    WFMOperationNameValue[] value = getValueOfEAWFVariableVarNames(propertyValue, params);
    return value;
  }

  /**
   * This method adds a new op.|name.value string to the corresponding property of the WorkFlow variable.
   * @param end
   * @param propertyName
   * @param op
   * @param name
   * @param value
   * @param params
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   */
  protected static void addEndEAWFVariableValue(EndType end, EndPropertyNameType.Enum propertyName,
      String op, String name, String value, Map<String, String> params)
          throws InvalidOperationException, InvalidVariableException,
          WFMVariableMismatchException, WFMAccessDeniedException{

    String newValue = "";

    // Validation runs before the property is read or written. If it throws, the end element is
    // left exactly as it was.
    checkForOperationTypeAndName(op, name);

    String propertyValue = getEndPropertyValue(end, propertyName);
    // The stored property is parsed first so the new entry is merged with what is already there
    // instead of replacing it.
    List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
    List newList = new ArrayList();

    // With no existing entries the property becomes this single encoded entry, with no "|"
    // joining. Otherwise the existing entries and the new one are merged and joined with "|".
    if(list.size() == 0) {
      newValue = IdentifierParser.createEAWFVariable(op, name, value);
    } else {
      newList = addWFMEAWFValues(list, op, name, value, params);
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
    }
    // The property is written once, after the new string is fully built, so a failure earlier in
    // the method changes nothing.
    setEndPropertyValue(end, propertyName, newValue);
  }



  // Adds each of the given operation/name/value entries to the end property.
  protected static void addEndEAWFVariableValue(EndType end, EndPropertyNameType.Enum propertyName,
      WFMOperationNameValue[] values, Map<String, String> params)
      throws InvalidOperationException, InvalidVariableException,
      WFMVariableMismatchException, WFMAccessDeniedException{

      // Unlike the single-entry overload, this one does not pass the operation and name through
      // checkForOperationTypeAndName. Any checks on the entries are left to addWFMEAWFValues,
      // which only runs when the property already holds entries.
      String newValue = "";
      String propertyValue = getEndPropertyValue(end, propertyName);
      List<WFMOperationNameValue> list = parseStartFinishOpValues(propertyValue);
      List<String> newList = new ArrayList<String>();

      // When the property is empty, every supplied entry is encoded and collected in order. For
      // example, two entries give a final string of the first encoded entry, then "|", then the
      // second.
      if(list.size() == 0) {
          for (int i = 0; i < values.length; i++) {
          newList.add(IdentifierParser.createEAWFVariable(values[i].getOperation(),
              values[i].getName(), values[i].getValue()));
             newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
          }
      } else {
          // Each pass replaces newList with the result of addWFMEAWFValues for that entry against
          // list. The string written below is therefore whatever the last call returned.
          for (int i = 0; i < values.length; i++) {
        newList = addWFMEAWFValues(list, values[i].getOperation(),
              values[i].getName(), values[i].getValue(), params);
          }
      }
      // The joined string is always rebuilt here from newList, whichever branch ran. An empty
      // values array therefore writes the result of joining an empty list.
      newValue = IdentifierParser.getStartFinishOPValue(newList.toArray(), "|");
      setEndPropertyValue(end, propertyName, newValue);
  }

  /**
   * This method returns the value of a StartPropertyName
   * @param start
   * @param propertyName
   * @return
   */
  protected static String getStartPropertyValue(StartType start,
      StartPropertyNameType.Enum propertyName) {
    // The first property with a matching name wins because of the break. Later duplicates with the
    // same name are never read.
    StartPropertyType[] properties = start.getPropertyArray();
    // Returns "" rather than null when no property matches, so callers can parse the result
    // without a null check.
    String value = "";
    for(int i = 0; i < properties.length; i++) {
      if(properties[i].getName().equals(propertyName)) {
        value = properties[i].getStringValue();
        break;
      }
    }
    return value;
  }


  // Writes the given file list into the FILES property of every task that a start task leads to.
  private static void addFilesToTask(DiagramDocument.Diagram m_modelRoot,
      List newFilesList) {

    // Start elements inside subprocesses are included along with top-level ones. Every start in
    // the diagram therefore passes its files to the task it leads to.
    StartType[] m_startType = getAllStartTasks(m_modelRoot);
    for (int i = 0; i < m_startType.length; i++) {

      StartType startTask = (StartType) m_startType[i];
      String startTaskId = startTask.getId();

      //to find out the Task associated with the start task.
      FlowType[] flowArr = getAllFlows(m_modelRoot);
      for (int j = 0; j < flowArr.length; j++) {
        FlowType flow = flowArr[j];
        // Only flows leaving this start are followed. A start with several outgoing flows updates
        // every task it points to, and each one gets the same file list.
        if (flow.getFrom().equals(startTaskId)) {
          //this start Task is connected to some other task.
          String startConnectedTo = flow.getTo();
          // The target may be any element type. Types not matched by the instanceof chain below,
          // and a null result, are passed over without any change.
          Object taskObj = getMatchingTask(startConnectedTo, m_modelRoot);

          if (taskObj instanceof UserTaskType) {
            UserTaskType task = (UserTaskType)taskObj;
            UserTaskPropertyType[] props = task.getPropertyArray();

            UserTaskPropertyType fileProp = null;
            String files = null;
            // There is no break, so if a task carries more than one FILES property, the last one
            // found is the one that gets overwritten.
            for (int k = 0; k < props.length; k++) {
              UserTaskPropertyType prop = (UserTaskPropertyType) props[k];
              if (prop.getName().equals(UserTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("printing the files string in addFilesToTask:" + files);
                }
                fileProp = prop;
              }
            }
            // An existing FILES property is overwritten in place, not appended to. The previous
            // file list of the task is replaced wholesale.
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              // A null result from writeWFMFilesValues leaves the task untouched. An existing
              // FILES value stays, and no empty property is created.
              if (filesStr != null){
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            } else {
              // The FILES property is created only when there is a value to store, so a task never
              // gains a FILES property without a value.
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp = task.addNewProperty();
                fileProp.setName(UserTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            }
          }
          else if (taskObj instanceof ReviewTaskType) {
            ReviewTaskType task = (ReviewTaskType)taskObj;
            ReviewTaskPropertyType[] props = task.getPropertyArray();

            ReviewTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              ReviewTaskPropertyType prop = (ReviewTaskPropertyType) props[k];
              if (prop.getName().equals(ReviewTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null){
                fileProp = task.addNewProperty();
                fileProp.setName(ReviewTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("File Con = " + filesStr);
                }
              }
            }
          }
          else if (taskObj instanceof SubmitTaskType) {
            SubmitTaskType task = (SubmitTaskType)taskObj;
            SubmitTaskPropertyType[] props = task.getPropertyArray();

            SubmitTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              SubmitTaskPropertyType prop = (SubmitTaskPropertyType) props[k];
              if (prop.getName().equals(SubmitTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            // Same rule as the earlier branches: overwrite the existing FILES value, or add the
            // property only when the written value is not null.
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(SubmitTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }

          }
          else if (taskObj instanceof UpdateTaskType) {
            UpdateTaskType task = (UpdateTaskType)taskObj;
            UpdateTaskPropertyType[] props = task.getPropertyArray();

            UpdateTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              UpdateTaskPropertyType prop = (UpdateTaskPropertyType) props[k];
              if (prop.getName().equals(UpdateTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(UpdateTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof ExternalTaskType) {
            ExternalTaskType task = (ExternalTaskType)taskObj;
            ExternalTaskPropertyType[] props = task.getPropertyArray();

                  ExternalTaskPropertyType fileProp = null;
                  String files = null;
            for (int k = 0; k < props.length; k++) {
              ExternalTaskPropertyType prop = (ExternalTaskPropertyType) props[k];
              if (prop.getName().equals(ExternalTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(ExternalTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof DeployTaskType) {
            DeployTaskType task = (DeployTaskType)taskObj;
            DeployTaskPropertyType[] props = task.getPropertyArray();

                    DeployTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              DeployTaskPropertyType prop = (DeployTaskPropertyType) props[k];
              if (prop.getName().equals(DeployTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(DeployTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof EmailTaskType) {
            EmailTaskType task = (EmailTaskType)taskObj;
            EMailTaskPropertyType[] props = task.getPropertyArray();

            EMailTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              EMailTaskPropertyType prop = (EMailTaskPropertyType) props[k];
              if (prop.getName().equals(EMailTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(EMailTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof URLTaskType) {
            URLTaskType task = (URLTaskType)taskObj;
            URLTaskPropertyType[] props = task.getPropertyArray();

            URLTaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              URLTaskPropertyType prop = (URLTaskPropertyType) props[k];
              if (prop.getName().equals(URLTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(URLTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof CGITaskType) {
            CGITaskType task = (CGITaskType)taskObj;
            CGITaskPropertyType[] props = task.getPropertyArray();

            CGITaskPropertyType fileProp = null;
            String files = null;
            for (int k = 0; k < props.length; k++) {
              CGITaskPropertyType prop = (CGITaskPropertyType) props[k];
              if (prop.getName().equals(CGITaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(CGITaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof MetadataTaskType) {
            MetadataTaskType task = (MetadataTaskType)taskObj;
            MetadataTaskPropertyType[] props = task.getPropertyArray();

                    MetadataTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              MetadataTaskPropertyType prop = (MetadataTaskPropertyType) props[k];
              if (prop.getName().equals(MetadataTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(MetadataTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof GroupTaskType) {
            GroupTaskType task = (GroupTaskType)taskObj;
            GroupTaskPropertyType[] props = task.getPropertyArray();

                    GroupTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              GroupTaskPropertyType prop = (GroupTaskPropertyType) props[k];
              if (prop.getName().equals(GroupTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(GroupTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof LockTaskType) {
            LockTaskType task = (LockTaskType)taskObj;
            LockTaskPropertyType[] props = task.getPropertyArray();

                    LockTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              LockTaskPropertyType prop = (LockTaskPropertyType) props[k];
              if (prop.getName().equals(LockTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
                fileProp = task.addNewProperty();
                fileProp.setName(LockTaskPropertyNameType.FILES);
                fileProp.setStringValue(filesStr);
              }
            }
          }
          else if (taskObj instanceof NestedWorkflowTaskType) {
            NestedWorkflowTaskType task = (NestedWorkflowTaskType)taskObj;
            NestedWorkflowTaskPropertyType[] props = task.getPropertyArray();

                    NestedWorkflowTaskPropertyType fileProp = null;
                    String files = null;
            for (int k = 0; k < props.length; k++) {
              NestedWorkflowTaskPropertyType prop = (NestedWorkflowTaskPropertyType) props[k];
              if (prop.getName().equals(NestedWorkflowTaskPropertyNameType.FILES)) {
                files = prop.getStringValue();
                fileProp = prop;
              }
            }
            if (fileProp != null) {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) fileProp.setStringValue(filesStr);
            } else {
              String filesStr = writeWFMFilesValues(newFilesList);
              if (filesStr != null) {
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

  /**
   * This method returns the list of Start tasks.
   * @param m_modelRoot
   * @return array of StartTypes.
   */
  private static StartType[] getAllStartTasks(DiagramDocument.Diagram m_modelRoot) {
    ArrayList matchingStarts= new ArrayList();
    StartType[] startTypeArr = m_modelRoot.getStartArray();
    getAllStartTasks(startTypeArr, matchingStarts);
    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
    getAllStartTasks(subProcessType, matchingStarts);
    // A zero-length typed array makes toArray return a StartType[] of the right size. The cast is
    // needed because the list is raw.
    StartType[] starts = new StartType[0];
    starts = (StartType[]) matchingStarts.toArray(starts);
    return starts;
  }

  /**
   * Collects flows from the top level first and then from subprocesses, so callers can follow a
   * connection wherever it is drawn.
   */
  private static FlowType[] getAllFlows(DiagramDocument.Diagram m_modelRoot) {
    ArrayList matchingFlows= new ArrayList();
    FlowType[] flowTypeArr = m_modelRoot.getFlowArray();
    getAllFlows(flowTypeArr, matchingFlows);
    SubProcessType[] subProcessType = m_modelRoot.getSubProcessArray();
    getAllFlows(subProcessType, matchingFlows);
    // The typed empty array gives toArray the FlowType[] element type. With no flows anywhere, the
    // result is an empty array, never null.
    FlowType[] flows = new FlowType[0];
    flows = (FlowType[]) matchingFlows.toArray(flows);
    return flows;

  }


}
