/*
 * A text view that shows a shortened copy of its text ending in a bold "more" label and switches
 * between that copy and the full text on each click. setText and setTrimLength both rebuild the
 * shortened copy, then render whichever copy the trimmed flag selects through HTML parsing. The
 * cut-off length is estimated from the screen width, the width of one character and a line count.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltevo.xemphim.R;

public class ExpandableTextView extends FontTextView {
    private CharSequence text;
    private CharSequence displayText;
    private int trimLength;
    private TextView.BufferType bufferType;
    private boolean trimmed = true;

    public String moreLabel;

    public ExpandableTextView(final Context context) {
        this(context, null);
    }

    private CharSequence getDisplayableText() {
        return trimmed ? displayText : text;
    }

    private CharSequence getTrimmedText() {
        // moreLabel is still null when the superclass constructor calls setText, so the text stays
        // whole until setTrimLength in this constructor rebuilds it. Longer text keeps trimLength
        // + 1 characters, so a trimLength of 184 keeps 185.
        if (text != null && moreLabel != null && text.length() > trimLength) {
            return new SpannableStringBuilder(text, 0, trimLength + 1).append(moreLabel);
        }
        return text;
    }

    public CharSequence getOriginalText() {
        return text;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType bufferType) {
        this.text = text;
        displayText = getTrimmedText();
        this.bufferType = bufferType;
        applyDisplayText();
    }

    public void setTrim(boolean trim) {
        // Changes only the flag; the view redraws on the next setText, setTrimLength or click.
        this.trimmed = trim;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayText = getTrimmedText();
        applyDisplayText();
    }

    public ExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int DEFAULT_TRIM_LENGTH = context.getResources().getInteger(R.integer.defaut_trim_line);
        moreLabel = "<b>" + getResources().getString(R.string.view_more) + "</b>";

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        int linesNum = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        if (linesNum > 3) {
            // The label's length counts its "<b></b>" tags, so 4 lines of 50 characters with a
            // 16-character label give 184. A value of 3 or less falls back to the resource
            // default.
            trimLength = linesNum * getCharsPerLine() - moreLabel.length();
        } else {
            trimLength = DEFAULT_TRIM_LENGTH * getCharsPerLine() - moreLabel.length();
        }
        typedArray.recycle();
        setTrimLength(trimLength);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trimmed = !trimmed;
                applyDisplayText();
            }
        });
    }

    private void applyDisplayText() {
        CharSequence shown = getDisplayableText();
        // Parsing turns the label's tags into bold and also parses any markup in the text itself.
        super.setText(shown == null ? null : Html.fromHtml(shown.toString()), bufferType);
    }

    public int getCharsPerLine() {
        int textWidth = (int) getPaint().measureText("a", 0, 1);
        // Divides the screen width by the width of one "a", so 1080 / 20 gives 54 characters.
        return getResources().getDisplayMetrics().widthPixels / textWidth;
    }
}
