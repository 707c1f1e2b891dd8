package com.melvaza.modeler.common.entities;

/**
 * Data capture component.
 */
public class DataCapture extends DataComponent {
    /**
     * Instantiates a new data capture.
     */
    public DataCapture() {
    }

    /**
     * Instantiates a new data capture.
     *
     * @param labelName     the label name
     * @param defaultValue  the default value
     * @param description   the description
     * @param editable      the editable
     * @param visible       the visible
     * @param componentName the component name
     */
    public DataCapture(String labelName, String defaultValue,
                       String description, boolean editable, boolean visible,
                       String componentName) {
        // No clone override here: clone comes from Configurable and returns a DataCapture with
        // its component name.
        super(labelName, defaultValue, description, editable, visible, componentName);
    }

}
