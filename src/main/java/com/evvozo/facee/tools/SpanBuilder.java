/*
 * Collects character styles for one string and applies them when build is called. A style tied to
 * a substring is wrapped with the position of that substring's first occurrence and its length,
 * while a style added with an empty substring covers the whole text. build applies styles in the
 * order they were added and stops at the first one whose range falls outside the text, returning
 * whatever has been applied so far.
 */
package com.evvozo.facee.tools;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Iterator;

public class SpanBuilder {
    private String text;
    private ArrayList<CharacterStyle> spans;

    public SpanBuilder(String text) {
        this.text = text;
    }

    private ArrayList<CharacterStyle> getSpans() {
        if (spans == null) {
            this.spans = new ArrayList<>();
        }
        return this.spans;
    }

    /**
     * Internal wrapper that only carries a range; it draws nothing itself and build unwraps it.
     */
    private static class SpanRange extends CharacterStyle {
        private CharacterStyle style;
        private int start;
        private int length;

        @Override
        public void updateDrawState(TextPaint tp) {
        }

        private SpanRange(CharacterStyle style, int start, int length) {
            this.style = style;
            this.start = start;
            this.length = length;
        }
    }

    /**
     * start and length are not checked here; build checks them.
     */
    public final SpanBuilder addSpan(CharacterStyle characterStyle, int start, int length) {
        this.getSpans().add(new SpanRange(characterStyle, start, length));
        return this;
    }

    public final SpanBuilder addSpanForText(CharacterStyle characterStyle, String span) {
        if (span == null) {
            return this;
        }
        if (TextUtils.isEmpty(span)) {
            // An empty substring stores the bare style, which build spans over the whole text.
            this.getSpans().add(characterStyle);
            return this;
        } else {
            // Only the first occurrence is styled; a substring that is not found gives start -1,
            // which build treats as a stop.
            int start = text == null ? -1 : text.indexOf(span);
            return this.addSpan(characterStyle, start, span.length());
        }
    }

    public final SpanBuilder color(int color, String span) {
        if (span == null) {
            return this;
        }
        return this.addSpanForText(new ForegroundColorSpan(color), span);
    }

    public final SpanBuilder bold(String span) {
        if (span == null) {
            return this;
        }
        return this.addSpanForText(new StyleSpan(Typeface.BOLD), span);
    }

    public final SpanBuilder clickable(ClickableSpan clickableSpan, String span) {
        if (span == null) {
            return this;
        }
        return this.addSpanForText(clickableSpan, span);
    }

    public CharSequence build() {
        // A null text becomes an empty string here; styles added while it was null got start -1
        // and stop the build.
        if (text == null) text = "";
        SpannableString spannable = new SpannableString(this.text);
        if (spans == null) {
            return spannable;
        } else {
            Iterator<CharacterStyle> iterator = spans.iterator();
            int start;
            int length;
            while (iterator.hasNext()) {
                CharacterStyle span = iterator.next();
                start = 0;
                length = text.length();
                CharacterStyle realSpan = span;
                if (span instanceof SpanRange) {
                    start = ((SpanRange) span).start;
                    length = ((SpanRange) span).length;
                    realSpan = ((SpanRange) span).style;
                }

                // Ends the whole build, so later valid entries are skipped too. Example: on "Hello
                // world", color(c, "xyz") followed by bold("world") returns the text unstyled,
                // because -1 ends the loop before bold is set at 6 to 11.
                if (start < 0) {
                    return spannable;
                }

                // end is exclusive; for "world" in "Hello world", start 6 plus length 5 gives 11,
                // the text length, which passes the check.
                int end = start + length;
                if (end > spannable.length()) {
                    return spannable;
                }

                // Exclusive at both ends, so text typed at either edge stays unstyled.
                spannable.setSpan(realSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
    }

    @Override
    public String toString() {
        // Returns the raw text without styles; it can still be null if build has not run.
        return this.text;
    }
}
