/*
 * An image view whose height comes from its width through a fixed divisor, which makes it taller
 * than it is wide. It registers itself as a touch listener that consumes nothing.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class FilmImage extends AppCompatImageView implements View.OnTouchListener {
    public FilmImage(Context context) {
        super(context);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec, so a width of 100 gives 100 / 0.696… ≈ 143.6,
        // truncated to 143.
        setMeasuredDimension(size, (int) (size / (0.6962025316455697)));
    }

    public FilmImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public FilmImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets every touch fall through to normal handling.
        return false;
    }
}
