/*
 * Shows the genre list in a vertical RecyclerView and starts loading it once the view exists; taps
 * on the title or on a genre are handed to the host activity when it is a HomeBoxActivity.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.newdesign.screen.adapter.GenreAdapter;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.List;

public class MenuGenreFragment extends BaseMvpFragment<MenuGenreContract> implements MenuGenreView {
    @BindView(R.id.rvGenre)
    RecyclerView rvGenre;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    private GenreAdapter adapter;

    /**
     * Creates the adapter used by setupListeners and showCategories, so it must run before either.
     */
    private void setupRecyclerView() {
        adapter = new GenreAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvGenre.setLayoutManager(layoutManager);
        rvGenre.setNestedScrollingEnabled(false);
        rvGenre.setAdapter(adapter);
    }

    private void setupListeners() {

        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In any other host activity the title tap does nothing.
                if (getActivity() instanceof HomeBoxActivity) {
                    ((HomeBoxActivity) getActivity()).showFirstMenu();
                }
            }
        });

        adapter.setListener(new GenreAdapter.OnGenreClickListener() {
            @Override
            public void onGenreClick(AppSettings.Categories category, int position) {
                // Forwards the tapped category to the host; outside HomeBoxActivity the tap is
                // ignored.
                if (getActivity() instanceof HomeBoxActivity) {
                    ((HomeBoxActivity) getActivity()).openCategory(category);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_genre_menu;
    }

    @Override
    public void showCategories(List<AppSettings.Categories> categoriesList) {
        // The adapter receives the whole list as the model delivered it.
        adapter.setItems(categoriesList);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before setupListeners attaches its click listener,
        // and both come before loading so results have somewhere to go.
        setupRecyclerView();
        setupListeners();
        // Loading is skipped when no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().loadCategories();
        }
    }
}
