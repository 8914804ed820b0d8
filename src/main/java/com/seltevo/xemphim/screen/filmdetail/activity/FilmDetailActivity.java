/*
 * Hosts the film detail screen. onCreate reads a film id either from a deep link path or from
 * intent extras, and on a fresh start adds a FilmDetailFragment to the frame layout. When no film
 * id is found, it opens the home screen and finishes. showFragment stacks more fragments on top,
 * and back pops them one by one before the activity closes.
 */
package com.seltevo.xemphim.screen.filmdetail.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.screen.common.CommonDetailActivity;
import com.seltevo.xemphim.screen.filmdetail.FilmDetailFragment;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilmDetailActivity extends CommonDetailActivity<FilmDetailActivityPresenter> implements FilmDetailActivityView {

    /**
     * The detail fragment added by openFilmDetail; it is not reassigned when fragments are stacked
     * through showFragment.
     */
    private FilmDetailFragment fragment;

    private void openFilmDetail(String filmId, String partId, String action, boolean fromBotReference,
                                String idSearch, boolean isFromPush) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A push without a part id carries the part in filmId and the film in idSearch
        if (isFromPush) {
            // Example: a push with filmId p, an empty partId and idSearch f opens film f at part
            // p; idSearch is still passed on as well.
            if (partId == null || partId.isEmpty()) {
                partId = filmId;
                filmId = idSearch;
            }
        }
        fragment = FilmDetailFragment.newInstance(filmId, partId, action, fromBotReference, idSearch);
        // The fragment is added without a back stack entry, so back finishes the activity instead
        // of removing it.
        ft.add(R.id.frame_layout, fragment);
        ft.commit();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Fragments added by showFragment are popped one at a time; otherwise the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartClick(TaggedValue value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults hold only for deep links, because getStringExtra returns null for missing
        // extras, so an id that is null or empty leads to the home screen.
        String filmId = "";
        String partId = "";
        String action = "";
        String idSearch = "";
        boolean fromBotReference = false;
        boolean isFromPush = false;

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // Deep link: the film id is the third path segment
            List<String> pathSegments = data.getPathSegments();
            // Example: a link path /x/y/123 gives the segments [x, y, 123], so the film id is 123;
            // shorter paths leave the id empty.
            if (pathSegments != null && pathSegments.size() > 2) {
                filmId = pathSegments.get(2);
            }
        } else {
            filmId = intent.getStringExtra("id");
            action = intent.getStringExtra("title");
            partId = intent.getStringExtra("item_id");
            idSearch = intent.getStringExtra("group_id");
            fromBotReference = intent.getBooleanExtra("report", false);
            isFromPush = intent.getBooleanExtra("push", false);
        }

        // Without a film id, the home screen is started instead, and this activity is finished.
        if (!TextUtils.isEmpty(filmId)) {
            // After recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate.
            if (savedInstanceState == null) {
                openFilmDetail(filmId, partId, action, fromBotReference, idSearch, isFromPush);
            }
        } else {
            Intent nIntent = new Intent(FilmDetailActivity.this, HomeBoxActivity.class);
            // CLEAR_TOP returns to an existing home screen in the task instead of stacking a new
            // one above it.
            nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nIntent);
            finish();
        }
    }

    @Override
    public FilmDetailActivityPresenter createPresenter() {
        return new FilmDetailActivityPresenterImpl(this);
    }

    public void showFragment(BaseFragment fragment) {
        // The stacked fragment goes into the same container as the detail fragment and is popped
        // by onBackPressed.
        addFragment(R.id.frame_layout, fragment, true);
    }
}
