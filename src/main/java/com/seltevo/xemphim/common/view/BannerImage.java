/*
 * An image view that sizes itself to a 16:9 box from the width it is given and registers itself as
 * its own touch listener, which passes every event on.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class BannerImage extends AppCompatImageView implements View.OnTouchListener {

    public BannerImage(Context context) {
        super(context);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec, so a width of 1080 gives 1080 / 1.777… = 607 after
        // truncation.
        setMeasuredDimension(size, (int) (size / (16 * 1f / 9)));
    }

    public BannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public BannerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's normal click and touch handling.
        return false;
    }
}
