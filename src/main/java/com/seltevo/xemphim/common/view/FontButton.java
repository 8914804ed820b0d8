/*
 * A button whose typeface comes from a font path given in XML attributes, or from a bundled
 * default path when none is given. FontManager turns the path into a Typeface, and setFont can
 * swap it later.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.FontManager;

public class FontButton extends AppCompatButton {
    private String fontPath;

    public FontButton(Context context) {
        // Passes null attributes, so this button gets the default font.
        this(context, null);
    }

    public void loadFontFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontView);
            fontPath = typedArray.getString(0);
            typedArray.recycle();
        }
        // Covers both a missing attribute and an empty value.
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = "fonts/SanFranciscoText-Regular.ttf";
        }
        setTypeface(FontManager.getInstance().getTypeface(getContext(), fontPath));
    }

    public void setFont(String fontPath) {
        // Unlike loading from attributes, an empty path here gets no default.
        this.fontPath = fontPath;
        setTypeface(FontManager.getInstance().getTypeface(getContext(), this.fontPath));
    }

    public FontButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(context, attrs);
    }

    public FontButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(context, attrs);
    }
}
