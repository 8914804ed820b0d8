/*
 * Runs a web game in full screen. initViews wires the back button and asks the presenter for the
 * game. The presenter answers through GameView: loadGameUrl with the address to open in the
 * WebView, or closeScreen to finish. A RESULT_OK coming back under request code 111 runs the fetch
 * again, so a user who was sent to log in returns to the game.
 */
package com.seltevo.xemphim.screen.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;

public class GameActivity extends BaseActivity<GamePresenter> implements GameView {

    @BindView(R.id.game_layout)
    WebView mWebView;
    @BindView(R.id.ic_back_game)
    ImageButton imgBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_home;
    }

    private void loadGame() {
        getPresenter().fetchGame();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void loadGameUrl(String url) {
        // The orientation follows the stored preference each time a URL arrives: landscape when
        // the preference is set, portrait otherwise.
        hideKeyboard();
        if(AppPreferences.isGameLandscape(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // JavaScript and DOM storage are switched on before loadUrl, so the page has them from its
        // first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.loadUrl(url);


    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissProgressDialog(this);
    }


    @Override
    public void initViews() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The fetch starts only after the back listener is set, so the user can leave while the
        // request is still running.
        loadGame();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. A cancelled login leaves the screen as it is and does not
        // fetch again.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // returning from the login screen
                    case 111:
                        loadGame();
                        break;
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        DialogUtils.showProgressDialog(this);
    }


    @Override
    public GamePresenter createPresenter() {
        return new GamePresenterImpl(this);
    }

    // Keeps every navigation inside the WebView.
    private class GameWebViewClient extends WebViewClient {

        /**
         * Returning true tells the WebView that the app handled the navigation. The app then loads
         * the same URL into the view it came from.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }


}
