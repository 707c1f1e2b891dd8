package com.melvaza.modeler.workflow;

/**
 *<p><code>WFMLockTask</code> defines the extensions to the <code>LockTask</code> element
 * from a Workflow as defined in the WFML specification. This supports the loading, authoring, and saving of
 * <code>LockTask</code> elements for the built-in LockTask task type.</p>
 */

public interface WFMLockTask extends AbstractWFMTask {
}
