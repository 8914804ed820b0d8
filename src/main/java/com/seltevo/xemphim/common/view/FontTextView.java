/*
 * A text view that applies a typeface loaded by FontManager from a font path read from the XML
 * attributes, or from a bundled default path when none is given. ExpandableTextView builds on it.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.FontManager;

public class FontTextView extends AppCompatTextView {
    private String fontPath;

    public FontTextView(Context context) {
        // Null attributes mean the default font is applied.
        this(context, null);
    }

    public void loadFontFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads the first attribute of the FontView styleable as the font path.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontView);
            fontPath = typedArray.getString(0);
            typedArray.recycle();
        }
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = "fonts/SanFranciscoText-Regular.ttf";
        }
        setTypeface(FontManager.getInstance().getTypeface(getContext(), fontPath));
    }

    public void setFont(String fontPath) {
        // There is no empty-path fallback here, unlike loading from attributes.
        this.fontPath = fontPath;
        setTypeface(FontManager.getInstance().getTypeface(getContext(), this.fontPath));
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(context, attrs);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(context, attrs);
    }
}
