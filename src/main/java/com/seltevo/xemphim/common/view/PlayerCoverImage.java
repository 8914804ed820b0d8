/*
 * An image view kept at a 16:9 shape, with its height derived from the width it receives. It
 * registers itself as a touch listener that lets every event through.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PlayerCoverImage extends AppCompatImageView implements View.OnTouchListener {
    public PlayerCoverImage(Context context) {
        super(context);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec, so a width of 720 gives 720 / 1.777… = 405.
        setMeasuredDimension(size, (int) (size / (16 * 1.0 / 9)));
    }

    public PlayerCoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public PlayerCoverImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false keeps clicks and other touch handling working normally.
        return false;
    }
}
