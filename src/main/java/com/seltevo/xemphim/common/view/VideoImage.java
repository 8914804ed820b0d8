/*
 * An image view that keeps a 16:9 shape by deriving its height from its given width. It registers
 * itself as a touch listener that never consumes an event.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class VideoImage extends AppCompatImageView implements View.OnTouchListener {
    public VideoImage(Context context) {
        super(context);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec, so a width of 1280 gives 1280 / 1.777… = 720.
        setMeasuredDimension(size, (int) (size / (16 * 1.0 / 9)));
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public VideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves each touch to the view's usual handling.
        return false;
    }
}
