package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

/**
 * Common interface for tasks such as {@link WFMCGITask}.
 *  This is mainly used for encapsulating common methods, like
 *  <ul>
 *		<li>	{@link #getAreaVPath}
 *      <li>	{@link #setAreaVPath}
 *      <li>	{@link #getOwner}
 *      <li>	{@link #setOwner}
 *  </ul>
 *  
 */
public interface AbstractWFMTask extends WFMTask  {

	/**
     * It gets the string representation of the virtual path of the area/folder.
     * It returns the value of the property "Area/Folder Vpath". If the property value
     * contains configuration or datasource variables, it tries to resolve them.
     * 
     * @see #setAreaVPath
     * @throws WFMVariableMismatchException, If the property value of the task doesn't represent the actual runtime
     *         value, like it can contain the datasource or config variable reference
     *         which is not currently in scope.
     * @throws WFMAccessDeniedException, If there is authentication problem, may be user is not logged in to
     *         the application using the studio API.
     */
    
    public String getAreaVPath()
        throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    
    /**
     * 
     * It returns the string value describing the owner of the task.
     *
     * @see #setOwner(String)
     * @throws WFMAccessDeniedException, If there is authentication problem.
     * @throws WFMVariableMismatchException
     * @return It returns the property value as set in the property window of the task. 
     * If the property value contains some configuration or datasource variables, it tries to resolve 
     * these variables.          
     * 
     */
    public String getOwner()
        throws WFMVariableMismatchException, WFMAccessDeniedException;
    
    
    
    /**
     * 
     * It sets the string value as the name of the owner. If runtime value of the 
     * task is a user, then the incoming value should be of the form like
     * <ul>
     * <li>	User/domain/domainValue</li>
     * </ul>
     *  
     * If runtime value of the task is a role, then the incoming value should be of the form like
     * <ul>
     * <li>	Role/Rolemanager/RoleObjectID</li>
     * </ul>
     * The RoleObjectID is based on supportedRoleManagers of the property.
     *  
     * If the runtime value represents a portal user or a portal role, then the incoming string
     * should be of the form like
     * <ul>
     * <li>	<code>Portal/portalName/personalAreaType/personalAreaId</code>   </li>
     * </ul>
     * 
     * Or it could be some context variable, referencing the string value above.
     * 
     * @param owner
     * 			The string value which should be set.
     * 
     * @throws InvalidPropertyValueException, If incoming string value is null or empty.
     * @throws WFMVariableMismatchException , If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.        
     */
    public void setOwner(String owner)
        throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException;
    
    
    /**
	 * It sets the virtual path of the area/folder.
     * 
     * @param areaPath 	The virtual path of the area.
     * 
     * @see #getAreaVPath()
     * 
     * @throws InvalidPropertyValueException, If the provided path is null or empty.
     * @throws WFMVariableMismatchException, If the property values contain a datasource or a configuration variable
     *         , which is not in scope at runtime. 
     * @throws WFMAccessDeniedException, If there is some authentication related problem.
     */
    public void setAreaVPath(String areaPath)
        throws InvalidPropertyValueException, WFMVariableMismatchException, WFMAccessDeniedException;
 
}
