package com.melvaza.modeler.workflow;

import com.melvaza.modeler.common.util.IdentifierParser;
import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.ReviewTaskPropertyNameType;
import com.melvaza.schema.processModel.ReviewTaskType;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.xmlbeans.XmlOptions;

/**
 * Implementation of the {@link WFMReviewTask} interface backed by a review task schema bean.
 */
public class WFMReviewTaskImpl implements WFMReviewTask {

    /**
     * WorkFlow model object of type {@link DiagramDocument.Diagram} 
     */
    private DiagramDocument.Diagram root;
    
    /**
     * ReviewTask object Schema bean of type {@link ReviewTaskType}
     */
    private ReviewTaskType reviewTask;

    /**
     * Parameters or conditions needed for getting different types of values.
     */
    private Map<String, String> params;

    /**
     * Creates a review task wrapper for the given diagram, review task bean and parameters.
     */
    protected WFMReviewTaskImpl(DiagramDocument.Diagram root,ReviewTaskType task, Map<String, String> params) {
        // The map is kept by reference, not copied. Gated methods reread IW_PROCESS on every call,
        // so a later change to the caller's map changes which calls are allowed. A null map makes
        // every gated method refuse.
        this.root = root;
        this.reviewTask = task;
        this.params = params;
    }

    /**
     * Returns the reviewer groups of this review task.
     * 
     * @return List of review groups 
     */
    public List getReviewerGroups() throws WFMAccessDeniedException,
            InvalidPropertyValueException, WFMVariableMismatchException {
        //This feature is available only when invoked for the preprocessor command
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // This branch runs only when params is non-null and IW_PROCESS maps to exactly
            // "PreProcessorCommand", compared case-sensitively. A missing key, a null value or any
            // other string falls through to the denial. The null check on get keeps equals from
            // being called on null when the key is mapped to null. "g" selects groups.
            return WorkflowUtil.getAvailableUsersOrGroups(reviewTask, "g",this.params);
        }else {
            // Every access denial in this class formats its bundle pattern with the task id as
            // argument {0} and uses code 6100024. Only the message key differs between operations.
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);  
        }
    }

    /**
     * Returns the reviewer users of this review task.
     * 
     * @return List of review users 
     */
    public List getReviewerUsers() throws WFMAccessDeniedException,
            InvalidPropertyValueException, WFMVariableMismatchException {
        
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // "u" selects users. The gate is the same exact, case-sensitive IW_PROCESS match used
            // for groups.
            return WorkflowUtil.getAvailableUsersOrGroups(reviewTask,"u", this.params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }
    }

    /**
     * Sets the reviewer groups of this review task.
     * 
     * @param groups List of review groups 
     */
    public void addReviewerGroups(List groups)
            throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException {
        // This null check runs before the IW_PROCESS gate, so a null list is always reported as an
        // invalid value (6100006), even when the call would otherwise be denied. An empty list
        // passes.
        if (groups == null) {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.ReviewTask.Groups");
            String result = MessageFormat.format(pattern, arguments);

            throw new InvalidPropertyValueException(result,
                    ErrorCode.INVALID_AVIALABLE_GROUPS);
        }
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
           // setReviewers builds the reviewer string from the list using the "g" selector. That
           // string is then stored as the NO_OF_REVIEWERS property, replacing the earlier value.
           String reviewers = WorkflowUtil.setReviewers(reviewTask, groups, params, "g");
           WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS, reviewers, params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.addReviewers");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Sets the reviewer users of this review task.
     * 
     * @param users List of review users 
     */
    public void addReviewerUsers(List users)
            throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException {
        // As with groups, a null list is rejected before the gate, here with 6100007. An empty
        // list passes.
        if (users == null) {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.ReviewTask.Users");
            String result = MessageFormat.format(pattern, arguments);

            throw new InvalidPropertyValueException(result,
                    ErrorCode.INVALID_AVIALABLE_USERS);
        }
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
           // Same as addReviewerGroups, but with the "u" selector. The result is stored as
           // NO_OF_REVIEWERS.
           String reviewers = WorkflowUtil.setReviewers(reviewTask, users, params, "u");
           WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS, reviewers, params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.addReviewers");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Returns the review type.
     * 
     */
    public String getReviewType() throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            String reviewType=  WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                    ReviewTaskPropertyNameType.REVIEW_TYPE);
            // The stored review type may refer to a config or datasource variable. The caller gets
            // the resolved value, not the raw text.
            return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(reviewType, params);
            
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Type");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Returns true if the reviewer needs to be notified.
     * 
     */
    public boolean getNotifyReviewer() throws WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // The stored text is parsed without resolving config or datasource variables. Only a
            // literal "true" in any letter case gives true; null or any other text gives false.
            String flag= WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                    ReviewTaskPropertyNameType.NOTIFY_REVIEWER);
            return Boolean.parseBoolean(flag);
            
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Notify");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }
    }

    /**
     * Returns the returnOnFirstReject property of the review task.
     * 
     */
    public boolean getReturnOnFirstReject() throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            String flagValue = WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                    ReviewTaskPropertyNameType.RETURN_ON_FIRST_REJECT);
            // The value is resolved through config or datasource variables first, then parsed. A
            // result other than "true" (any case), including null, reads as false.
            return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
            
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Firstreject");
            String result = MessageFormat.format(pattern, arguments);
            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }
    }

    /**
     * Set notifyReviewer property in Review task.
     * @param notify
     */
    public void setNotifyReviewer(boolean notify)
            throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // Boolean.toString writes exactly "true" or "false", which the getter's parseBoolean
            // reads back unchanged.
            String flag = Boolean.toString(notify);
            WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NOTIFY_REVIEWER, flag, params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Notify.Set");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }
    }

    /**
     * Set returnOnFirstReject in reviewtask
     */
    public void setReturnOnFirstReject(boolean value)
            throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // Writes "true" or "false". The getter resolves variables before parsing, so a
            // variable reference stored by other means is honoured there.
            String flag = Boolean.toString(value);
            WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.RETURN_ON_FIRST_REJECT, flag, params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Firstreject.Set");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }
    }

    /**
     * Set reviewType property
     * @param type the review type, must not be empty
     */
    public void setReviewType(String type)
            throws InvalidPropertyValueException, 
            WFMVariableMismatchException,
            WFMAccessDeniedException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            // The blank check sits inside the gate, so outside the preprocessor a blank type gets
            // the access denial rather than 6100008. Whitespace-only input counts as blank. A
            // non-blank value is stored untrimmed.
            if (type == null || type.trim().length() <= 0) {
                Object[] arguments = new Object[] { reviewTask.getId() };
                String pattern = Bundle
                        .getString("WFMWorkflow.InvalidPropertyValue.ReviewTask.Type");
                String result = MessageFormat.format(pattern, arguments);
    
                throw new InvalidPropertyValueException(result,
                        ErrorCode.INVALID_REVIEW_TYPE);
            }
            WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.REVIEW_TYPE, type, params);
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.WFMAccessDenied.ReviewTask.Type.Set");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Removes one group from the reviewers, and only in the preprocessor. It reads the current
     * group and user lists, drops the group, rebuilds the review string from both lists and stores
     * it as NO_OF_REVIEWERS.
     */
    public void removeReviewerGroup(String groupName)
            throws InvalidPropertyValueException,
            WFMAccessDeniedException, WFMVariableMismatchException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            List<String> groupsList = WorkflowUtil.getListOfReviewUsersOrGroups(reviewTask, params,"g");
            // List.remove(Object) drops the first element equal to the "g-" prefixed name. If
            // nothing equals it, the list is left as it was, and the string rebuilt below matches
            // the stored reviewers.
            groupsList.remove("g-"+ groupName);
            Vector<String> vector  = new Vector<String>();
            List<String> usersList = WorkflowUtil.getListOfReviewUsersOrGroups(reviewTask, params, "u");
            // Groups go into the vector before users, and getReviewString receives them in that
            // order.
            vector.addAll(groupsList);
            vector.addAll(usersList);
            String reviewString =IdentifierParser.getReviewString(vector);
            // The property is written only when the rebuilt string is non-null and not blank. If
            // nothing remains after the removal, NO_OF_REVIEWERS keeps its previous value, so the
            // last reviewer cannot be removed this way.
            if(reviewString!=null && reviewString.trim().length()>0) {
                WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS, reviewString, params);
            }
        }else {
            // This denial takes its message from an InvalidPropertyValue bundle key, but it still
            // throws WFMAccessDeniedException with 6100024.
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.ReviewTask.Removegroup");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Removes one user from the reviewers, and only in the preprocessor. It rebuilds
     * NO_OF_REVIEWERS from the remaining user and group lists.
     */
    public void removeReviewerUser(String userName)
            throws InvalidPropertyValueException,
            WFMAccessDeniedException, WFMVariableMismatchException {
        if(params!=null && params.containsKey("IW_PROCESS") && 
                params.get("IW_PROCESS")!=null && params.get("IW_PROCESS").equals("PreProcessorCommand")) {
            List<String> usersList = WorkflowUtil.getListOfReviewUsersOrGroups(reviewTask, params,"u");
            usersList.remove("u-"+ userName);
            Vector<String> vector  = new Vector<String>();
            List<String> groupsList = WorkflowUtil.getListOfReviewUsersOrGroups(reviewTask, params, "g");
            // The "u" entries are added before the "g" entries, which is the reverse of
            // removeReviewerGroup. getReviewString receives elements in the order the vector holds
            // them.
            vector.addAll(usersList);
            vector.addAll(groupsList);
            String reviewString =IdentifierParser.getReviewString(vector);
            if(reviewString!=null && reviewString.trim().length()>0) {
                WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.NO_OF_REVIEWERS, reviewString, params);
            }
        }else {
            Object[] arguments = new Object[] { reviewTask.getId() };
            String pattern = Bundle
                    .getString("WFMWorkflow.InvalidPropertyValue.ReviewTask.Removeuser");
            String result = MessageFormat.format(pattern, arguments);

            throw new WFMAccessDeniedException(result,
                    6100024);
    
        }

    }

    /**
     * Gets the areaVPath property
     */
    public String getAreaVPath()
            throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        // This method does not check IW_PROCESS itself. The stored path is resolved through config
        // or datasource variables before it is returned.
        String areaVpath =  WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                ReviewTaskPropertyNameType.AREA_V_PATH);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(areaVpath,params);
    }

    public String getBriefDescription()
            throws WFMVariableMismatchException,
            WFMAccessDeniedException {

        // There is no IW_PROCESS check here. The value is resolved the same way as the area path.
        String briefDescription = WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                ReviewTaskPropertyNameType.BRIEF_DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(briefDescription,params);
    }

    public String getDescription()
            throws WFMVariableMismatchException,
            WFMAccessDeniedException {
        // This is resolved before return, like the brief description.
        String description = WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                ReviewTaskPropertyNameType.DESCRIPTION);
        return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(description,params);
    }

    /**
     * The EASTARTOP selector picks the start-operation group. This class makes no IW_PROCESS check
     * for variable access.
     */
    public WFMOperationNameValue getEAStartOPVariable(String name)
            throws InvalidOperationException,
            InvalidVariableException,
            WFMVariableMismatchException, WFMAccessDeniedException {
      return WorkflowUtil.getReviewTaskEAWFVariableValue(reviewTask,
               ReviewTaskPropertyNameType.EASTARTOP, name,params);
    }
      
  /**
   * Retrieves all the EAStartOP Variables
   * @return array of WFMOperationNameValue objects
   */
    public WFMOperationNameValue[] getEAStartOPVariables() throws InvalidOperationException,InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{

      return WorkflowUtil.getReviewTaskEAWFVariableArray(reviewTask,
          ReviewTaskPropertyNameType.EASTARTOP,params);
    }
    
    /**
     * Retrieves the specified variable from the EA Finish Operation
     * @param name The name of variable to be retrieved 
     * @return WFMOperationNameValue object 
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public WFMOperationNameValue getEAFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
      return WorkflowUtil.getReviewTaskEAWFVariableValue(reviewTask,
          ReviewTaskPropertyNameType.EAFINISHOP, name,params);
    }
     
    /**
     * Retrieves all EAFinishOP Variables
     * @return array of WFMOperationNameValue objects
     */
    public WFMOperationNameValue[] getEAFinishOPVariables() throws InvalidOperationException,InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{

      return WorkflowUtil.getReviewTaskEAWFVariableArray(reviewTask,
          ReviewTaskPropertyNameType.EAFINISHOP,params);
    }
          
    /**
     * This returns the raw stored name with no variable resolution and declares no checked
     * exceptions.
     */
    public String getName()  {
        return WorkflowUtil.getReviewTaskPropertyValue(reviewTask,
                ReviewTaskPropertyNameType.NAME);
  }

  public WFMFlow[] getPredecessors(){
        // Flows are matched by this task's id within the diagram root. Predecessors use
        // getMatchingFromflows, and the result is wrapped as WFMFlow objects.
        FlowType[]  flows=WorkflowUtil.getMatchingFromflows(reviewTask.getId(), root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
  }

  public WFMFlow[] getSuccessors(){
      // Successors use getMatchingToflows with the same task id and root.
      FlowType[]  flows=WorkflowUtil.getMatchingToflows(reviewTask.getId(), root);
      return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows, params);
  }

  /**
   * This reads every entry of the VARIABLES property as name/value pairs. params is passed
   * through, and no IW_PROCESS check is made here.
   */
  public WFMNameValuePair[] getVariabes() throws WFMAccessDeniedException, WFMVariableMismatchException, InvalidVariableException{
      return WorkflowUtil.getNameValuePairArray(reviewTask, ReviewTaskPropertyNameType.VARIABLES, params);
  }

  /**
   * This looks up a single VARIABLES entry by name.
   */
  public String getVariable(String name)throws InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
      return WorkflowUtil.getValueOfVariable(reviewTask, ReviewTaskPropertyNameType.VARIABLES, name, params);
  }

  /**
   * Retrieves the specified variable from WFStartOP Variables
   * @param name The name of variable to be retrieved 
   * @return WFMOperationNameValue object 
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
  public WFMOperationNameValue getWFStartOPVariable(String name)
          throws InvalidOperationException,
          InvalidVariableException,
          WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getReviewTaskEAWFVariableValue(reviewTask,
            ReviewTaskPropertyNameType.WFVARSTARTOP,name,params);
  
  }
  
  /**
   * Retrieves all WFStartOPVariables
   * 
   * @return array of WFMOperationNameValue objects
   */
  public WFMOperationNameValue[] getWFStartOPVariables()
          throws InvalidOperationException, 
          InvalidVariableException,
          WFMAccessDeniedException, WFMVariableMismatchException {

    return WorkflowUtil.getReviewTaskEAWFVariableArray(reviewTask,
        ReviewTaskPropertyNameType.WFVARSTARTOP,params);
        
  }
  
  /**
   * Retrieves the specified variable from the WFFinishOP Variables
   * @param name The name of variable to be retrieved 
   * @return WFMOperationNameValue object 
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
  public WFMOperationNameValue getWFFinishOPVariable(String name)
          throws InvalidOperationException,
          InvalidVariableException,
          WFMVariableMismatchException, WFMAccessDeniedException {
    return WorkflowUtil.getReviewTaskEAWFVariableValue(reviewTask,
            ReviewTaskPropertyNameType.WFVARFINISHOP, name,params);
  }
  
  /**
   * Retrieves all WFFinishOP Variables
   * @return array of WFMOperationNameValue objects
   */
  public WFMOperationNameValue[] getWFFinishOPVariables()
          throws InvalidOperationException, InvalidVariableException,
          WFMAccessDeniedException, WFMVariableMismatchException {

      return WorkflowUtil.getReviewTaskEAWFVariableArray(reviewTask,
          ReviewTaskPropertyNameType.WFVARFINISHOP,params);
  }
    
    /**
     * Sets the areavpath property
     * @param vpath
     */
    public void setAreaVPath(String vpath) throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException{
          // A null or blank path is rejected with 6100004 before anything is written. This check
          // does not depend on IW_PROCESS.
          if (vpath == null || vpath.trim().length() <= 0) {
                Object[] arguments = new Object[] { reviewTask.getId() };
                String pattern = Bundle
                        .getString("WFMWorkflow.InvalidPropertyValue.Task.AreaVsPath");
                String result = MessageFormat.format(pattern, arguments);
                throw new InvalidPropertyValueException(result,
                        ErrorCode.INVALID_AREAVSPATH);
         }
        WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.AREA_V_PATH, vpath, params);

      }
    
    /**
     * Sets the Brief Description
     * 
     * @param briefDescription
     *            The description
     */
    public void setBriefDescription(String briefDescription) throws WFMVariableMismatchException, WFMAccessDeniedException {
           // There is no null or blank check, unlike setAreaVPath, so any value, including null,
           // is passed straight through.
           WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.BRIEF_DESCRIPTION, briefDescription, params);
    }
    
    /**
     * Sets the Description
     * 
     * @param description
     *            The description
     */
    public void setDescription(String description) throws WFMVariableMismatchException, WFMAccessDeniedException {
        // Like setBriefDescription, this has no validation before the write.
        WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.DESCRIPTION, description, params);
     
    }
    
    /**
     * Adds a variable to the EA Start Operation
     * @param op The operation type
     * @param name The name of variable to be added 
     * @param value The value of the variable to be added
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addEAStartOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           // op names the operation inside EASTARTOP under which the name/value pair is added.
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.EASTARTOP, op, name, value,params);
    }
    
    /**
     * Adds variables in the EA Start Operation
     * @param values array of WFMOperationNameValue objects
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addEAStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.EASTARTOP, values,params);
    }

    /**
     * Adds a variable to the EA Finish Operation
     * @param op The operation type
     * @param name The name of variable to be added 
     * @param value The variable's value to be added 
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addEAFinishOPVariable(String op, String name, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.EAFINISHOP, op, name, value,params);
    }

    /**
     * Adds variables in the EA Finish Operation
     * @param values array of WFMOperationNameValue objects
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addEAFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.EAFINISHOP, values,params);
    }


    
    /**
     * Adds a task variable
     * @param key The name of variable to be added
     * @param value The value of the variable to be added
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addVariable(String key, String value) throws InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskVariableValue(reviewTask, ReviewTaskPropertyNameType.VARIABLES, key, value,params);
    }
    /**
     * This is the array form of addVariable. It declares no InvalidVariableException, unlike the
     * single-value form.
     */
    public void addVariables(WFMNameValuePair[] values) throws  WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskVariableValue(reviewTask, ReviewTaskPropertyNameType.VARIABLES, values,params);
    }
    
    /**
     * This is the single-variable add into WFVARSTARTOP, with op selecting the operation.
     */
    public void addWFStartOPVariable(String op, String name, String value) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.WFVARSTARTOP, op, name, value,params);
    }   
    
    /**
     * Adds variables in the Workflow Start Operation
     * @param values array of WFMOperationNameValue objects
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addWFStartOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.WFVARSTARTOP, values,params);
    }
    
    /**
     * Adds a variable to the Workflow Finish Operation
     * @param op The operation type
     * @param name The name of variable to be added 
     * @param value The value of the variables to be added
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     * 
     */
    public void addWFFinishOPVariable(String op, String name, String value)throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.WFVARFINISHOP, op, name, value,params);
    }

    /**
     * Adds variable in the Workflow Finish Operation
     * @param values array of WFMOperationNameValue objects
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void addWFFinishOPVariables(WFMOperationNameValue[] values) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
           WorkflowUtil.addReviewTaskEAWFVariableValue(reviewTask, ReviewTaskPropertyNameType.WFVARFINISHOP, values,params);
    }
   
    
    /**
     * Gets the readOnly property
     * @return true if the task is read only
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException{
        // The value is resolved, then parsed, so only a result equal to "true" in any case reads
        // as true.
        String flagValue = WorkflowUtil.getReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.READONLY);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
    }
    
    /**
     * Gets the transferOnly property
     * @return true if transfer only
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flagValue = WorkflowUtil.getReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.TRANSFERONLY);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
    }

    /**
     * Gets the lock property
     * @return true if the tryingToLock is set to true
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException{
        // The LOCK property backs both isTryingToLock and setAquireLocks. A value written by one
        // is read by the other.
        String flagValue = WorkflowUtil.getReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.LOCK);
        return Boolean.parseBoolean(WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter(flagValue, params));
    }
    
    /**
     * Sets lock value.
     * @param aquireLocks the value of the lock property
     * @throws WFMVariableMismatchException
     * @throws WFMAccessDeniedException
     */
    public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flag = Boolean.toString(aquireLocks);
        // This writes "true" or "false" to LOCK, and isTryingToLock parses it back.
        WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.LOCK, flag, params);
 
    }
    
    /**
     * Sets the readOnly property
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flag = Boolean.toString(readOnly);
        WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.READONLY, flag, params);
    }

    /**
     * Sets the transferOnly property
     * @param transferOnly
     */
    public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException{
        String flag = Boolean.toString(transferOnly);
        WorkflowUtil.setReviewTaskPropertyValue(reviewTask, ReviewTaskPropertyNameType.TRANSFERONLY, flag, params);
    }
    
    
    /**
     * Removes a variable from the EA Finish Operation
     * @param name The name of variable to be removed 
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    public void removeEAFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException{
           // Unlike add and update, the remove calls pass no params and declare only
           // InvalidOperationException and InvalidVariableException.
           WorkflowUtil.removeReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EAFINISHOP, name);
    }
    
    /**
     * Removes a variable from the EA Start Operation
     * @param name The name of variable to be removed
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    public void removeEAStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException{
          WorkflowUtil.removeReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EASTARTOP, name);
    }
    
    /**
     * Removes the specified variable
     * @param name The name of variable to be removed 
     */
    public void removeVariable(String name){
           // This declares no checked exceptions and passes no params, unlike the other variable
           // operations.
           WorkflowUtil.removeReviewTaskVariable(reviewTask, ReviewTaskPropertyNameType.VARIABLES, name);
    }    
   
    /**
     * Removes the specified variable from the Workflow finish operation
     * @param name The name of variable to be removed
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     */
    public void removeWFFinishOPVariable(String name) throws InvalidOperationException, InvalidVariableException{
           WorkflowUtil.removeReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARFINISHOP, name);
    }
    
    /**
     * Removes the specified variable from the Workflow start Operation
     * @param name The name of variable to be removed 
     * @throws InvalidOperationException
     * @throws InvalidVariableException
     * 
     */
    public void removeWFStartOPVariable(String name) throws InvalidOperationException, InvalidVariableException{
           WorkflowUtil.removeReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARSTARTOP, name);
    }
    

    /**
     * Returns the xml version of the reviewtask
     */
    public String toXmlString() {
        // This serializes only this task's bean, not the whole diagram, with UTF-8 as the declared
        // character encoding.
        XmlOptions xmlOptions = new XmlOptions(); 
        xmlOptions.setLoadStripWhitespace();
        xmlOptions.setCharacterEncoding("UTF-8");
        return reviewTask.xmlText(xmlOptions);
    }
    
    
    /**
    * Updates a variable in the EA Finish Operation
    * @param operation The operation type
    * @param name The name of variable to be updated 
    * @param value The variable's value to be added 
    * @throws InvalidOperationException
    * @throws InvalidVariableException
    * @throws WFMVariableMismatchException
    * @throws WFMAccessDeniedException
    * 
    */
   
   public void updateEAFinishOPVariable(String operation, String name, String value) 
                           throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
        
       // This updates one name/value pair under the given operation in EAFINISHOP. params is
       // passed through.
       WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EAFINISHOP, operation, name, value, params);

    }


   /**
   * Updates variables in the EA Finish Operation
   * @param values array of WFMOperationNameValue objects
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
   public void updateEAFinishOPVariables(WFMOperationNameValue[] values) 
                                throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
       
       // This is the array form, covering several operation/name/value entries in EAFINISHOP in
       // one call.
       WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EAFINISHOP, values, params);
   }
  
  /**
  * Updates a variable in the EA Start Operation
  * @param operation The operation type
  * @param name The name of variable to be updated 
  * @param value The value of the variable to be added
  * @throws InvalidOperationException
  * @throws InvalidVariableException
  * @throws WFMVariableMismatchException
  * @throws WFMAccessDeniedException
  */
  public void updateEAStartOPVariable(String operation, String name, String value)
                                throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{

      WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EASTARTOP, operation, name, value, params);

  }

  /**
  * Updates variables in the EA Start Operation
  * @param values array of WFMOperationNameValue objects
  * @throws InvalidOperationException
  * @throws InvalidVariableException
  * @throws WFMVariableMismatchException
  * @throws WFMAccessDeniedException
  */
  public void updateEAStartOPVariables(WFMOperationNameValue[] values) 
                               throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
      WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.EASTARTOP, values, params);
  }

   /**
    * This updates one VARIABLES entry by key.
    */
   public void updateVariable(String key, String value) throws  InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
       WorkflowUtil.updateReviewTaskVariable(reviewTask, ReviewTaskPropertyNameType.VARIABLES, key, value, params);

   }
    
	/**
	 * This is the array form of updateVariable, over VARIABLES.
	 */
	public void updateVariables(WFMNameValuePair[] keyValuePair) throws InvalidVariableException, WFMAccessDeniedException,
			WFMVariableMismatchException {
		WorkflowUtil.updateReviewTaskVariable(reviewTask, ReviewTaskPropertyNameType.VARIABLES, keyValuePair, params);

	}
    
   
   /**
   * Updates a variable in the Workflow Finish Operation
   * @param operation The operation Type
   * @param name The name of variable to be updated 
   * @param value The variables value to be added
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
   public void updateWFFinishOPVariable(String operation, String name, String value)
                         throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
    
    WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARFINISHOP, operation, name, value, params);

     
  }
   
   /**
   * Updates variables in the Workflow Finish Operation
   * @param values array of WFMOperationNameValue objects
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
   public void updateWFFinishOPVariables(WFMOperationNameValue[] values) 
                                  throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
       
       WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARFINISHOP, values, params);

   }
      
   /**
   * Updates a variable in the Workflow Start Operation
   * @param operation The operation type
   * @param name The name of variable to be updated 
   * @param value The value of the variable to be added
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
   public void updateWFStartOPVariable(String operation, String name, String value) 
                       throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
       
       WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARSTARTOP, operation, name, value, params);

  }
    
   /**
   * Updates variables in the Workflow Start Operation
   * @param values array of WFMOperationNameValue objects
   * @throws InvalidOperationException
   * @throws InvalidVariableException
   * @throws WFMVariableMismatchException
   * @throws WFMAccessDeniedException
   */
   public void updateWFStartOPVariables(WFMOperationNameValue[] values) 
                              throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
       
       WorkflowUtil.updateReviewTaskEAWFVariable(reviewTask, ReviewTaskPropertyNameType.WFVARSTARTOP, values, params);

   }
    
    
    /**
     * Returns the underlying review task schema bean.
     * 
     * @return instance of type {@link ReviewTaskType}
     */
    protected ReviewTaskType getReviewTask(){
        // This returns the live bean held by this wrapper, not a copy. Changes made through it are
        // seen by every getter and by toXmlString.
        return this.reviewTask;
    }

}
