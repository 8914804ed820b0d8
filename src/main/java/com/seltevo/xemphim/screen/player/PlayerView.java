/*
 * View contract for the player screen: PlayerPresenter calls showFilmDetail after a detail load,
 * passes the loadStream quality list to showTrackList or showPlayTracks, and reads getType when
 * saving watch position.
 */
package com.seltevo.xemphim.screen.player;

import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.screen.common.ContentPresenter;

import java.util.List;

public interface PlayerView extends ContentPresenter<PlayMoviePresenter> {
    void showFilmDetail(FilmDetail detail);

    void showTrackList(List<TrackDTO> tracks);

    void showPlayTracks(List<TrackDTO> tracks);

    Content.Type getType();
}
