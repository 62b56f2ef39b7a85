/*
 * Splits a string into alternating literal and placeholder segments, where a placeholder is the
 * text between two consecutive % signs. parse first collects every complete %...% pair with
 * findPlaceholder, then fills the gaps before, between and after the pairs with literal segments.
 * hasPlaceholderPairs only checks whether the number of % signs is even and non-zero.
 */
package com.dordeno.mobile.engine.format;

import android.text.TextUtils;

import java.util.ArrayList;

public class PlaceholderParser {
    /**
     * Pairs the first % at or after from with the next % after it. It returns null when fewer than
     * two remain, and "%%" yields a segment with empty text.
     */
    private static FormatSegment findPlaceholder(String text, int from) {
        if (text == null) {
            return null;
        }
        int start = text.indexOf("%", from);
        if (-1 == start) {
            return null;
        }

        int end = text.indexOf("%", start + 1);
        if (-1 == end || end <= start) {
            return null;
        }
        FormatSegment segment = new FormatSegment();
        segment.setStart(start);
        segment.setEnd(end);
        segment.setText(text.substring(start + 1, end));
        return segment;
    }

    public static ArrayList<FormatSegment> parse(String content) {
        ArrayList<FormatSegment> result = new ArrayList<FormatSegment>();
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        ArrayList<FormatSegment> temp = new ArrayList<FormatSegment>();
        FormatSegment segment = null;
        int curStart = 0;
        int length = content.length();
        while (curStart < length) {
            segment = findPlaceholder(content, curStart);
            if (null == segment) {
                break;
            }
            temp.add(segment);
            // Scanning resumes after the closing %, so pairs never overlap: in "%a%b%" only "a" is
            // found, and "b%" stays literal.
            curStart = segment.getEnd() + 1;
        }
        // With no complete pair, the whole content becomes one literal segment spanning [0,
        // length).
        if (temp.size() < 1) {
            FormatSegment tempFormat = new FormatSegment();
            tempFormat.setStart(0);
            tempFormat.setEnd(length);
            tempFormat.setText(content);
            tempFormat.setPlaceholder(false);
            result.add(tempFormat);
            return result;
        }
        int index = 0;
        FormatSegment curTemp = null;
        for (int i = 0; i < temp.size(); i++) {
            curTemp = temp.get(i);
            // A gap between the previous closing % and this opening % becomes a literal. For
            // "a%x%b", this adds "a" as [0, 1) before placeholder "x" (start 1, end 3).
            if (curTemp.getStart() > index) {
                String text = content.substring(index, curTemp.getStart());
                FormatSegment tempFormat = new FormatSegment();
                tempFormat.setStart(index);
                tempFormat.setEnd(curTemp.getStart());
                tempFormat.setText(text);
                tempFormat.setPlaceholder(false);
                result.add(tempFormat);
            }
            result.add(curTemp);
            index = curTemp.getEnd() + 1;
            // After the last placeholder, the remaining text becomes a literal; in "a%x%b" that is
            // "b" as [4, 5).
            if (i == temp.size() - 1 && curTemp.getEnd() + 1 < length) {
                String text = content.substring(curTemp.getEnd() + 1, length);
                FormatSegment tempFormat = new FormatSegment();
                tempFormat.setStart(curTemp.getEnd() + 1);
                tempFormat.setEnd(length);
                tempFormat.setText(text);
                tempFormat.setPlaceholder(false);
                result.add(tempFormat);
            }
        }
        return result;
    }

    public static boolean hasPlaceholderPairs(String content) {
        boolean result = false;
        if (content == null) {
            return result;
        }
        int count = 0;
        int lastIndex = 0;
        int curIndex = content.indexOf("%", 0);
        while (-1 != curIndex) {
            ++count;
            lastIndex = curIndex + 1;
            curIndex = content.indexOf("%", lastIndex);
        }
        // Counts every % sign rather than matched pairs: "%a%b%" has three and gives false, while
        // "%%" gives true.
        if (count % 2 == 0 && count > 0) {
            result = true;
        }
        return result;
    }
}
