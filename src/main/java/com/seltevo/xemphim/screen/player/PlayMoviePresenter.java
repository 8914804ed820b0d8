/*
 * Declares the operations the player fragment asks of its presenter: loading a stream or film
 * detail, saving the playback position, sending trace reports and exposing the loaded detail and
 * the current part id.
 */
package com.seltevo.xemphim.screen.player;

import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.TraceKpi;
import com.seltevo.xemphim.screen.common.ContentPlayerView;

public interface PlayMoviePresenter extends ContentPlayerView {

    void savePosition(long position);

    void sendTrace(TraceKpi traceKpi);

    /**
     * The fragment passes true for a stream URL from its arguments and false for a URL from a film
     * detail response.
     */
    void loadStream(String streamUrl, boolean isDirectUrl);

    void loadFilmDetail(int subId, String contentId, String partId, boolean forceReload);

    void loadPartDetail(int subId, String contentId, String partId, boolean forceReload);

    FilmDetail getFilmDetail();

    String getCurrentPartId();
}
