package com.dordeno.mobile.engine.format;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a template's default text into what is shown: each "%pattern%" placeholder becomes today's
 * date in that pattern (the default locale); a placeholder that is no date pattern stays as written.
 */
public class TextHelper {

    public static String normalizeText(String text) {
        if (text == null || !PlaceholderParser.hasPlaceholderPairs(text)) {
            return text;
        }
        ArrayList<FormatSegment> segments = PlaceholderParser.parse(text);
        if (segments == null || segments.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        Date now = new Date();
        for (FormatSegment segment : segments) {
            if (!segment.isPlaceholder() || segment.getStart() < pos) {
                continue;
            }
            out.append(text, pos, segment.getStart());
            String formatted = null;
            try {
                formatted = new LocalizedDateFormatter(segment.getText(), Locale.getDefault()).format(now);
            } catch (IllegalArgumentException e) {
                // not a date pattern
            }
            out.append(formatted != null ? formatted : text.substring(segment.getStart(), segment.getEnd() + 1));
            pos = segment.getEnd() + 1;
        }
        out.append(text.substring(Math.min(pos, text.length())));
        return out.toString();
    }
}
