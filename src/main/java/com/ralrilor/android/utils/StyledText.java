package com.ralrilor.android.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * A SpannableStringBuilder whose appends return StyledText, so styled parts can be chained.
 */
public class StyledText extends SpannableStringBuilder {

    @Override
    public StyledText append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * Appends the text in the given colour.
     */
    public StyledText foreground(CharSequence text, int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    /**
     * Appends the text in italics.
     */
    public StyledText italic(CharSequence text) {
        return append(text, new StyleSpan(Typeface.ITALIC));
    }

    private StyledText append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
