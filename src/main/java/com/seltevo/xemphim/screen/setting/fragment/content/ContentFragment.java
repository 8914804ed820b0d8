/*
 * Shows one HTML page from the app settings cached in preferences, picked by a type string, inside
 * a WebView of the home activity. newInstance stores the type and title. initViews finds the
 * matching entry and loads it, and onResume puts the title in the action bar. If no settings are
 * cached, the screen closes itself and shows an error toast.
 */
package com.seltevo.xemphim.screen.setting.fragment.content;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.HtmlContent;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

public class ContentFragment extends BaseFragment<ContentPresenter, HomeBoxActivity> implements ContentView {

    private static final String ARG_CONTENT_TYPE = "content_type";
    private static final String ARG_TITLE = "title";

    private String contentType;
    private String title;

    /**
     * Type and title are kept in fragment arguments and read back into fields when the views are set up.
     */
    public static ContentFragment newInstance(String contentType, String title) {
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.contentType = contentType;
        contentFragment.title = title;
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_TYPE, contentType);
        args.putString(ARG_TITLE, title);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @BindView(R.id.policy_content_wv)
    WebView mContentWv;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_policy;
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            contentType = args.getString(ARG_CONTENT_TYPE);
            title = args.getString(ARG_TITLE);
        }
        AppSettings appSettings = AppPreferences.getAppSettings(getActivity());
        if (appSettings != null) {
            for (HtmlContent content : appSettings.getHtmlContents()) {
                // The first entry whose type equals contentType is loaded and the loop stops.
                // Entries with a null type are skipped, and with no match the WebView stays blank.
                if (content.getType() != null && contentType.equals(content.getType())) {
                    // A null base URL and history URL load the HTML as inline data decoded as
                    // UTF-8.
                    mContentWv.loadDataWithBaseURL(null,
                            content.getContent(), "text/html", "UTF-8", null);
                    break;
                }
            }
        } else {
            // With no cached settings there is nothing to show, so the screen is popped and an
            // error toast follows.
            getTypedActivity().navigateBack();
            Toast.makeText(getActivity(), R.string.title_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        // The drawer is restored through the activity before the base class tears down the view.
        getTypedActivity().unlockDrawer();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips this so it does not overwrite the title of the visible screen.
        if (!isHidden()) {
            getTypedActivity().setActionBarTitle(title);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public ContentPresenter createPresenter() {
        return null;
    }
}
