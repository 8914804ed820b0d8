/*
 * Handles a click on one content item. A non-blank link opens as a URL. Otherwise the handler
 * fills a Bundle with ids, title and cover image and opens film detail through FilmDetailLauncher,
 * with the box type and content type deciding which ids go in.
 */
package com.seltevo.xemphim.screen.home.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;

public class ContentClickListener implements View.OnClickListener {
    private Context context;
    private Content content;
    private Box.Type boxType;

    public ContentClickListener(Context context, Content content, Box.Type type) {
        this.context = context;
        this.content = content;
        this.boxType = type;
    }

    @Override
    public void onClick(View v) {
        String appLink = content.getLink();
        if (AppUtils.isBlank(appLink)) {
            openContentDetail();
        } else {
            AppUtils.openUrl(context, appLink);
        }
    }

    private void openContentDetail() {
        // A null content or content type shows an error dialog only when the context is a
        // BaseActivity; other contexts just return.
        if (content == null || content.getType() == null) {
            if (context instanceof BaseActivity) {
                DialogUtils.showConfirmDialog((BaseActivity) context, "", context.getString(R.string.msg_content_error),
                        context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
            return;
        }
        // The network check runs only for BaseActivity contexts; any other context opens detail
        // without it.
        if (context instanceof BaseActivity && !NetworkUtils.isNetworkAvailable((BaseActivity) context)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("id", content.getId());
        data.putString("title", content.getName());
        data.putString("cover_image_url", content.getCoverImage());
        // Later puts override earlier ones. For a VOD item in a banner box, "id" goes from the
        // content id to the item id and ends as the parent id, while "item_id" becomes the content
        // id.
        if (this.boxType == Box.Type.BANNER) {
            data.putString("id", content.getItemId());
        }
        if (this.boxType == Box.Type.CONTINUE) {
            data.putString("item_id", content.getItemId());
        }
        if (content.getType() == Content.Type.VOD) {
            data.putString("id", content.getParentId());
            data.putString("item_id", content.getId());
        }
        launchScreen(context, data);
    }

    private void launchScreen(Context context, Bundle data) {
        FilmDetailLauncher.openFilmDetail(context, data);
    }
}
