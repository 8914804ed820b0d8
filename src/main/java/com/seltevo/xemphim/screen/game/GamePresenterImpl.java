/*
 * Loads the game address for GameView after two checks. With no network the screen closes, and a
 * user who is not logged in goes to the login screen instead. Otherwise it fetches with the stored
 * bearer token and the current language code. It then either hands the URL to the view or shows
 * the error and closes.
 */
package com.seltevo.xemphim.screen.game;

import android.widget.Toast;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.GameInfo;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

public class GamePresenterImpl extends BasePresenter<GameView> implements GamePresenter {

    public GamePresenterImpl(GameView view) {
        super(view);
    }

    @Override
    public void fetchGame() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            view.closeScreen();
            return;
        }

        // Returning here leaves the screen open. GameActivity calls fetchGame again when the login
        // result comes back as RESULT_OK under code 111.
        if (!AppPreferences.isLoggedIn(getBaseActivity())) {
            AuthFlow.openLoginScreen(getBaseActivity());
            return;
        }

        view.showProgress();
        String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getGame(token, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<GameInfo>() {
            @Override
            public void onResponse(GameInfo response) {
                view.hideProgress();
                // A null body only shows a toast. The progress is already hidden, and the screen
                // stays open with nothing loaded.
                if (response == null) {
                    Toast.makeText(getBaseActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger2.logTaggedWarning("minpc","url =="+response.getUrlGame());
                view.loadGameUrl(response.getUrlGame());
            }

            @Override
            public void onError(String code, String errorMessage) {
                view.showMessage(code, errorMessage);
                view.hideProgress();
                DialogUtils.showLongToast(getBaseActivity(), errorMessage);
                view.closeScreen();
            }
        });


    }
}
