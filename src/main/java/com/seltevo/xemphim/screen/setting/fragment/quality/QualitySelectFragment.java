/*
 * Lists the automatic option followed by the server's quality choices and hands them to
 * QualityAdapter, which saves the user's pick. The list is built once the views are ready. If app
 * settings are not cached, it asks the activity to load them and rebuilds when they arrive.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;

public class QualitySelectFragment extends BaseFragment<QualityPresenter, HomeBoxActivity> implements QualityView {

    @BindView(R.id.quality_select_rv)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter; after loading, index 0 holds the added automatic entry.
     */
    private List<AppSettings.Quality> qualityOptions = new ArrayList<>();

    public static QualitySelectFragment createQualitySelectFragment() {
        return new QualitySelectFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quality_select;
    }

    @Override
    public QualityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        loadQualities();
    }

    private void loadQualities() {
        AppSettings appSettings = AppPreferences.getAppSettings(getActivity());

        if (appSettings == null) {
            getTypedActivity().loadAppSettings(new HomeBoxActivity.OnSettingsLoadedListener() {
                @Override
                public void onSuccess() {
                    loadQualities();
                }
            });

            return;
        }

        // Clearing first stops a repeated load from adding duplicate entries.
        qualityOptions.clear();
        // This entry carries only a name and sits first, so adapter position minus one equals the
        // server index.
        AppSettings.Quality quality = new AppSettings.Quality();
        quality.setName(getString(R.string.value_quality_auto));
        qualityOptions.add(quality);

        List<AppSettings.Quality> qualities = appSettings.getQualities();
        // With no server list, only the automatic option is shown.
        if (qualities != null) {
            qualityOptions.addAll(qualities);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // A new adapter is made on each load, so it reads the stored choice again each time.
        QualityAdapter adapter = new QualityAdapter(this, qualityOptions);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            getTypedActivity().setActionBarTitle(getString(R.string.quality_download_quality));
        }
    }
}
