// Stands in for cn.lightsky.infiniteindicator's image loader (renamed m.a_2): loads a page's image
// into an ImageView.
package cn.lightsky.infiniteindicator.m;

import android.content.Context;
import android.widget.ImageView;

public interface a_2 {
    /** displayImage */
    void a(Context context, ImageView imageView, Object imageUri);
}
