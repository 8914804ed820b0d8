/*
 * Fills a WebView with the HTML text found in the saved app settings under the "term-condition"
 * type. The settings are read again each time the view is created.
 */
package com.seltevo.xemphim.common.view.customDialogs;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.dto.HtmlContent;

import java.util.List;

public class TermConditionsDialog extends BaseDialogFragment {
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<HtmlContent> list = AppPreferences.getAppSettings(this.getContext()).getHtmlContents();
        // Every matching entry is loaded into the same WebView, so if several match, the last one
        // is what shows; with no match the view stays blank.
        for (HtmlContent content : list) {
            if (content.getType() != null && "term-condition".equals(content.getType())) {
                // A null base URL and history URL load the HTML as standalone data, decoded as
                // UTF-8.
                wvContent.loadDataWithBaseURL(null, content.getContent(), "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_term_conditions;
    }
}
