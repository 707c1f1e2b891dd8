/*
 * Declares what a client can do with an end node of a workflow diagram: read its name, read and
 * set a brief description, list the flows that lead into it, and serialize it to XML. Most of the
 * contract manages four separate lists of operation name-value variables, tagged EAStartOP,
 * EAFinishOP, WFStartOP and WFFinishOP. Each list can be added to, updated and removed from. The
 * add and update calls come in two forms, one taking a single operation, name and value and one
 * taking an array. Most calls declare WFMVariableMismatchException and WFMAccessDeniedException,
 * so callers must handle failures even on plain reads.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

public interface WFMEndTask {
	
	/**
	 * Declares the same two checked exceptions as the setter, so reading the description can fail
	 * just as writing it can.
	 */
	public String getBriefDescription( ) throws WFMVariableMismatchException, WFMAccessDeniedException;
	
	/**
	 * Unlike most members, getName, getPredecessors and toXmLString declare no checked exceptions.
	 */
	public String getName( );	

	/**
	 * Returns the incoming flows as WFMFlow wrappers rather than raw diagram elements.
	 */
	public WFMFlow[] getPredecessors( );
	
	public void setBriefDescription( String briefDescription ) throws WFMAccessDeniedException, WFMVariableMismatchException;
	
	/**
	 * The method name is spelled toXmLString, and callers must use that exact casing.
	 */
	public String toXmLString();

	/**
	 * Only the two WF lists have getters in this interface, so EA variables can be added, updated
	 * and removed through it but not read back.
	 */
	public WFMOperationNameValue getWFStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public WFMOperationNameValue[] getWFStartOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;
	
	public WFMOperationNameValue getWFFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public WFMOperationNameValue[] getWFFinishOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException;
	
	/**
	 * Each list offers a single-triple form and an array form, so several variables can be passed
	 * in one call.
	 */
	public void addEAStartOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

	public void addEAStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void addEAFinishOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

	public void addEAFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

	public void addWFStartOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void addWFStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void addWFFinishOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;

	public void addWFFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	/**
	 * Update methods mirror the add signatures and declare the same four exceptions.
	 */
	public void updateEAStartOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateEAStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateEAFinishOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateEAFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateWFStartOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateWFStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateWFFinishOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	public void updateWFFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException;
	
	/**
	 * Remove methods take only the variable name, with no operation. They declare only the
	 * operation and variable exceptions, not the mismatch or access-denied ones.
	 */
	public void removeEAFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException;
	
	public void removeEAStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException;
	
	public void removeWFFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException;
	
	public void removeWFStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException;
	
}
