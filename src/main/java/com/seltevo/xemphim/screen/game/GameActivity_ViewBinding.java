/*
 * Fills GameActivity's WebView and back-button fields from the inflated layout by id and type, and
 * unbind clears them again. A second unbind throws because the target is already null.
 */
package com.seltevo.xemphim.screen.game;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field name when the id is missing or the view has
    // another class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'mWebView'", WebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.ic_back_game, "field 'imgBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.imgBack = null;
  }
}
