/*
 * Hosts a BelretraPlayMovieFragment in frame_layout and forwards key events to its player's
 * controls. On first creation it builds the fragment from intent extras; after recreation it takes
 * the restored fragment only when it has that type. On destroy it runs cleanUp and broadcasts
 * HOME_RELOAD_ACTION.
 */
package com.seltevo.xemphim.screen.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.screen.common.CommonDetailActivity;
import com.seltevo.xemphim.screen.player.BelretraPlayMovieFragment;

/**
 * Hosts BelretraPlayMovieFragment and always takes the full-film path; it has no trailer branch.
 */
public class PlayerActivity extends CommonDetailActivity<PlayerActivityPresenter> implements PlayerActivityView {

    /**
     * Null until addPlayFragment runs or a matching fragment is restored; while null, key events
     * are swallowed.
     */
    private BelretraPlayMovieFragment playFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_detail;
    }

	private void addPlayFragment(String id, String title, String imageUrl, String partId, String overlayUrl, boolean goWatching) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		playFragment = BelretraPlayMovieFragment.newInstance(id, title, imageUrl, partId, overlayUrl, goWatching);
        ft.add(R.id.frame_layout, playFragment);
        ft.commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false until the fragment, player and controls all exist, so default handling,
        // Back included, is skipped until then.
        if (playFragment != null && playFragment.player != null && playFragment.player.controls != null) {
            playFragment.player.controls.dispatchKeyEvent(event);
            return super.dispatchKeyEvent(event);
        }
        return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (savedInstanceState == null) {
            addPlayFragment(getIntent().getStringExtra("id"),
                    getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("cover_image_url"),
                    getIntent().getStringExtra("item_id"),
                    getIntent().getStringExtra("alias"),
                    getIntent().getBooleanExtra("FROM_HISTORY", false));
        } else if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof BelretraPlayMovieFragment) {
            playFragment = (BelretraPlayMovieFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then cleanUp, then the HOME_RELOAD_ACTION broadcast.
        super.onDestroy();
        Intent intent = new Intent("HOME_RELOAD_ACTION");
        cleanUp();
        sendBroadcast(intent);
    }

    @Override
    public PlayerActivityPresenter createPresenter() {
        return new PlayerActivityPresenterImpl(this);
    }
}
