package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.List;

/**
 * A group task hands its items to the members of a shared-by list, which holds groups and users
 * side by side. The add methods merge the given names into that list and skip names already in it.
 * The remove methods take one name and leave the list unchanged when that name is absent. Three
 * flags control how the items move. The acquire-locks flag is read back by isTryingToLock. Under
 * read-only, the items cannot be transferred back to the owner. Under transfer-only, the task does
 * not lock them. Read-only and transfer-only each leave one step to a member of the team: the
 * check-in or the locking. The area vpath names the area the items go to, in the form
 * /Online/Site1. Every accessor may throw WFMAccessDeniedException or
 * WFMVariableMismatchException, so callers must handle both even for plain flag reads.
 */
public interface WFMGroupTask extends WFMTask {
    /**
     * This function retrieves a list of Groups included in the 'SharedBy' list that this Group Task will
     * be distributed to
     * @return
     * @throws WFMAccessDeniedException
     */
    public List getSharedByGroups() throws WFMAccessDeniedException, WFMVariableMismatchException;

    /**
     * This function retrieves a list of Users included in the 'SharedBy' list that this Group Task will
     * be distributed to
     * @return
     * @throws WFMAccessDeniedException
     */
    public List getSharedByUsers() throws WFMAccessDeniedException, WFMVariableMismatchException ;;

    /**
     * This function checks if the retain owner is set.
     * @return
     * @throws WFMAccessDeniedException
     */
    public boolean isRetainOwnerSet() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function adds the list of groups to the SharedBy tag under the GroupTask.
     * Duplicates are not added.
     * @param sharedByGroups
     * @throws WFMAccessDeniedException
     */
    public void addSharedByGroups(List sharedByGroups) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function adds the list of users to the SharedBy tag under the GroupTask.
     * Duplicates are not added.
     * @param sharedByUsers
     * @throws WFMAccessDeniedException
     */
    public void addSharedByUsers(List sharedByUsers) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function removes one User from the SharedBy list. Nothing will happen if the User does not
     * exist.
     * @param userName
     * @throws WFMAccessDeniedException
     */
    public void removeUser(String userName) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function removes one group from the SharedBy list. Nothing will happen is the Group
     * does not exist.
     * @param groupName
     * @throws WFMAccessDeniedException
     */
    public void removeGroup(String groupName) throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException;

    /**
     * This function sets the value of the Retain Owner switch
     * @param retainOwner
     * @throws WFMAccessDeniedException
     */
    public void setRetainOwner(boolean retainOwner) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function checks if the group task is trying to acquire a lock on the distributed items.
     * @return
     * @throws WFMAccessDeniedException
     */
    public boolean isTryingToLock() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function checks if the group task is configured to be read-only. If this is set
     * to true, the group task cannot transfer the distributed items back to the owner.
     * @return
     * @throws WFMAccessDeniedException
     */
    public boolean isReadonly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function checks if the group task is configured to be transfer-only. If this
     * is set to true, the group task cannot lock the items that are distributed via
     * this task.
     * @return
     * @throws WFMAccessDeniedException
     */
    public boolean isTransferOnly() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function sets the value of the 'aquire locks' flag. If this flag is set to true,
     * the group task will try to aquire locks on all documents distributed via this
     * task.
     *
     * @param aquireLocks
     * @throws WFMAccessDeniedException
     */
    public void setAquireLocks(boolean aquireLocks) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function sets the value of the 'read only' flag. If this flag is set to true,
     * the group task will be execute with read-only privileges. Documents distributed
     * via this task cannot be transferred back to the original owners. In this case, a
     * member of the team needs to check-in all of the items distributed via this task.
     *
     * @param readOnly
     * @throws WFMAccessDeniedException
     */
    public void setReadOnly(boolean readOnly) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function sets the value of the 'transfer only' flag. If this flag is set to true,
     * the group task will not aquire locks on the documents distributed via this task.
     * In such a case a member of the team must lock all of the documents distributed via this
     * task.
     *
     * @param transferOnly
     * @throws WFMAccessDeniedException
     */
    public void setTransferOnly(boolean transferOnly) throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function returns the vpath of the area to which the items in the group task
     * should be distributed.
     * For e.g.
     *  /Online/Site1
     * @return
     * @throws WFMAccessDeniedException
     */
     public String getAreaVPath() throws WFMVariableMismatchException, WFMAccessDeniedException;

    /**
     * This function can be used to set the area vpath for the group task.
     * @param areaVpath
     * @throws WFMAccessDeniedException
     */
    public void setAreaVPath(String areaVpath) throws InvalidPropertyValueException, WFMVariableMismatchException,
            WFMAccessDeniedException;
}
