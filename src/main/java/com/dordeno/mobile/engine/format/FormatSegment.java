/*
 * Describes one piece of a string split by PlaceholderParser: its span, its text, and whether it
 * is a %...% placeholder (the default) or literal text.
 */
package com.dordeno.mobile.engine.format;

class FormatSegment {
    /**
     * start、end 为原始字符串中的位置
     * 索引位置：[start, end)
     */
    private boolean placeholder = true;
    /**
     * start and end stay -1 until set. For placeholders they are the positions of the two % signs,
     * and text excludes both.
     */
    private int start = -1;
    private int end = -1;
    private String text = null;

    int getEnd() {
        return end;
    }

    void setEnd(int end) {
        this.end = end;
    }

    void setText(String text) {
        this.text = text;
    }

    void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    int getStart() {
        return start;
    }

    void setStart(int start) {
        this.start = start;
    }

    String getText() {
        return text;
    }

    boolean isPlaceholder() {
        return placeholder;
    }
}
