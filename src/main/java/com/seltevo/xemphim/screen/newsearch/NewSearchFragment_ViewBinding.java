/*
 * Wires NewSearchFragment to its layout for ButterKnife: the constructor finds each annotated view
 * by id, casts it into the fragment's field, and routes editor actions and clicks to the
 * fragment's handler methods, and unbind undoes all of it. The views that carry listeners are kept
 * here as well, because unbind still needs them to detach listeners after the fragment's fields
 * are nulled. The constructor must run before fragment code touches the bound fields, and unbind
 * may run only once.
 */
package com.seltevo.xemphim.screen.newsearch;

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

public class NewSearchFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target is how a second unbind is detected.
   */
  private NewSearchFragment target;

  private View viewSearchInput;

  private View viewClearText;

  private View viewBack;

  private View viewVoiceSearch;

  @UiThread
  public NewSearchFragment_ViewBinding(final NewSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.search_parent_view, "field 'mParentView'", ConstraintLayout.class);
    // Fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.search_auto_complete_tv, "field 'edtInput' and method 'onEditorAction'");
    target.edtInput = Utils.castView(view, R.id.search_auto_complete_tv, "field 'edtInput'", FontEditText.class);
    viewSearchInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the action id is passed on; the fragment's return value decides whether the event
        // is consumed.
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_text_iv, "field 'ivClear' and method 'clearTextSearch'");
    target.ivClear = Utils.castView(view, R.id.search_clear_text_iv, "field 'ivClear'", ImageView.class);
    viewClearText = view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous click is
    // still being handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTextSearch();
      }
    });
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rvResult, "field 'rvResult'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.rvSuggestion = Utils.findRequiredViewAsType(source, R.id.rvSuggestion, "field 'rvSuggestion'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
    target.viewRecommend = Utils.findRequiredViewAsType(source, R.id.view_recommend_movies, "field 'viewRecommend'", RelativeLayout.class);
    // The back and voice buttons are bound only for clicks and have no field in the fragment.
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
    NewSearchFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.edtInput = null;
    target.ivClear = null;
    target.rvResult = null;
    target.rvHistory = null;
    target.rvSuggestion = null;
    target.tvNoContent = null;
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
