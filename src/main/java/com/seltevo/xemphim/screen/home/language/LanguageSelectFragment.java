/*
 * Screen that lists the available languages for selection. initViews attaches a vertical
 * LinearLayoutManager and a LanguageAdapter built from LanguageManager.getLanguages. It passes
 * this fragment so the adapter can reach the activity for its dialog. onResume sets the activity's
 * action bar title to the language title.
 */
package com.seltevo.xemphim.screen.home.language;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.setting.fragment.quality.QualityPresenter;
import com.seltevo.xemphim.screen.setting.fragment.quality.QualityView;

public class LanguageSelectFragment extends BaseFragment<QualityPresenter, HomeBoxActivity> implements QualityView {

    @BindView(R.id.quality_select_rv)
    RecyclerView mRecyclerView;

    public static LanguageSelectFragment newInstance(){
        LanguageSelectFragment fragment = new LanguageSelectFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        initRecyclerView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_language_select;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public QualityPresenter createPresenter() {
        return null;
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager rlm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(rlm);

        // The list is read from resources here, each time initViews runs.
        LanguageAdapter adapter = new LanguageAdapter(this, LanguageManager.getLanguages());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only while the fragment is shown, so a hidden fragment that resumes
        // does not take over the action bar.
        if (!isHidden())
            getTypedActivity().setActionBarTitle(getString(R.string.language_title));
    }
}
