package com.melvaza.modeler.common.entities;

/**
 * This abstract class is responsible to provide the basic properties of any
 * data source or data capture component.
 */
public abstract class DataComponent extends Configurable {

    /**
     * The visible.
     */
    private boolean visible;

    /**
     * The component name.
     */
    private String componentName;

    /**
     * Instantiates a new data component.
     */
    public DataComponent() {
    }

    /**
     * Instantiates a new data component.
     *
     * @param labelName     the label name
     * @param defaultValue  the default value
     * @param description   the description
     * @param editable      the editable
     * @param visible       the visible
     * @param componentName the component name
     */
    public DataComponent(String labelName, String defaultValue,
                         String description, boolean editable, boolean visible,
                         String componentName) {
        super(labelName, defaultValue, description, editable, visible);
        // This class keeps its own visible flag beside the one in Configurable. Both get the
        // constructor value, and setVisible here changes both.
        this.visible = visible;
        // Stored as given, so it may be null.
        this.componentName = componentName;
    }

    /**
     * Gets the component name.
     *
     * @return the component name
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Checks if is visible.
     *
     * @return true, if is visible
     * @see com.melvaza.modeler.common.entities.Configurable#isVisible()
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the component name.
     *
     * @param componentName the new component name
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Sets the visible.
     *
     * @param visible the new visible
     * @see com.melvaza.modeler.common.entities.Configurable#setVisible(boolean)
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.visible = visible;
    }

}
