/*
 * A dialog that lets the user pick a stream quality from a list of tracks. newInstance stores the
 * tracks, and onViewCreated builds the list and connects the adapter's row callback. When a row is
 * tapped, the track's stream URL and position are sent to the caller's listener, and the dialog
 * closes.
 */
package com.seltevo.xemphim.newdesign.screen.player;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.network.dto.TrackDTO;

import java.util.List;

public class QualityDialogFragment extends DialogFragment {

    public interface OnStreamSelectedListener {
        void onStreamSelected(String streamUrl, int position);
    }

    private View contentView;
    private QualityDialogAdapter adapter;
    private OnStreamSelectedListener listener;
    private List<TrackDTO> tracks;

    private void bindAdapterCallback() {
        adapter.setListener(new QualityDialogAdapter.OnQualitySelectedListener() {
            @Override
            public void onQualitySelected(TrackDTO track, int position) {
                // The dialog closes only when a listener is set, so with no listener a tap leaves
                // it open.
                if (listener != null) {
                    listener.onStreamSelected(track.getStreamUrl(), position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_quality, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        // This must come after setupRecyclerView, because that call creates the adapter that
        // bindAdapterCallback uses.
        bindAdapterCallback();
    }

    public static QualityDialogFragment newInstance(List<TrackDTO> tracks) {
        QualityDialogFragment fragment = new QualityDialogFragment();
        // The tracks are kept in a plain field and read only when setupRecyclerView runs.
        fragment.tracks = tracks;
        return fragment;
    }

    public void setListener(OnStreamSelectedListener listener) {
        this.listener = listener;
    }

    private void setupRecyclerView() {
        adapter = new QualityDialogAdapter(getActivity());
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rvQuality);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // A null or empty track list leaves the adapter without items, so the dialog shows an
        // empty list.
        if (tracks != null && !tracks.isEmpty()) {
            adapter.setItems(tracks);
        }
    }

}
