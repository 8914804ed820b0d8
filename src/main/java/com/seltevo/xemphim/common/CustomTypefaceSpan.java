/*
 * Text span that draws and measures text in a given Typeface object rather than a family name; the
 * super constructor gets null because both overridden callbacks bypass the family string. Drawing
 * and measuring share applyTypeface, so measured widths match what is drawn.
 */
package com.seltevo.xemphim.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private Typeface typeface;

    protected CustomTypefaceSpan(Typeface typeface) {
        super((String) null);
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint p, Typeface tf) {
        if (tf == null)
            return;
        int oldStyle;
        Typeface old = p.getTypeface();
        if (old == null)
            oldStyle = 0;
        else
            oldStyle = old.getStyle();
        // styles the old typeface had but the new one lacks are faked on the paint
        int fake = oldStyle & ~tf.getStyle();
        // Example: old BOLD_ITALIC (3), new BOLD (1): fake = 3 & ~1 = 2, so only italic is faked
        // by skewing.
        if ((fake & Typeface.BOLD) != 0)
            p.setFakeBoldText(true);
        if ((fake & Typeface.ITALIC) != 0)
            p.setTextSkewX(-0.25f);
        p.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
