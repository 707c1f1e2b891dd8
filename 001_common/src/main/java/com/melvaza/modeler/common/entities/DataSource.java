package com.melvaza.modeler.common.entities;

/**
 * Data source component, holding the information required to initialize the
 * data source appropriately.
 */
public class DataSource extends DataComponent {

    /**
     * Instantiates a new data source.
     */
    public DataSource() {
    }

    /**
     * @return a copy of this data source
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // Builds a DataSource directly rather than through super.clone, so the copy keeps this
        // type and its component name. Strings are shared, not duplicated as in
        // Configurable.clone.
        DataSource newObj = new DataSource();
        newObj.setLabelName(super.getLabelName());
        newObj.setDefaultValue(super.getDefaultValue());
        newObj.setDescription(super.getDescription());
        newObj.setEditable(super.isEditable());
        // Uses the DataComponent accessors, so the copy gets the visible flag that setVisible last
        // changed.
        newObj.setVisible(super.isVisible());
        newObj.setGlobalVar(super.isGlobalVar());
        newObj.setMandatory(super.isMandatory());
        newObj.setNodeId(super.getNodeId());
        newObj.setNodeType(super.getNodeType());
        newObj.setPropertyName(super.getPropertyName());
        newObj.setWidgetType(super.getWidgetType());
        newObj.setComponentName(this.getComponentName());
        return newObj;
    }

    /**
     * Instantiates a new data source.
     *
     * @param labelName     the label name
     * @param defaultValue  the default value
     * @param description   the description
     * @param editable      the editable
     * @param visible       the visible
     * @param componentName the component name
     */
    public DataSource(String labelName, String defaultValue,
                      String description, boolean editable, boolean visible,
                      String componentName) {
        super(labelName, defaultValue, description, editable, visible, componentName);
    }

}
