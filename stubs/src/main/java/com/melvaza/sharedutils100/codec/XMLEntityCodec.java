/*
 * Stand-in for the maker's codec library, which cannot be had. Only the member this project
 * calls is here, and it hands the work on to commons-text.
 */
package com.melvaza.sharedutils100.codec;

import org.apache.commons.text.StringEscapeUtils;

public class XMLEntityCodec {

    /**
     * Turns XML entities, the five named ones and numeric ones such as "&#124;", back into
     * characters. Null gives null; text without entities comes back unchanged.
     */
    public static String decode(String text) {
        return StringEscapeUtils.unescapeXml(text);
    }
}
