/*
 * Connects a DetailSearchFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and attaches listeners that forward editor
 * actions and clicks to fragment methods. The four views that carry listeners are also kept in
 * this object, so unbind can detach them later. unbind works only once after construction: it
 * nulls the fragment's view fields and clears the listeners. A second call throws
 * IllegalStateException because target is already null.
 */
package com.seltevo.xemphim.screen.detailsearch;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;

public class DetailSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null value is how unbind detects a
   * second call.
   */
  private DetailSearchFragment target;

  /**
   * Views that carry listeners are stored here so that unbind can clear their listeners without
   * looking the views up again.
   */
  private View viewSearchInput;

  private View viewClearText;

  private View viewBack;

  private View viewVoiceSearch;

  @UiThread
  public DetailSearchFragment_ViewBinding(final DetailSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mDetailSearchParentView = Utils.findRequiredViewAsType(source, R.id.search_parent_view, "field 'mDetailSearchParentView'", ConstraintLayout.class);
    // One lookup serves both the field and the editor-action listener. The description string
    // names both uses, so the failure message explains what needed this id if the view is missing.
    view = Utils.findRequiredView(source, R.id.search_auto_complete_tv, "field 'edtDetailSearchInput' and method 'onEditorAction'");
    target.edtDetailSearchInput = Utils.castView(view, R.id.search_auto_complete_tv, "field 'edtDetailSearchInput'", FontEditText.class);
    viewSearchInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id is passed on. The fragment's boolean result tells the TextView
        // whether the action was consumed.
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_text_iv, "field 'ivDetailSearchClear' and method 'clearTextSearch'");
    target.ivDetailSearchClear = Utils.castView(view, R.id.search_clear_text_iv, "field 'ivDetailSearchClear'", ImageView.class);
    viewClearText = view;
    // doClick is called by DebouncingOnClickListener, which drops rapid repeat clicks before they
    // reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTextSearch();
      }
    });
    target.rvDetailSearchResult = Utils.findRequiredViewAsType(source, R.id.rvResult, "field 'rvDetailSearchResult'", RecyclerView.class);
    target.rvDetailSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvDetailSearchHistory'", RecyclerView.class);
    target.rvDetailSearchSuggestion = Utils.findRequiredViewAsType(source, R.id.rvSuggestion, "field 'rvDetailSearchSuggestion'", RecyclerView.class);
    target.tvDetailSearchNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvDetailSearchNoContent'", FontTextView.class);
    target.viewRecommend = Utils.findRequiredViewAsType(source, R.id.view_recommend_movies, "field 'viewRecommend'", RelativeLayout.class);
    // The back and voice-search views get no fragment field. They are only found so that a click
    // handler can be attached.
    view = Utils.findRequiredView(source, R.id.search_back_iv, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceSearch, "method 'openVoiceSearch'");
    viewVoiceSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVoiceSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSearchFragment target = this.target;
    // Fails fast on a second unbind instead of touching views whose references were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailSearchParentView = null;
    target.edtDetailSearchInput = null;
    target.ivDetailSearchClear = null;
    target.rvDetailSearchResult = null;
    target.rvDetailSearchHistory = null;
    target.rvDetailSearchSuggestion = null;
    target.tvDetailSearchNoContent = null;
    target.viewRecommend = null;

    ((TextView) viewSearchInput).setOnEditorActionListener(null);
    viewSearchInput = null;
    viewClearText.setOnClickListener(null);
    viewClearText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVoiceSearch.setOnClickListener(null);
    viewVoiceSearch = null;
  }
}
