/*
 * A page for one season that shows its parts in a horizontal list through a PartDialogAdapter and
 * scrolls to the part whose id matches currentPartId. newInstance stores the dialog, parts, id,
 * item width and listener in fields that onCreateView hands to the adapter, so the fragment must
 * be built through newInstance before its view is created.
 */
package com.seltevo.xemphim.screen.player.part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.RecyclerScrollListener;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.screen.player.PlaybackListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class PartFragment extends Fragment {
    private List<PartOfFilm> parts;
    private String currentPartId;
    private int itemWidth;
    private PlaybackListener player;
    PartDialogAdapter adapter;

    private PartDialogFragment dialog;

    public static PartFragment newInstance(PartDialogFragment dialog, List<PartOfFilm> parts, String id, int itemWidth, PlaybackListener s) {
        PartFragment partFragment = new PartFragment();
        partFragment.dialog = dialog;
        partFragment.parts = parts;
        partFragment.currentPartId = id;
        partFragment.itemWidth = itemWidth;
        partFragment.player = s;
        return partFragment;
    }
    /**
     * Replaces the stored list; an adapter already created in onCreateView keeps the list it was
     * given.
     */
    public void setParts(List<PartOfFilm> parts) {
        this.parts = parts;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_player_part, null, false);
        SuperRecyclerView superRecyclerView = (SuperRecyclerView) v.findViewById(R.id.part_recycler_view);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        superRecyclerView.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        superRecyclerView.setLayoutManager(llm);
        superRecyclerView.setOnScrollListener(new RecyclerScrollListener(getActivity()));
        adapter = new PartDialogAdapter(dialog, parts, this.currentPartId, this.itemWidth, this.player);
        superRecyclerView.setAdapter(adapter);
        // Defaults to the first item when no id matches. Example: ids a, B, c with current id b
        // scroll to index 1, since the comparison ignores case; an empty list leaves position 0.
        int position = 0;
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getId().equalsIgnoreCase(this.currentPartId)) {
                position = i;
                break;
            }
        }
        llm.scrollToPosition(position);
        return v;
    }

}
