/*
 * Hosts a PlayMovieFragment in frame_layout, building either a full-film or a trailer instance
 * from intent extras on first creation and reusing the restored fragment after recreation. Key
 * events go to the fragment player's controller. On destroy it cancels the fragment's timers, runs
 * cleanUp and broadcasts HOME_RELOAD_ACTION.
 */
package com.seltevo.xemphim.screen.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.screen.common.CommonDetailActivity;
import com.seltevo.xemphim.screen.player.PlayMovieFragment;

public class ExoPlayerActivity extends CommonDetailActivity<PlayerActivityPresenter> implements PlayerActivityView {

    private PlayMovieFragment playFragment;
    /**
     * Read from the "report" extra in onCreate before either fragment is built, since both factory
     * methods take it; defaults to false when the extra is missing.
     */
    private boolean reportEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_detail;
    }

	/**
	 * commit() is asynchronous, so the fragment is attached after this returns, not during it.
	 */
	private void addPlayFragment(String id, String title, String imageUrl, String partId, String overlayUrl, boolean goWatching) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		playFragment = PlayMovieFragment.newInstance(id, title, imageUrl, partId, overlayUrl, goWatching, reportEnabled);
        Logger2.logTaggedWarning("player_debug", "ExoPlayerActivity addFragment partid ===" + partId);
        ft.add(R.id.frame_layout, playFragment);
        ft.commit();
    }

    /**
     * Each event goes to the controller and then to default handling; until the fragment, its
     * player and its controller all exist, false is returned and default handling, Back included,
     * is skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playFragment != null && playFragment.player != null && playFragment.player.controller != null) {
            playFragment.player.controller.dispatchKeyEvent(event);
            return super.dispatchKeyEvent(event);
        }
        return false;
    }

	/**
	 * The trailer instance gets a stream URL and a preview URL instead of a part id and history
	 * flag.
	 */
	private void addTrailerFragment(String id, String title, String urlImage, String urlStream, String urlPreview) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		playFragment = PlayMovieFragment.newStreamInstance(id, title, urlImage, urlStream, urlPreview, reportEnabled);
		ft.add(R.id.frame_layout, playFragment);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        reportEnabled = getIntent().getBooleanExtra("report", false);
        boolean isPlayTrailer = getIntent().getBooleanExtra("IS_PLAY_TRAILER", false);

        // After recreation the fragment manager restores the added fragment, so adding another
        // would stack a second one in frame_layout.
        if (savedInstanceState != null) {
        	// The fragment manager restores the fragment added earlier; reuse it.
        	playFragment = (PlayMovieFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        } else if (!isPlayTrailer) {
        	addPlayFragment(getIntent().getStringExtra("id"),
        			getIntent().getStringExtra("title"),
        			getIntent().getStringExtra("cover_image_url"),
        			getIntent().getStringExtra("item_id"),
        			getIntent().getStringExtra("alias"),
        			getIntent().getBooleanExtra("FROM_HISTORY", false));
        } else {
        	addTrailerFragment(getIntent().getStringExtra("id"),
        			getIntent().getStringExtra("title"),
        			getIntent().getStringExtra("cover_image_url"),
        			getIntent().getStringExtra("URL_STREAM"),
        			getIntent().getStringExtra("PREVIEW_URL"));
        }
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled before super.onDestroy tears the activity down.
        if (playFragment != null) {
            playFragment.cancelTimers();
        }

        super.onDestroy();
        // The broadcast is sent after cleanUp, so receivers of HOME_RELOAD_ACTION hear of it only
        // once this screen is torn down.
        Intent intent = new Intent("HOME_RELOAD_ACTION");
        cleanUp();
        sendBroadcast(intent);
    }

    @Override
    public PlayerActivityPresenter createPresenter() {
        return new PlayerActivityPresenterImpl(this);
    }
}
