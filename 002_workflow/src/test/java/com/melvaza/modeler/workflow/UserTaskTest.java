package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;

import org.junit.jupiter.api.Test;

class UserTaskTest {

    private static WFMUserTask userTask(WFMWorkflow workflow) {
        return (WFMUserTask) workflow.getTasks()[0];
    }

    @Test
    void operationWithNullOrBlankNameIsRefused() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("sample.xml"));

        InvalidVariableException nullName = assertThrows(InvalidVariableException.class,
                () -> task.addEAStartOPVariable("set", null, "v"));
        assertEquals(6100001, nullName.getErrorCode());
        InvalidVariableException blankName = assertThrows(InvalidVariableException.class,
                () -> task.addEAStartOPVariable("set", "  ", "v"));
        assertEquals(6100001, blankName.getErrorCode());
        assertEquals(0, task.getEAStartOPVariables().length);
    }

    @Test
    void updatingAnUnknownOperationVariableNamesIt() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("sample.xml"));
        task.addEAStartOPVariable("set", "known", "1");

        InvalidVariableException e = assertThrows(InvalidVariableException.class,
                () -> task.updateEAStartOPVariables(new WFMOperationNameValue[] {
                        new WFMOperationNameValue("set", "missing", "2")}));
        assertEquals("There is no variable named missing.", e.getMessage());
    }
}
