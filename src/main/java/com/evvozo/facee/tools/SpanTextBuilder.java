/*
 * Collects character styles with a start and length each, then applies them all to the text when
 * build is called. Each added style is wrapped in a private holder that records its range; build
 * unwraps it and sets the inner style with exclusive-exclusive bounds. The spans list is created
 * on the first add.
 */
package com.evvozo.facee.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

public class SpanTextBuilder {

    private String text;

    private ArrayList<CharacterStyle> spans;

    /**
     * Only carries a style and its range through to build; it draws nothing itself.
     */
    private static class RangedStyle extends CharacterStyle {

        private final int start, length;
        private final CharacterStyle style;

        private RangedStyle(CharacterStyle style, int start, int length) {
            this.style = style;
            this.start = start;
            this.length = length;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
        }

    }

    public SpanTextBuilder(String text) {
        this.text = text;
    }

    private ArrayList<CharacterStyle> getSpans() {
        if (spans == null)
            spans = new ArrayList<CharacterStyle>();
        return spans;
    }

    public final SpanTextBuilder addSpan(CharacterStyle span, int start, int length) {
        getSpans().add(new RangedStyle(span, start, length));
        return this;
    }

    public CharSequence build() {
        // A null text builds as an empty spannable.
        if (text == null)
            text = "";

        SpannableString spannable = new SpannableString(text);
        if (spans != null) {
            for (CharacterStyle span : spans) {
                int start = 0, end = text.length();

                if (span instanceof RangedStyle) {
                    RangedStyle rangedSpan = (RangedStyle) span;
                    start = rangedSpan.start;
                    // Example: start 2 with length 3 covers characters 2 to 4, end 5 exclusive.
                    end = start + rangedSpan.length;
                    span = rangedSpan.style;
                }

                // A range starting below zero or ending past the text stops the build, keeping
                // only the spans set before it.
                if (start < 0)
                    return spannable;

                if (end > spannable.length())
                    return spannable;

                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    public String toString() {
        return text;
    }
}
