package com.melvaza.modeler.common.entities;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds the reviewers and the minimum number of reviewers, together with the
 * properties of the node they belong to.
 */
public class Reviewer implements Serializable {

    /**
     * reviewers list.
     */
    private Vector reviewerslist;

    /**
     * Holds the minimum number of reviewers, not the length of the reviewers list. The two are set
     * separately and never compared here.
     */
    private int size;

    /**
     * Node fields start as null and flags as false until their setters are called.
     */
    private String nodeId;

    private String nodeType;

    private String propertyName;

    private String labelValue;

    private String description;

    /**
     * readonly and hidden are separate from Configurable's editable and visible. This class does
     * not extend it and copies nothing from it.
     */
    private boolean readonly;

    private boolean hidden;

    private String widgetType;

    private boolean mandatory;

    private boolean globalVar = false;

    /**
     * Gets the reviewers list.
     *
     * @return the actual reviewers list
     */
    public Vector getActualReviewers() {
        // Returns the stored Vector itself, so the caller's changes show up here. It is null until
        // setReviewersList is called.
        return reviewerslist;
    }

    /**
     * Sets the reviewers list.
     *
     * @param list the new reviewers list
     */
    public void setReviewersList(Vector list) {
        // Keeps the caller's Vector rather than a copy.
        this.reviewerslist = list;
    }


    /**
     * method sets the minimum number of reviewers.
     */
    public void setMinimumNoOfReviewers(int size) {
        // Any int is accepted, including zero and negatives. Nothing checks it against the list
        // size.
        this.size = size;

    }

    /**
     * return the minimum number of reviewers that are required to complete the review process.
     */
    public int getMinimumNoOfReviewers() {
        return this.size;
    }

    /**
     * Gets the node type.
     *
     * @return the node type
     */
    public String getNodeType() {
        return nodeType;
    }

    /**
     * Sets the node type.
     *
     * @param nodeType the new node type
     */
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Gets the property name.
     *
     * @return the property name
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the property name.
     *
     * @param propertyName the new property name
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Gets the node id.
     *
     * @return the node id
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets the node id.
     *
     * @param nodeId the new node id
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param description the new description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Checks if is readOnly.
     *
     * @return true, if is readOnly
     */
    public boolean isReadOnly() {
        return readonly;
    }

    /**
     * Checks if is hidden.
     *
     * @return true, if is hidden
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Gets the label value.
     *
     * @return the label value
     */
    public String getLabelValue() {
        return labelValue;
    }

    /**
     * Sets the label value.
     *
     * @param labelValue the new label value
     */
    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    /**
     * Sets the readOnly flag.
     *
     * @param readOnly the new readOnly flag
     */
    public void setReadOnly(boolean readOnly) {
        this.readonly = readOnly;
    }

    /**
     * Sets the hidden.
     *
     * @param hidden the new hidden flag
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Gets the widget type.
     *
     * @return the widget type
     */
    public String getWidgetType() {
        return widgetType;
    }

    /**
     * Sets the widget type.
     *
     * @param widgetType the new widget type
     */
    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * Checks if is mandatory.
     *
     * @return true, if is mandatory
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets the mandatory.
     *
     * @param mandatory the new mandatory
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * @param globalVar the globalVar to set
     */
    public void setGlobalVar(boolean globalVar) {
        this.globalVar = globalVar;
    }

}
