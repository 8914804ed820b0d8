/*
 * Loads a URL into a Fresco SimpleDraweeView by building an image request and a controller for it.
 * A null URL returns early and leaves whatever the view already shows.
 */
package com.seltevo.xemphim.media.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (url == null) return;

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        controller.setImageRequest(imageRequest);
        draweeView.setController(controller.build());
    }

    public static void loadResizedImage(SimpleDraweeView draweeView, String url, int width, int height) {
        if (url == null) return;

        // ResizeOptions makes the pipeline decode a downsampled bitmap near width by height
        // instead of at full size, which saves memory for large sources.
        ResizeOptions resizeOptions = new ResizeOptions(width, height);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions)
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        controller.setImageRequest(imageRequest);
        draweeView.setController(controller.build());
    }
}
