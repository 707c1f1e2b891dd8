package com.melvaza.modeler.common.entities;

/** One start or finish operation on a variable, as kept in an operation list. */
public class OperationVariable {
    private String operation;
    private String name;
    private String value;

    public OperationVariable(String operation, String name, String value) {
        this.operation = operation;
        this.name = name;
        this.value = value;
    }

    /**
     * The format is operation:name=value, the form that IdentifierParser.createEAWFVariable
     * builds.
     */
    public String toString() {
        return operation + ":" + name + "=" + value;
    }
}
