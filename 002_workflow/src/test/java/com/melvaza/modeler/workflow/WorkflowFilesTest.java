/*
 * Checks how a WFMWorkflow keeps its file list, which getFiles returns in the order files were
 * added. A workflow from Diagrams.post stores each added path relative to the workarea, while one
 * from Diagrams.pre keeps the full path and silently drops paths outside the workarea. Removal
 * matches by path alone. Adding a path already in the list fails with WFMException code 6100025
 * and leaves the list unchanged.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melvaza.modeler.workflow.exceptions.WFMException;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class WorkflowFilesTest {

    /**
     * Short alias for the workarea prefix that every added path is built on.
     */
    private static final String WA = Diagrams.WORKAREA;

    /**
     * Reduces files to their paths so that whole lists can be compared with one assertArrayEquals.
     */
    private static String[] paths(WFMFile[] files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getFilePath();
        }
        return paths;
    }

    private static void assertDuplicate(Executable call) {
        assertEquals(6100025, assertThrows(WFMException.class, call).getErrorCode());
    }

    @Test
    void postProcessStoresFilesRelativeToTheWorkarea() throws Exception {
        WFMWorkflow workflow = Diagrams.post("sample.xml");

        workflow.addFile(new WFMFile(Diagrams.WORKAREA + "/a/first.xml", "one"));
        assertArrayEquals(new String[] {"a/first.xml"}, paths(workflow.getFiles()));

        workflow.addFile(new WFMFile(Diagrams.WORKAREA + "/b/second.xml", "two"));
        assertArrayEquals(new String[] {"a/first.xml", "b/second.xml"}, paths(workflow.getFiles()));
        // The set collapsing to one element shows that WFMFile equality ignores the comment. The
        // stored file with comment "two" equals a new one with the same relative path and a null
        // comment.
        assertEquals(1, new HashSet<WFMFile>(List.of(workflow.getFiles()[1], new WFMFile("b/second.xml", null))).size());
    }

    @Test
    void preProcessKeepsPathsAsGiven() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");

        workflow.addFile(new WFMFile(WA + "/a.xml", "one"));
        // A path outside the workarea is accepted without an exception but never shows up in
        // getFiles.
        workflow.addFile(new WFMFile("/elsewhere/x.xml", "out"));
        workflow.addFiles(new WFMFile[] {new WFMFile(WA + "/b.xml", "two"), new WFMFile(WA + "/c.xml", "three")});
        assertArrayEquals(new String[] {WA + "/a.xml", WA + "/b.xml", WA + "/c.xml"}, paths(workflow.getFiles()));
        assertEquals("one", workflow.getFiles()[0].getFileComment());

        // Removal needs only the path: the null comment still matches the stored entry, whose
        // comment is "two".
        workflow.removeFile(new WFMFile(WA + "/b.xml", null));
        assertArrayEquals(new String[] {WA + "/a.xml", WA + "/c.xml"}, paths(workflow.getFiles()));
        workflow.removeFiles(new WFMFile[] {new WFMFile(WA + "/a.xml", null)});
        assertArrayEquals(new String[] {WA + "/c.xml"}, paths(workflow.getFiles()));
    }

    @Test
    void severalFilesAtOnceOnAnEmptyWorkflow() throws Exception {
        WFMWorkflow pre = Diagrams.pre("sample.xml");
        // On an empty workflow, a batch naming the same path twice keeps one copy instead of
        // failing. The outside path is again left out.
        pre.addFiles(new WFMFile[] {new WFMFile(WA + "/a.xml", "1"), new WFMFile(WA + "/a.xml", "1"),
                new WFMFile("/elsewhere/x.xml", "2")});
        assertArrayEquals(new String[] {WA + "/a.xml"}, paths(pre.getFiles()));

        WFMWorkflow post = Diagrams.post("sample.xml");
        post.addFiles(new WFMFile[] {new WFMFile(WA + "/a.xml", "1"), new WFMFile(WA + "/d/b.xml", "2")});
        // In post mode the batch is cut to workarea-relative paths, keeping the subfolder in
        // d/b.xml.
        assertArrayEquals(new String[] {"a.xml", "d/b.xml"}, paths(post.getFiles()));
    }

    @Test
    void postProcessComparesAndRemovesInRelativeForm() throws Exception {
        WFMWorkflow workflow = Diagrams.post("sample.xml");
        workflow.addFile(new WFMFile(WA + "/a.xml", "one"));
        workflow.addFiles(new WFMFile[] {new WFMFile(WA + "/b.xml", "two"), new WFMFile(WA + "/c.xml", "three")});
        assertArrayEquals(new String[] {"a.xml", "b.xml", "c.xml"}, paths(workflow.getFiles()));

        // Removal is given full paths here yet still finds the relative entries, so a full path
        // matches its stored relative form.
        workflow.removeFile(new WFMFile(WA + "/b.xml", null));
        workflow.removeFiles(new WFMFile[] {new WFMFile(WA + "/c.xml", null)});
        assertArrayEquals(new String[] {"a.xml"}, paths(workflow.getFiles()));
    }

    @Test
    void duplicateFileIsRefusedInBothModes() throws Exception {
        WFMWorkflow pre = Diagrams.pre("sample.xml");
        pre.addFile(new WFMFile(WA + "/a.xml", "one"));
        assertDuplicate(() -> pre.addFile(new WFMFile(WA + "/a.xml", "again")));
        // A batch with one new path and one already stored fails as a whole. n.xml is not added
        // either, as the check that follows shows.
        assertDuplicate(() -> pre.addFiles(new WFMFile[] {new WFMFile(WA + "/n.xml", "new"),
                new WFMFile(WA + "/a.xml", "again")}));
        assertArrayEquals(new String[] {WA + "/a.xml"}, paths(pre.getFiles()));

        WFMWorkflow post = Diagrams.post("sample.xml");
        post.addFile(new WFMFile(WA + "/a.xml", "one"));
        assertDuplicate(() -> post.addFile(new WFMFile(WA + "/a.xml", "again")));
        // In post mode the duplicate is found even though the new file gives the full path and the
        // stored one is relative.
        assertDuplicate(() -> post.addFiles(new WFMFile[] {new WFMFile(WA + "/a.xml", "again")}));
        assertArrayEquals(new String[] {"a.xml"}, paths(post.getFiles()));
    }

    @Test
    void removingTheLastFileEmptiesTheList() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");
        workflow.addFile(new WFMFile(WA + "/a.xml", "one"));

        workflow.removeFile(new WFMFile(WA + "/a.xml", null));
        // Removing the only file leaves an empty array, not null.
        assertEquals(0, workflow.getFiles().length);
    }

    @Test
    void anEmptyFilesPropertyTakesNewFilesInBothModes() throws Exception {
        // Inserts an empty Files property right after Variables. This shows that an empty value
        // reads as no files in either mode, so only the newly added file is listed.
        String xml = Diagrams.read("sample.xml").replace("<property name=\"Variables\"></property>",
                "<property name=\"Variables\"></property><property name=\"Files\"></property>");
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        WFMWorkflow pre = engine.getWorkflow(engine.storeWorkflowInstance(xml, Diagrams.params(),
                WFMWorkflowEngine.PREPROCESS_COMMAND));
        pre.addFile(new WFMFile(WA + "/a.xml", "one"));
        assertArrayEquals(new String[] {WA + "/a.xml"}, paths(pre.getFiles()));

        WFMWorkflow post = engine.getWorkflow(engine.storeWorkflowInstance(xml, Diagrams.params(),
                WFMWorkflowEngine.POSTPROCESS_COMMAND));
        post.addFiles(new WFMFile[] {new WFMFile(WA + "/d/b.xml", "two")});
        assertArrayEquals(new String[] {"d/b.xml"}, paths(post.getFiles()));
    }
}
