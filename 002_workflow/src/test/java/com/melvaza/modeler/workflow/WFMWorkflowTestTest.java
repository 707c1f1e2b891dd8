/*
 * Runs WFMWorkflowTest.main with System.out redirected into a UTF-8 buffer. It then checks the
 * printed report for the name block, the owner block listing $IW_USER with its value, and the
 * closing End: marker.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class WFMWorkflowTestTest {

    @Test
    void mainRunsToItsEndPrintingNameAndOwner() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            WFMWorkflowTest.main(new String[0]);
        } finally {
            System.setOut(original);
        }

        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("Name:\n\nWorkflow Properties\n"), printed);
        assertTrue(printed.contains("Owner:\n\n$IW_USER\nalexmorgan\n"), printed);
        assertTrue(printed.contains("End:\n"), printed);
    }
}
