/*
 * Pins down the text formats IdentifierParser reads and writes for workflow properties:
 * bar-separated name=value lists, operation:name=value lists, path=comment file lists ended by
 * semicolons, Users and Groups share lists, reviewer counts and TEXT(ID) identifiers. Most tests
 * parse a sample, check its parts, then write it back and compare with the input, so a format
 * change must keep both directions in step. The edge cases fix what each method does on null,
 * empty, duplicate and malformed input, including which ones throw rather than return.
 */
package com.melvaza.modeler.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melvaza.modeler.common.entities.FilesVariable;
import com.melvaza.modeler.common.entities.NoOfReviewerVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class IdentifierParserTest {

    /**
     * Compares lists by their toString form, so entity objects such as FilesVariable are checked
     * through the path=comment text they print.
     */
    private static List<String> strings(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    @Test
    void parsesAndWritesListsAndIdentifiers() throws Exception {
        // A missing value and a missing equals sign both give an empty value.
        assertEquals(Map.of("a", "1", "b", "", "c", ""), IdentifierParser.parseVariableValues("a=1|b=|c"));
        assertEquals("a=1", IdentifierParser.writeVariableValues(IdentifierParser.parseVariableValues("a=1")));

        List<?> ops = IdentifierParser.parseStartFinishOpValues("set:x=5|append:y=6");
        // Joining the parsed objects with a bar gives back the exact input, as each one prints as
        // operation:name=value.
        assertEquals("set:x=5|append:y=6", IdentifierParser.getStartFinishOPValue(ops.toArray(), "|"));

        // Each file entry ends with a semicolon before the bar, and writeFilesValues puts it back.
        List<FilesVariable> files = IdentifierParser.parseFilesValues("a.xml=first;|b.xml=second;");
        assertEquals(List.of("a.xml=first", "b.xml=second"), strings(files));
        assertEquals("a.xml=first;|b.xml=second;", IdentifierParser.writeFilesValues(files));

        // The right side of each = becomes a list split on commas, keyed by Users or Groups.
        Map<?, ?> shared = IdentifierParser.parseSharedByValues("Users=a,b|Groups=g");
        assertEquals(List.of("a", "b"), shared.get("Users"));
        assertEquals(List.of("g"), shared.get("Groups"));

        NoOfReviewerVariable reviewers = IdentifierParser.parseNoOfReviewers("3|1=rsk_master;2=rsk_editor");
        assertEquals(3, reviewers.getMinimumNoOfReviewer());
        assertArrayEquals(new String[] {"rsk_master", "rsk_editor"}, reviewers.getReviewer());

        // getIdentifierFromValue returns the text inside the parentheses, while getIdentifierId
        // keeps the opening parenthesis and drops only the closing one, giving (ID7.
        assertEquals("ID42", IdentifierParser.getIdentifierFromValue("CONFIGURABLE(ID42)"));
        assertEquals("(ID7", IdentifierParser.getIdentifierId("DATASOURCE(ID7)"));
    }

    @Test
    void variableValuesSplitRules() {
        // Traced through: a=1=2 keeps only 1, the empty part between the two bars is dropped, =x
        // yields key x with an empty value, and the later b=3 overwrites the bare b.
        Map<?, ?> map = IdentifierParser.parseVariableValues("a=1=2||=x|b|b=3");
        assertEquals(Map.of("a", "1", "x", "", "b", "3"), map);
        // An empty map writes as the empty string, and an empty value keeps its equals sign, as q=
        // shows.
        assertEquals("", IdentifierParser.writeVariableValues(new LinkedHashMap<>()));
        Map<String, String> two = new LinkedHashMap<>();
        two.put("p", "1");
        two.put("q", "");
        assertEquals("p=1|q=", IdentifierParser.writeVariableValues(two));
        assertEquals("k=v", IdentifierParser.createVariablesPair("k", "v"));
        // Null input is not guarded and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> IdentifierParser.parseVariableValues(null));
    }

    @Test
    void operationValuesNeedColonAndValueIsOptional() throws Exception {
        List<?> ops = IdentifierParser.parseStartFinishOpValues("set:x=5|clear:y");
        // A missing =value gives the value null, which prints as the text null.
        assertEquals(List.of("set:x=5", "clear:y=null"), strings(ops));
        assertEquals("set:x=5", IdentifierParser.createEAWFVariable("set", "x", "5"));
        // An entry without a colon throws NoSuchElementException, so a bare operation name is
        // refused.
        assertThrows(NoSuchElementException.class, () -> IdentifierParser.parseStartFinishOpValues("set"));
    }

    @Test
    void fileParsersDecodeEntitiesAndKeepOnlyPartBeforeSemicolon() {
        // &amp; is decoded to &, and the trailing semicolon is not part of the comment.
        assertEquals(List.of("a.xml=R&D"), strings(IdentifierParser.parseFilesValues("a.xml=R&amp;D;")));
        // A path with no = gets an empty comment; in c=d;x only c is kept, as the text after a
        // second = and after the semicolon is dropped.
        assertEquals(List.of("/a.txt=", "/b.txt=c"), strings(IdentifierParser.parseFilesValues("/a.txt;|/b.txt=c=d;x")));
        // Null input gives an empty list instead of throwing, unlike parseVariableValues.
        assertEquals(List.of(), IdentifierParser.parseFilesValues(null));

        // The array form keeps each entry's text before the semicolon, so a path without a comment
        // stays bare.
        assertArrayEquals(new String[] {"/a.txt=c1", "/b.txt"},
                IdentifierParser.parseFilesValuesToArray("/a.txt=c1;|/b.txt;"));
        // The encoded bar &#124; acts as a separator here, so it gives two entries.
        assertArrayEquals(new String[] {"/a", "/b"}, IdentifierParser.parseFilesValuesToArray("/a&#124;/b"));
        assertArrayEquals(new String[0], IdentifierParser.parseFilesValuesToArray(null));

        // Only the path before = is returned.
        assertEquals(List.of("a.xml", "b.xml"), IdentifierParser.parseFilesVpathValues("a.xml=first;|b.xml=second;"));
        assertEquals(List.of("/x&y"), IdentifierParser.parseFilesValuesString("/x&amp;y;"));
        assertEquals(List.of(), IdentifierParser.parseFilesValuesString(null));
    }

    @Test
    void fileWritersSkipBlanksAndGiveNullForNothing() {
        // Empty, null and whitespace-only entries are skipped; the rest each get a semicolon and
        // are joined with a bar.
        assertEquals("/a;|/b;", IdentifierParser.writeFilesValues(new String[] {"/a", "", null, " ", "/b"}));
        // When nothing is left to write, or the input is null or an empty list, the result is null
        // rather than an empty string.
        assertNull(IdentifierParser.writeFilesValues(new String[] {"", null}));
        assertNull(IdentifierParser.writeFilesValues((String[]) null));
        assertNull(IdentifierParser.writeFilesValues(new ArrayList<>()));
        // The List overload expects FilesVariable items; a list of plain strings throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> IdentifierParser.writeFilesValues(List.of("/a")));

        // writeFilesValuesString and parseFilesValuesString undo each other for plain paths.
        String written = IdentifierParser.writeFilesValuesString(List.of("/a", "/b"));
        assertEquals("/a;|/b;", written);
        assertEquals(List.of("/a", "/b"), IdentifierParser.parseFilesValuesString(written));
        assertNull(IdentifierParser.writeFilesValuesString(List.of()));
    }

    @Test
    void sharedByValuesRoundTrip() {
        Map<?, ?> parsed = IdentifierParser.parseSharedByValues("Users=a,b|Groups=");
        // Groups= with nothing after it gives an empty list, not a list holding one empty string.
        assertEquals(List.of(), parsed.get("Groups"));

        Map<String, List<Object>> map = new LinkedHashMap<>();
        map.put("Users", List.of("u1", "u2"));
        map.put("Groups", List.of("g1"));
        String written = IdentifierParser.writeSharedByValues(map);
        assertEquals("Users=u1,u2|Groups=g1", written);
        // Parsing the written text gives a map equal to the input, so the format round-trips; an
        // empty map writes as null.
        assertEquals(map, IdentifierParser.parseSharedByValues(written));
        assertNull(IdentifierParser.writeSharedByValues(new LinkedHashMap<>()));
    }

    @Test
    void noOfReviewersParsing() {
        // A lone bar holds neither a minimum nor reviewers, so the defaults of -1 and an empty
        // array stay.
        NoOfReviewerVariable empty = IdentifierParser.parseNoOfReviewers("|");
        assertEquals(-1, empty.getMinimumNoOfReviewer());
        assertEquals(0, empty.getReviewer().length);

        // The minimum is trimmed before parsing, the empty item between the two semicolons is
        // skipped, 4= keeps an empty name, and anything after a second bar is ignored.
        NoOfReviewerVariable r = IdentifierParser.parseNoOfReviewers(" 2 |1=a;;4=|ignored");
        assertEquals(2, r.getMinimumNoOfReviewer());
        assertEquals("a", r.getReviewer(1));
        assertEquals("", r.getReviewer(4));

        // With no bar, the whole text is the minimum.
        NoOfReviewerVariable minOnly = IdentifierParser.parseNoOfReviewers("5");
        assertEquals(5, minOnly.getMinimumNoOfReviewer());
        assertEquals(0, minOnly.getReviewer().length);

        // A non-numeric minimum or reviewer index throws NumberFormatException instead of being
        // skipped.
        assertThrows(NumberFormatException.class, () -> IdentifierParser.parseNoOfReviewers("x|1=a"));
        assertThrows(NumberFormatException.class, () -> IdentifierParser.parseNoOfReviewers("1|a=b"));
    }

    @Test
    void identifierFromValueNeedsOptionTextAndBothParentheses() {
        // Null, empty, no option text before the parenthesis, no parentheses, and an unclosed
        // parenthesis all give null.
        assertNull(IdentifierParser.getIdentifierFromValue(null));
        assertNull(IdentifierParser.getIdentifierFromValue(""));
        assertNull(IdentifierParser.getIdentifierFromValue("(ID1)"));
        assertNull(IdentifierParser.getIdentifierFromValue("Yes"));
        assertNull(IdentifierParser.getIdentifierFromValue("Yes(ID1"));
        // With two groups only the first is used, and empty parentheses give an empty identifier.
        assertEquals("ID1", IdentifierParser.getIdentifierFromValue("Yes(ID1)(ID2)"));
        assertEquals("", IdentifierParser.getIdentifierFromValue("Yes()"));

        String value = IdentifierParser.createNewValue("Yes", "ID5");
        assertEquals("Yes(ID5)", value);
        assertEquals("ID5", IdentifierParser.getIdentifierFromValue(value));
        // Whatever getNewIdentifier returns must come back unchanged after createNewValue wraps it
        // and getIdentifierFromValue reads it.
        String generated = IdentifierParser.getNewIdentifier();
        assertEquals(generated, IdentifierParser.getIdentifierFromValue(IdentifierParser.createNewValue("No", generated)));
    }

    @Test
    void identifierIdOnlyForConfigurableDataSourceAndDataCapture() {
        // Only the CONFIGURABLE, DATASOURCE and DATACAPTURE prefixes yield an id; SCRIPT and the
        // $IW_CV form give null.
        assertEquals("(ID1", IdentifierParser.getIdentifierId("CONFIGURABLE(ID1)"));
        assertEquals("(x", IdentifierParser.getIdentifierId("DATACAPTURE(x)"));
        assertNull(IdentifierParser.getIdentifierId("SCRIPT(ID1)"));
        assertNull(IdentifierParser.getIdentifierId("$IW_CV(ID1)"));
    }

    @Test
    void reviewerAndSharedByStrings() {
        // Items are trimmed and empty ones dropped.
        assertEquals(Arrays.asList("a", "b"), IdentifierParser.getReviewOwnersVector(" a , b,,"));
        // getReviewString joins with a comma and a space, and gives an empty string for an empty
        // vector.
        assertEquals("a, b", IdentifierParser.getReviewString(IdentifierParser.getReviewOwnersVector("a,b")));
        assertEquals("", IdentifierParser.getReviewString(new java.util.Vector<>()));
        // Optional reviewers split on semicolons, drop the empty item and keep the leading space
        // untrimmed.
        assertEquals(Arrays.asList("a", " b"), IdentifierParser.parseOptionalReviewersValues("a;; b"));
        assertEquals("u1,u2", IdentifierParser.getSharedByUsersOrGroupsString(List.of("u1", "u2")));
    }

    @Test
    void joinedValuesAndCommandLists() {
        // Null and empty arrays give an empty string, while a null element throws.
        assertEquals("", IdentifierParser.getVariablesValue(null, "|"));
        assertEquals("", IdentifierParser.getVariablesValue(new Object[0], "|"));
        assertEquals("a=1;b=2", IdentifierParser.getVariablesValue(new Object[] {"a=1", "b=2"}, ";"));
        assertThrows(NullPointerException.class, () -> IdentifierParser.getVariablesValue(new Object[] {null}, "|"));

        // Command lists drop blank entries but keep trailing spaces on the others.
        assertEquals(List.of("cmd1", "cmd2 "), IdentifierParser.parsePrePostProcessingCommands("cmd1| |cmd2 "));
        // parseGlobalVariableValues splits a pair made by createworkflowVariablesPair back into
        // its name and value.
        assertEquals(List.of("v", "1"),
                IdentifierParser.parseGlobalVariableValues(IdentifierParser.createworkflowVariablesPair("v", "1")));
    }
}
