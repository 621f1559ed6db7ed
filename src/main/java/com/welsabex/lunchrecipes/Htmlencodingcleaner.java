/*
 * Scans the text once, copying characters and replacing each entity it recognizes: decimal or hex
 * numeric forms, &amp;, and a fixed table of named ones. Any other '&' is copied unchanged, and
 * null gives an empty string.
 */
package com.welsabex.lunchrecipes;

/**
 * Turns the HTML character entities the server leaves in recipe texts (&amp;amp;, &amp;#39;, &amp;#x2019; ...)
 * back into plain characters. Tags such as &lt;br&gt; are kept: the callers split on them.
 */
public class Htmlencodingcleaner {

    /**
     * Named entities other than &amp;, each with its replacement; lookup is a linear,
     * case-sensitive match on the whole entity including '&' and ';'.
     */
    private static final String[][] NAMED = {
            {"&quot;", "\""}, {"&apos;", "'"}, {"&lt;", "<"}, {"&gt;", ">"}, {"&nbsp;", " "},
            {"&rsquo;", "\u2019"}, {"&lsquo;", "\u2018"}, {"&rdquo;", "\u201D"}, {"&ldquo;", "\u201C"},
            {"&ndash;", "\u2013"}, {"&mdash;", "\u2014"}, {"&hellip;", "\u2026"}, {"&deg;", "\u00B0"},
            {"&frac12;", "\u00BD"}, {"&frac14;", "\u00BC"}, {"&frac34;", "\u00BE"}, {"&times;", "\u00D7"},
            {"&eacute;", "\u00E9"}, {"&egrave;", "\u00E8"}, {"&ntilde;", "\u00F1"}, {"&uuml;", "\u00FC"},
            {"&ouml;", "\u00F6"}, {"&auml;", "\u00E4"}, {"&ccedil;", "\u00E7"}, {"&copy;", "\u00A9"},
            {"&reg;", "\u00AE"}, {"&trade;", "\u2122"}
    };

    public String htmlcontentclearer(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(content.length());
        int i = 0;
        while (i < content.length()) {
            char c = content.charAt(i);
            if (c == '&') {
                int end = content.indexOf(';', i);
                // Needs at least one character between '&' and ';' and at most ten characters from
                // '&' to ';'; e.g. "&amp;" gives end - i = 4 and is decoded, while "&;" or a
                // far-off ';' leaves the '&' as plain text.
                if (end > i + 1 && end - i <= 10) {
                    String entity = content.substring(i, end + 1);
                    String decoded = decode(entity);
                    if (decoded != null) {
                        out.append(decoded);
                        i = end + 1;
                        continue;
                    }
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private String decode(String entity) {
        if (entity.startsWith("&#")) {
            try {
                int code;
                if (entity.charAt(2) == 'x' || entity.charAt(2) == 'X') {
                    // Example: "&#x2019;" parses "2019" in base 16 to the right single quote,
                    // while "&#39;" parses decimal 39 to an apostrophe.
                    code = Integer.parseInt(entity.substring(3, entity.length() - 1), 16);
                } else {
                    code = Integer.parseInt(entity.substring(2, entity.length() - 1));
                }
                return new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (entity.equals("&amp;")) {
            return "&";
        }
        for (String[] pair : NAMED) {
            if (pair[0].equals(entity)) {
                return pair[1];
            }
        }
        return null;
    }
}
