/*
 * An edit text that loads its typeface like the other font views, from an XML font path or a
 * bundled default through FontManager. It can also grow slightly while focused once
 * setZoomOnFocus(true) has been called.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.FontManager;

public class FontEditText extends AppCompatEditText {
    private String fontPath;
    /**
     * False unless setZoomOnFocus turns it on, so by default focus changes do not animate.
     */
    private boolean zoomOnFocus;

    public FontEditText(Context context) {
        this(context, null);
    }

    public void loadFontFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontView);
            fontPath = typedArray.getString(0);
            typedArray.recycle();
        }
        // Falls back to the default path when the attribute is absent or empty, including when the
        // one-argument constructor passes null.
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = "fonts/SanFranciscoText-Regular.ttf";
        }
        setTypeface(FontManager.getInstance().getTypeface(getContext(), fontPath));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (zoomOnFocus) {
            // Scales to 110% when focused and back to 100% when focus leaves, over 150 ms.
            animate().scaleX(focused ? 1.1F : 1.0F).scaleY(focused ? 1.1F : 1.0F).setDuration(150L).start();
        }
    }

    public void setFont(String fontPath) {
        // An empty path goes straight to FontManager here, without the default.
        this.fontPath = fontPath;
        setTypeface(FontManager.getInstance().getTypeface(getContext(), this.fontPath));
    }

    public FontEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(context, attrs);
    }

    public FontEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(context, attrs);
    }

    public void setZoomOnFocus(boolean zoomOnFocus) {
        this.zoomOnFocus = zoomOnFocus;
    }
}
