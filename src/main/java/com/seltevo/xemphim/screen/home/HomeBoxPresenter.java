/*
 * The requests the home fragment sends to its presenter: loading and refreshing boxes, more films
 * from a row, favourites and playback.
 */
package com.seltevo.xemphim.screen.home;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;

public interface HomeBoxPresenter extends Presenter {

  void fetchBoxes(boolean refresh, String menuKey);

  void refresh();

  void onFilmClick(FilmAdapter adapter, String boxId);

  void addToFavorite(String id);

  void playContent(Content content);
}
