/*
 * A full-screen dialog that lets the user pick a season and then a part to play. newInstance
 * stores the players, listener, season list and preselected season in fields. onCreateView fills a
 * spinner with the season names, and each selection requests that season in the current language.
 * seasonCallback wraps the returned parts into one SeasonInfo and installs or updates a
 * PartPagerAdapter on the ViewPager, whose pages the TabLayout mirrors. Both players are paused
 * when the view is created and resumed in onDestroy.
 */
package com.seltevo.xemphim.screen.player.part;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.media.belretra.VideoPlayerView;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.SeasonCallback;
import com.seltevo.xemphim.network.dto.ListSeason;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.Season;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.player.PlayerController;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.player.PlaybackListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PartDialogFragment extends DialogFragment {
    private List<SeasonInfo> seasonInfos;
    private PlaybackListener player;
    private String filmId;
    private List<Season> seasons;
    private VideoPlayerView belretraPlayer;
    private PlayerController controller;
    /**
     * Created on the first successful season response and reused for every later one.
     */
    PartPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Title of the single tab built from each response.
     */
    private String seasonTitle = "";
    /**
     * Season whose spinner row is selected when the view is created.
     */
    private String selectedSeasonId = "";

    /**
     * Receives the reply to each spinner selection: errors are logged and shown as a toast, and a
     * successful reply replaces the pager content.
     */
    private SeasonCallback seasonCallback = new SeasonCallback() {
        @Override
        public void onError(String code, String message) {
            Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl", "onError---" + message);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(ListSeason response) {
            // The pager stays invisible, as set before each request, until a response with a
            // non-null list arrives.
            if (response != null && response != null && response.getmList() != null) {
                seasonInfos = new ArrayList<>();
                seasonInfos = buildSeasonInfos(response.getmList().getmListFilm());
                viewPager.setVisibility(View.VISIBLE);
                if (pagerAdapter == null) {
                    // The pager's fragments are children of this dialog, so they are managed by
                    // its child fragment manager.
                    pagerAdapter = new PartPagerAdapter(getChildFragmentManager(), PartDialogFragment.this, seasonInfos, filmId, player);
                    viewPager.setAdapter(pagerAdapter);
                } else {

                    pagerAdapter.updateSeasons(seasonInfos);
                    viewPager.setAdapter(pagerAdapter);
                }
            }
        }
    };

    /**
     * Wraps all parts of one response in a single SeasonInfo, so the pager gets one page per
     * response; returns null for a null or empty list. Example: five parts give a one-entry list
     * titled seasonTitle that holds those five parts.
     */
    private List<SeasonInfo> buildSeasonInfos(List<PartOfFilm> parts) {
        if (parts == null || parts.size() < 1) {
            return null;
        }
        List<SeasonInfo> seasonInfos = new ArrayList<>();

        SeasonInfo seasonInfo = new SeasonInfo();
        seasonInfo.title = seasonTitle;
        seasonInfo.mParts = parts;

        seasonInfos.add(seasonInfo);

        return seasonInfos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        super.onCreate(savedInstanceState);
        // Change dialog style
        setStyle(STYLE_NORMAL, R.style.Part_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_part_dialog, container, false);

        // Initialize the Tablayout and view pager
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.planets_spinner);
        List<String> season = new ArrayList<String>();


        // Only a non-empty season list gets a spinner adapter and listener; otherwise no season
        // request is made from this view and the pager is never filled.
        if (seasons != null && seasons.size() > 0) {

            for (int i = 0; i < seasons.size(); i++) {
                season.add(seasons.get(i).getName());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, season);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Spinner rows were added in season order, so position indexes seasons
                    // directly; the pager is hidden until this season's reply arrives.
                    viewPager.setVisibility(View.INVISIBLE);
                    ServiceBuilder.getService()
                            .getFilmSeason(null, LanguageManager.getCurrentLanguage().getCode(), seasons.get(position).getId())
                            .enqueue(seasonCallback);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // The pager starts hidden whenever a season list was passed in. Selecting the row whose id
        // equals selectedSeasonId leads the listener above to request that season, and each
        // season's getId must be non-null for this comparison.
        if (seasons != null) {
            viewPager.setVisibility(View.INVISIBLE);
            for (int i = 0; i < seasons.size(); i++) {
                if (seasons.get(i).getId().equals(selectedSeasonId)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
        // Posting defers linking the tabs to the pager until the current UI message has finished,
        // after this view has been returned and attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        rootView.findViewById(R.id.dialog_close_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each player and its controls may be null, and only non-null controls are paused;
        // onDestroy resumes the same two.
        if (belretraPlayer != null) {
            if (belretraPlayer.controls != null)
                belretraPlayer.controls.pausePlayback();
        }
        if (controller != null) {
            if (controller.controller != null)
                controller.controller.pausePlayback();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the pausing in onCreateView, so playback continues once the dialog is gone.
        if (belretraPlayer != null) {
            if (belretraPlayer.controls != null)
                belretraPlayer.controls.resumePlayback();
        }
        if (controller != null) {
            if (controller.controller != null)
                controller.controller.resumePlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fit screen width for the dialog
        Dialog dialog = getDialog();
        // MATCH_PARENT in both directions makes the dialog window fill the screen; this runs in
        // onStart because the dialog's window exists by then.
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Values go into fields rather than fragment arguments, so a fragment the system recreates
     * gets none of them; seasonInfos is stored here, but the pager is built only from callback
     * results.
     */
    public static PartDialogFragment newInstance(PlayerController controller, VideoPlayerView belretraPlayer, List<SeasonInfo> seasonInfos, String filmId, PlaybackListener player, List<Season> seasons, String seasonTitle, String selectedSeasonId) {
        PartDialogFragment f = new PartDialogFragment();
        f.seasonInfos = seasonInfos;
        f.belretraPlayer = belretraPlayer;
        f.controller = controller;
        f.filmId = filmId;
        f.player = player;
        f.seasons = seasons;
        f.seasonTitle = seasonTitle;
        f.selectedSeasonId = selectedSeasonId;
        return f;
    }
}
