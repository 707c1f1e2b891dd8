/*
 * Checks the common entity classes: clone on Configurable, DataSource and DataCapture must copy
 * every value fill sets into a separate object, and NoOfReviewerVariable must keep its reviewers
 * ordered by index. fill and assertFilled work as a pair: one writes a fixed value through each
 * setter and the other reads the same values back, so both must change together when a property is
 * added. The reviewer checks go through IdentifierParser to show that parsed values reach Reviewer
 * unchanged.
 */
package com.melvaza.modeler.common.entities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.common.util.IdentifierParser;
import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesTest {

    /**
     * Returns the object it was given, typed as the subclass, so a DataSource or DataCapture can
     * be filled and cloned in one expression.
     */
    private static <T extends Configurable> T fill(T c) {
        c.setLabelName("label");
        c.setDefaultValue("def");
        c.setDescription("desc");
        c.setEditable(true);
        c.setVisible(true);
        c.setGlobalVar(true);
        c.setMandatory(true);
        c.setNodeId("n1");
        c.setNodeType("UserTask");
        c.setPropertyName("Owner");
        c.setWidgetType("text");
        return c;
    }

    private static void assertFilled(Configurable c) {
        assertEquals("label", c.getLabelName());
        assertEquals("def", c.getDefaultValue());
        assertEquals("desc", c.getDescription());
        assertTrue(c.isEditable());
        assertTrue(c.isVisible());
        assertTrue(c.isGlobalVar());
        assertTrue(c.isMandatory());
        assertEquals("n1", c.getNodeId());
        assertEquals("UserTask", c.getNodeType());
        assertEquals("Owner", c.getPropertyName());
        assertEquals("text", c.getWidgetType());
    }

    @Test
    void cloneAndReviewerRules() throws Exception {
        Configurable original = fill(new Configurable());
        Configurable copy = (Configurable) original.clone();
        assertNotSame(original, copy);
        assertFilled(copy);

        DataSource ds = fill(new DataSource("l", "d", "x", false, false, "comp"));
        DataSource dsCopy = (DataSource) ds.clone();
        assertFilled(dsCopy);
        assertEquals("comp", dsCopy.getComponentName());

        DataCapture dcCopy = (DataCapture) fill(new DataCapture("l", "d", "x", false, false, "comp")).clone();
        assertFilled(dcCopy);
        assertEquals("comp", dcCopy.getComponentName());

        // The text is the minimum, a bar, then index=name pairs split on semicolons, so 2 becomes
        // the minimum and the names come back in index order 1, 2.
        NoOfReviewerVariable nr = IdentifierParser.parseNoOfReviewers("2|1=u-alice;2=g-editors");
        assertEquals(2, nr.getMinimumNoOfReviewer());
        assertArrayEquals(new String[] {"u-alice", "g-editors"}, nr.getReviewer());

        Reviewer reviewer = new Reviewer();
        // The comma list becomes the reviewers list, and getActualReviewers returns it in the same
        // order.
        reviewer.setReviewersList(IdentifierParser.getReviewOwnersVector("u-alice, g-editors"));
        reviewer.setMinimumNoOfReviewers(nr.getMinimumNoOfReviewer());
        assertEquals(List.of("u-alice", "g-editors"), reviewer.getActualReviewers());
        assertEquals(2, reviewer.getMinimumNoOfReviewers());
    }

    @Test
    void configurableCloneIsIndependentAndKeepsNulls() throws Exception {
        // The five-argument constructor leaves node id null and widget type an empty string, and
        // the clone keeps both as they are.
        Configurable original = new Configurable(null, null, null, true, false);
        Configurable copy = (Configurable) original.clone();
        assertNull(copy.getLabelName());
        assertNull(copy.getDefaultValue());
        assertNull(copy.getNodeId());
        assertEquals("", copy.getWidgetType());
        assertTrue(copy.isEditable());
        assertFalse(copy.isVisible());

        // Changing the copy after cloning must leave the original's label and editable flag
        // untouched, so the clone shares no state with its source.
        copy.setLabelName("changed");
        copy.setEditable(false);
        assertNull(original.getLabelName());
        assertTrue(original.isEditable());
    }

    @Test
    void dataComponentClonesCopyTheVisibleFlagLastSet() throws Exception {
        DataSource ds = new DataSource("l", "d", "x", true, true, "comp");
        // setVisible after construction overrides the constructor's true, and the clone must carry
        // the later value.
        ds.setVisible(false);
        DataSource copy = (DataSource) ds.clone();
        assertFalse(copy.isVisible());
        assertEquals("l", copy.getLabelName());

        // componentName is held per object, so renaming it on the copy leaves the source at comp.
        copy.setComponentName("other");
        assertEquals("comp", ds.getComponentName());

        DataCapture dc = new DataCapture("l", "d", "x", true, true, "comp");
        dc.setVisible(false);
        assertFalse(((Configurable) dc.clone()).isVisible());
    }

    @Test
    void noOfReviewersComeInTheOrderOfTheirIndices() {
        NoOfReviewerVariable nr = new NoOfReviewerVariable();
        // An empty variable starts with minimum -1 and no reviewers.
        assertEquals(-1, nr.getMinimumNoOfReviewer());
        assertEquals(0, nr.getReviewer().length);

        nr.addReviewer(1, "a");
        // Index 2 is not filled, yet getReviewer() returns only the filled slots, so gaps give no
        // null entries.
        nr.addReviewer(3, "c");
        assertArrayEquals(new String[] {"a", "c"}, nr.getReviewer());

        nr.addReviewer(2, "b");
        // Adding at an index already in use replaces the name, so b is gone and only one entry is
        // added.
        nr.addReviewer(2, "b2");
        assertArrayEquals(new String[] {"a", "b2", "c"}, nr.getReviewer());

        // Removing index 1 empties that slot and shifts nothing; the other names keep their
        // indices.
        nr.removeReviewer(1);
        assertNull(nr.getReviewer(1));
        assertArrayEquals(new String[] {"b2", "c"}, nr.getReviewer());

        NoOfReviewerVariable zero = new NoOfReviewerVariable();
        // Index 0 is accepted, and the order follows the indices, not the order of adding: 10, 0,
        // 2 added in that order come back as z, b, j.
        zero.addReviewer(10, "j");
        zero.addReviewer(0, "z");
        zero.addReviewer(2, "b");
        assertArrayEquals(new String[] {"z", "b", "j"}, zero.getReviewer());
    }
}
