package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.util.Bundle;
import com.melvaza.modeler.workflow.util.ErrorCode;

public class WFMNameValuePair {
     /**
      * The "" defaults are always overwritten by the constructor; value can still end up null.
      */
     private String name = "";
     private String value = "";
    /**
     * Throws an exception if the name is null or blank.
     */
    public WFMNameValuePair(String name, String value) throws InvalidVariableException {
        // Whitespace-only names are rejected; a valid name is stored untrimmed.
        if (name == null || name.trim().length() == 0) {
            throw new InvalidVariableException(Bundle.getString("WFMWorkflow.InvalidVariable"),
                                               ErrorCode.VARIABLE);
        }
        this.name = name;
        // A null value is accepted, which is why equals and toString handle null.
        this.value = value;
    }   
        
    
    public String getName() {
        return this.name;
    }
    
    public String getValue() {
        return this.value;
    }
    
    /**
     * @param other is a WFMNameValuePair object
     * @return true if the object's name and value match this name and value
     * otherwise return false
     */
    public boolean equals(Object other) { 
        if (!(other instanceof WFMNameValuePair))  return false;        
        WFMNameValuePair otherNV = (WFMNameValuePair) other;
        // Names are compared exactly and case-sensitively; name is never null once constructed.
        if (!getName().equals(otherNV.getName())) return false;
        
        // Two null values count as equal; null against a non-null value does not.
        if (getValue() == null && otherNV.getValue() == null)
            return true;
        
        return getValue() != null && getValue().equals(otherNV.getValue());
    }

    public int hashCode() {
        return java.util.Objects.hash(getName(), getValue());
    }

    /** 
     * @return a String representation of this WFMNameValuePair
     */
    public String toString() {
        
        StringBuffer buf = new StringBuffer();
        
        buf.append("com.melvaza.modeler.workflow.WFMNameValuePair { ");
        buf.append("name=\"" + getName() + "\", ");
        // A null value prints as value="null".
        buf.append("value=\"" + getValue() + "\"");
        buf.append("}");
        
        return buf.toString();
    }
}
