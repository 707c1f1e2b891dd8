/*
 * Declares the review-specific settings of a workflow task on top of WFMTask: reviewer users and
 * groups, review type, reject handling, reviewer notification, an area path, and locking,
 * read-only and transfer flags. Each property has a getter and a setter or an add and remove pair.
 * Reviewer lists use raw List types, so the interface does not fix their element types.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.List;

/**
 * This is the interface for the WFMReviewTask. Represents an ReviewTask in a
 * workflow.
 */
public interface WFMReviewTask extends WFMTask {
	/**
	 * The raw List return means callers must cast elements themselves.
	 */
	public List getReviewerGroups() throws WFMAccessDeniedException,
			InvalidPropertyValueException, WFMVariableMismatchException;

	public List getReviewerUsers() throws WFMAccessDeniedException,
			InvalidPropertyValueException, WFMVariableMismatchException;

	/**
	 * Neither this getter nor its setter declares InvalidPropertyValueException, so no checked
	 * validation failure can come from a boolean value.
	 */
	public boolean getReturnOnFirstReject() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	public String getReviewType() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * Declares only WFMAccessDeniedException, so implementations cannot throw the checked
	 * WFMVariableMismatchException here, unlike setNotifyReviewer.
	 */
	public boolean getNotifyReviewer() throws WFMAccessDeniedException;

	/**
	 * Additions take a whole list, while the removals below take one String at a time.
	 */
	public void addReviewerGroups(List reviewerGroups)
			throws InvalidPropertyValueException,
			WFMVariableMismatchException,
			WFMAccessDeniedException;

	public void addReviewerUsers(List reviewerUsers)
			throws InvalidPropertyValueException,
			WFMVariableMismatchException,
			WFMAccessDeniedException;

	public void removeReviewerUser(String reviewerUser)
			throws InvalidPropertyValueException,
			WFMAccessDeniedException,
			WFMVariableMismatchException;

	public void removeReviewerGroup(String reviewerGroup)
			throws InvalidPropertyValueException,
			WFMAccessDeniedException,
			WFMVariableMismatchException;

	public void setReturnOnFirstReject(boolean returnOnFirstReject)
			throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * Unlike the boolean setters, the string setters declare InvalidPropertyValueException, so
	 * implementations may reject a value.
	 */
	public void setReviewType(String reviewType)
			throws InvalidPropertyValueException,
			WFMVariableMismatchException,
			WFMAccessDeniedException;

	public void setNotifyReviewer(boolean notifyReviewer)
			throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	public String getAreaVPath() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	public void setAreaVPath(String areaVPath)
			throws InvalidPropertyValueException,
			WFMVariableMismatchException,
			WFMAccessDeniedException;

	public boolean isTryingToLock() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	public boolean isReadonly() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	public boolean isTransferOnly() throws WFMVariableMismatchException,
			WFMAccessDeniedException;

	/**
	 * No setter named after isTryingToLock is declared; this is the only lock-related setter.
	 */
	public void setAquireLocks(boolean tryLock)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	public void setReadOnly(boolean readOnly)
			throws WFMVariableMismatchException, WFMAccessDeniedException;

	public void setTransferOnly(boolean transferOnly)
			throws WFMVariableMismatchException,
			WFMAccessDeniedException;

}
