/*
 * Shows the chosen playback quality and opens the selection list when its row is tapped. The label
 * is refreshed on every resume, so coming back from QualitySelectFragment shows the new choice. If
 * app settings are not cached yet, it asks the activity to load them and tries again when they
 * arrive.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.List;

public class QualityFragment extends BaseFragment<QualityPresenter, HomeBoxActivity> implements QualityView {

    @BindView(R.id.setting_quality_info_tv)
    FontTextView mQualityTv;

    public static QualityFragment createQualityFragment() {
        return new QualityFragment();
    }

    @OnClick(R.id.setting_quality_ll)
    public void manageQuality() {
        getTypedActivity().addContentFragment(QualitySelectFragment.createQualitySelectFragment());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quality;
    }

    @Override
    public QualityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {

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

        // The title is set only while the fragment is visible, so a hidden fragment does not
        // overwrite the bar.
        if (!isHidden()) {
            getTypedActivity().setActionBarTitle(getString(R.string.quality_title));
        }

        updateQualityText();
    }

    private void updateQualityText() {
        AppSettings appSettings = AppPreferences.getAppSettings(getActivity());

        if (appSettings == null) {
            getTypedActivity().loadAppSettings(new HomeBoxActivity.OnSettingsLoadedListener() {
                @Override
                public void onSuccess() {
                    updateQualityText();
                }
            });
            // The label stays as it is for now and is filled in by the retry in onSuccess.
            return;
        }

        List<AppSettings.Quality> qualities = appSettings.getQualities();

        int quality = AppPreferences.getSettingQuality(getActivity());

        // A negative value means automatic; otherwise the stored value indexes straight into the
        // server quality list, with no shift.
        if (quality < 0) {
            mQualityTv.setText(R.string.value_quality_auto);
        } else {
            mQualityTv.setText(qualities.get(quality).getName());
        }
    }
}
