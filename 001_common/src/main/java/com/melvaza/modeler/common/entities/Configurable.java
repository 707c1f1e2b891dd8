package com.melvaza.modeler.common.entities;

import java.io.Serializable;

/**
 * The Class provide the environment variables/global variables unit. Common
 * properties of data source components inherit this class.
 */
public class Configurable implements Serializable, Cloneable {
    /** The label name. */
    private String labelName = "";

    /** The default value. */
    private String defaultValue = "";

    /** The description. */
    private String description = "";

    /** The editable. */
    private boolean editable;

    /** The visible. */
    private boolean visible;

    /** The nodeId. */
    private String nodeId;

    /**
     * Like nodeId, this and propertyName start as null, while the label, default value,
     * description and widget type start as empty strings.
     */
    private String nodeType;

    private String propertyName;

    private boolean mandatory;

    private String widgetType = "";

    /**
     * Neither constructor sets this, so it stays false until setGlobalVar is called.
     */
    private boolean globalVar = false;

    /**
     * Instantiates a new configurable.
     */
    public Configurable() {
    }

    /**
     * Instantiates a new configurable.
     *
     * @param labelName    the label name
     * @param defaultValue the default value
     * @param description  the description
     * @param editable     the editable
     * @param visible      the visible
     */
    public Configurable(String labelName, String defaultValue,
                        String description, boolean editable, boolean visible) {
        // Arguments are stored as given, so passing null replaces the empty-string defaults. Node
        // fields, widget type, mandatory and globalVar keep their field defaults.
        this.labelName = labelName;
        this.defaultValue = defaultValue;
        this.description = description;
        this.editable = editable;
        this.visible = visible;
    }

    /**
     * Gets the default value.
     *
     * @return the default value
     */
    public String getDefaultValue() {
        return defaultValue;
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
     * Checks if is editable.
     *
     * @return true, if is editable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Gets the label name.
     *
     * @return the label name
     */
    public String getLabelName() {
        return labelName;
    }

    /**
     * Sets the default value.
     *
     * @param defaultValue the new default value
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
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
     * Sets the editable.
     *
     * @param editable the new editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Checks if is visible.
     *
     * @return true, if is visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visible.
     *
     * @param visible the new visible flag
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the label name.
     *
     * @param labelName the new label name
     */
    public void setLabelName(String labelName) {
        this.labelName = labelName;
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
     * @return a copy of this configurable
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone keeps the runtime class and a subclass's own fields, so a subclass that does
        // not override clone, such as DataCapture, gets a copy of its own kind.
        Configurable newObj = (Configurable) super.clone();
        // Null fields stay null. Non-null strings become new, equal instances.
        newObj.setLabelName(this.labelName == null ? null : new String(this.labelName));
        newObj.setDefaultValue(this.defaultValue == null ? null : new String(this.defaultValue));
        newObj.setDescription(this.description == null ? null : new String(this.description));
        newObj.setEditable(this.editable);
        newObj.setVisible(this.visible);
        newObj.setGlobalVar(this.globalVar);
        newObj.setMandatory(this.mandatory);
        newObj.setNodeId(this.nodeId == null ? null : new String(this.nodeId));
        newObj.setNodeType(this.nodeType == null ? null : new String(this.nodeType));
        newObj.setPropertyName(this.propertyName == null ? null : new String(this.propertyName));
        newObj.setWidgetType(this.widgetType == null ? null : new String(this.widgetType));
        return newObj;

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
     * @return the globalVar
     */
    public boolean isGlobalVar() {
        return globalVar;
    }

    /**
     * @param globalVar the globalVar to set
     */
    public void setGlobalVar(boolean globalVar) {
        this.globalVar = globalVar;
    }

}
