package com.melvaza.modeler.workflow;

/**
 * The class <code>WFMDummyTask</code> defines interface that provides read/write 
 * access to properties of diagram dummy task. 
 *
 */
public interface WFMDummyTask extends WFMTask {
	
}
