package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class WorkflowFilesTest {

    private static String[] paths(WFMFile[] files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getFilePath();
        }
        return paths;
    }

    @Test
    void postProcessStoresFilesRelativeToTheWorkarea() throws Exception {
        WFMWorkflow workflow = Diagrams.post("sample.xml");

        workflow.addFile(new WFMFile(Diagrams.WORKAREA + "/a/first.xml", "one"));
        assertArrayEquals(new String[] {"a/first.xml"}, paths(workflow.getFiles()));

        workflow.addFile(new WFMFile(Diagrams.WORKAREA + "/b/second.xml", "two"));
        assertArrayEquals(new String[] {"a/first.xml", "b/second.xml"}, paths(workflow.getFiles()));
    }
}
