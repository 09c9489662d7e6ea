// Stands in for com.blankj.utilcode.util.SpanUtils: builds styled text piece by piece and sets it on a TextView.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public final class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** The piece being styled; null when none is open. */
    private CharSequence text;
    private int fontSize = -1;
    private boolean fontSizeIsDp;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    /** Closes the open piece and opens [text] as the next one. */
    public SpanUtils append(CharSequence text) {
        t();
        this.text = text;
        return this;
    }

    /** Size of the open piece, in sp (dip-scaled) when [isSp], else in pixels. */
    public SpanUtils setFontSize(int size, boolean isSp) {
        fontSize = size;
        fontSizeIsDp = isSp;
        return this;
    }

    /** Closes the open piece: appends it with its styles and clears them. */
    public SpanUtils t() {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        fontSize = -1;
        fontSizeIsDp = false;
        return this;
    }

    /** Closes the open piece, sets the whole text on the TextView and returns it. */
    public SpannableStringBuilder create() {
        t();
        textView.setText(builder);
        return builder;
    }
}
