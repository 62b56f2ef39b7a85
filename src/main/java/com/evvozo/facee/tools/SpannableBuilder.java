/*
 * Collects character styles with positions and applies them to the text in insertion order when
 * build is called, producing a SpannableString. Each range is stored as a StyleRange so it fits in
 * the same CharacterStyle list; build unwraps it before setting the span.
 */
package com.evvozo.facee.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.Iterator;

public class SpannableBuilder {
    private ArrayList<CharacterStyle> spans;
    private String text;

    public SpannableBuilder(String text) {
        this.text = text;
    }

    /**
     * The list is created on the first span call, so build with no spans just wraps the text.
     */
    private ArrayList<CharacterStyle> ensureSpans() {
        if (this.spans == null) {
            this.spans = new ArrayList<>();
        }
        return this.spans;
    }

    public final SpannableBuilder span(CharacterStyle span, int start, int length) {
        ensureSpans().add(new StyleRange(span, start, length));
        return this;
    }

    public CharSequence build() {
        if (this.text == null) {
            // This replaces the field, so toString returns an empty string, not null, after build.
            this.text = "";
        }
        SpannableString spannableString = new SpannableString(this.text);
        ArrayList<CharacterStyle> arrayList = this.spans;
        if (arrayList != null) {
            Iterator<CharacterStyle> it = arrayList.iterator();
            while (it.hasNext()) {
                CharacterStyle style = it.next();
                // Plain styles cover the whole text
                int start = 0;
                int end = this.text.length();
                if (style instanceof StyleRange) {
                    StyleRange styleRange = (StyleRange) style;
                    start = styleRange.start;
                    // Length becomes an exclusive end: for text Hello, start 1 with length 3 gives
                    // end 4 and styles ell, while start 3 with length 4 gives end 7, past the
                    // length of 5.
                    end = start + styleRange.length;
                    style = styleRange.style;
                }
                // Stop at the first range outside the text
                if (start < 0 || end > spannableString.length()) {
                    return spannableString;
                }
                // Exclusive at both ends, so text typed at either edge stays unstyled.
                spannableString.setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public String toString() {
        return this.text;
    }

    private static class StyleRange extends CharacterStyle {
        private final int length;
        private final CharacterStyle style;
        private final int start;

        /**
         * Draws nothing itself, since build passes the wrapped style to setSpan, never the
         * wrapper.
         */
        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
        }

        private StyleRange(CharacterStyle style, int start, int length) {
            this.style = style;
            this.start = start;
            this.length = length;
        }
    }
}
