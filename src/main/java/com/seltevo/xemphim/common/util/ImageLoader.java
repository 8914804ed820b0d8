/*
 * Loads images by URL into an ImageView through Glide, with centre-crop, a placeholder colour and
 * an optional cross-fade. It also fetches drawables in a way that works on API levels before and
 * after 21.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView target,
                                 boolean animate) {
        // Nothing is loaded when the context is null or a finishing activity.
        if (!DialogUtils.isContextAlive(context)) {
            return;
        }

        String rawUrl = url;
        // A blank URL becomes null. Glide treats a null model as a failed load and shows the error
        // drawable, here the same placeholder colour.
        if (AppUtils.isBlank(rawUrl)) {
            rawUrl = null;
        }

        String finalUrl = rawUrl;
        // Only the animated branch sets a transition option.
        if (animate) {
            // Glide is bound to the application instance, so the request is not cancelled with the
            // activity's lifecycle.
            Glide.with(App.getInstance())
                    .load(finalUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(
                            new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.color.image_placeholder)
                                    .error(R.color.image_placeholder))
                    .into(target);
        } else {
            Glide.with(App.getInstance())
                    .load(finalUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.image_placeholder)
                            .error(R.color.image_placeholder))
                    .into(target);
        }
    }

    /**
     * Context.getDrawable(int) exists from API 21; older devices use Resources.getDrawable.
     */
    public static Drawable getDrawableCompat(Context context, int resId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? context.getDrawable(resId)
                : context.getResources().getDrawable(resId);
    }

}
