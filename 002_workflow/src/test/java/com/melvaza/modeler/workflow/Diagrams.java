/*
 * Reads diagram XML from the /diagrams folder on the classpath, stores it through the
 * WFMWorkflowEngine singleton with work area and user params, and returns the stored workflow; pre
 * and post differ only in the process type they pass.
 */
package com.melvaza.modeler.workflow;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Loads the diagrams that the tests ship and stores them as a caller does. */
final class Diagrams {

    static final String WORKAREA = "/default/main/WORKAREA/wa";

    /**
     * Decodes the resource as UTF-8 and rethrows an I/O error unchecked with the resource name.
     */
    static String read(String name) {
        try (InputStream in = Diagrams.class.getResourceAsStream("/diagrams/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Params as a workflow server hands them: the work area and the user. */
    static Map<String, String> params() {
        // A mutable HashMap, so a test can add config variables before storing, as FlowTest does.
        Map<String, String> params = new HashMap<String, String>();
        params.put("$IW_WORKAREA", WORKAREA);
        params.put("$IW_USER", "alex");
        return params;
    }

    static WFMWorkflow store(String name, String typeOfProcess, Map<String, String> params) throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        long id = engine.storeWorkflowInstance(read(name), params, typeOfProcess);
        // An id below 1 means the engine did not store the diagram; failing here keeps a bad id
        // from reaching getWorkflow.
        if (id < 1) {
            throw new IllegalStateException(name + " was not stored");
        }
        return engine.getWorkflow(id);
    }

    static WFMWorkflow pre(String name) throws Exception {
        return store(name, WFMWorkflowEngine.PREPROCESS_COMMAND, params());
    }

    static WFMWorkflow post(String name) throws Exception {
        return store(name, WFMWorkflowEngine.POSTPROCESS_COMMAND, params());
    }
}
