/*
 * Runs the search screen: a text field whose edits are debounced into suggestion lookups, a submit
 * path that runs the search and saves the keyword, and four panels (history, suggestions, results,
 * and a no-results recommendation header) that the callbacks switch between. A search can be
 * submitted from the keyboard search key, a voice result, a history row or a suggestion row. The
 * presenter from createPresenter does the data work and calls back through the SearchView methods
 * here. The ignoreNextSearch flag is shared by submitSearch, the text watcher and the debounced
 * subscription, so that filling the field for a submitted search does not also fetch suggestions.
 * While the screen is shown it hides the activity's action bar and locks the drawer, and onDestroy
 * shows and unlocks them again.
 */
package com.seltevo.xemphim.screen.newsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.TextViewRxBinding;
import com.seltevo.xemphim.network.dto.SearchSuggestionDTO;
import com.seltevo.xemphim.network.dto.SuggestionHistory;
import com.seltevo.xemphim.screen.common.adapter.BottomSpaceDecoration;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NewSearchFragment extends BaseFragment<NewSearchPresenter, HomeBoxActivity>
        implements SearchView {


    /**
     * Search input; each change feeds both the debounced suggestion stream and the text watcher
     * set up in bindSearchInput.
     */
    @BindView(R.id.search_auto_complete_tv)
    FontEditText edtInput;

    @BindView(R.id.search_clear_text_iv)
    ImageView ivClear;

    @BindView(R.id.rvResult)
    RecyclerView rvResult;

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;

    @BindView(R.id.rvSuggestion)
    RecyclerView rvSuggestion;

    @BindView(R.id.search_parent_view)
    ConstraintLayout mParentView;

    @BindView(R.id.tvNoContent)
    FontTextView tvNoContent;

    @BindView(R.id.view_recommend_movies)
    RelativeLayout viewRecommend;

    // Skips the suggestion lookup caused by filling in the text of a submitted search.
    private boolean ignoreNextSearch;
    /**
     * Its item count decides, in afterTextChanged, whether an empty field shows the history panel
     * or the suggestion panel.
     */
    private SearchHistoryAdapter historyAdapter;
    private SearchSuggestionAdapter suggestionAdapter;
    /**
     * Held so onDestroyView can stop the debounced suggestion stream.
     */
    private Disposable searchInputDisposable;

    @OnClick(R.id.search_back_iv)
    public void back() {
        // Leaves the screen by popping the activity's fragment back stack.
        getTypedActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.search_clear_text_iv)
    public void clearTextSearch() {
        // Setting empty text fires the text watcher, which already hides the results; the lines
        // after this reload up to 20 history entries, force the history panel visible and drop the
        // keyboard.
        edtInput.setText("");
        getPresenter().loadHistory(20);
        rvHistory.setVisibility(View.VISIBLE);
        rvResult.setVisibility(View.GONE);
        rvSuggestion.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.GONE);
        getTypedActivity().hideKeyboard();
    }

    @Override
    public void initViews() {
        getTypedActivity().setHideKeyboard(mParentView);
        // Must run before setupListeners, which attaches listeners to the adapters created here.
        setupRecyclerViews();
        setupListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 is the request code passed in openVoiceSearch; the two must match.
        if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                final ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // EXTRA_MAX_RESULTS is 1 in openVoiceSearch, so the first entry is the only
                // transcript asked for.
                String keyword = (String) result.get(0);
                edtInput.setText(keyword);
                // Called after setText so that the flag set at the end of submitSearch survives
                // the reset that setText triggers in onTextChanged.
                submitSearch();
            } else {
                Toast.makeText(getTypedActivity(), getString(R.string.not_understand_voice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (searchInputDisposable != null) {
            // Disposed before super so that no late debounced emission reaches views that are
            // being torn down.
            searchInputDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getTypedActivity().hideKeyboard();
        // Undoes hideActionBar: search becomes visible again, and the action bar is shown and the
        // drawer unlocked only when the activity has an action bar.
        getTypedActivity().setSearchVisible(true);
        ActionBar actionBar = getTypedActivity().getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.show();
        getTypedActivity().unlockDrawer();
    }

    @OnEditorAction(R.id.search_auto_complete_tv)
    public boolean onEditorAction(int actionId) {
        switch (actionId) {
            // Only the keyboard's search key is consumed; returning false for other actions leaves
            // them to the default handling.
            case EditorInfo.IME_ACTION_SEARCH:
                submitSearch();
                getTypedActivity().hideKeyboard();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getTypedActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume, so the action bar is hidden only when this screen
        // is actually visible; onHiddenChanged covers it being shown later.
        if (!isHidden()) {
            hideActionBar();
        }
        getTypedActivity().showKeyboard(edtInput);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the history panel with up to 20 saved keywords as soon as the view exists.
        getPresenter().loadHistory(20);
    }

    @OnClick(R.id.ivVoiceSearch)
    public void openVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks the recognizer for Vietnamese speech.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale("vi").toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_placeholder));
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // 300 ms of silence ends the spoken input.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 300);
        try {
            startActivityForResult(intent, 512);
        } catch (Exception e) {
            Toast.makeText(getBaseActivity(), getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showHistory(List<SuggestionHistory> histories) {
        rvResult.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.GONE);
        rvSuggestion.setVisibility(View.GONE);
        // With no history, every panel is hidden, leaving only the input field.
        if (histories == null || histories.isEmpty()) {
            rvHistory.setVisibility(View.GONE);
            return;
        }
        rvHistory.setVisibility(View.VISIBLE);
        historyAdapter.setItems(histories);
    }

    @Override
    public void showSuggestions(List<String> names) {
        // No suggestions falls back to the history panel.
        if (names == null || names.isEmpty()) {
            rvResult.setVisibility(View.GONE);
            viewRecommend.setVisibility(View.GONE);
            rvSuggestion.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            return;
        }
        rvResult.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        rvSuggestion.setVisibility(View.VISIBLE);
        // Each name is wrapped with its index, e.g. ["a", "b"] gives items at positions 0 and 1.
        List<SearchSuggestionDTO> list = new ArrayList<>();
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                SearchSuggestionDTO dto = new SearchSuggestionDTO(names.get(i));
                dto.setPosition(i);
                list.add(dto);
            }
            suggestionAdapter.setItems(list);
        }
    }

    @Override
    public NewSearchPresenter createPresenter() {
        return new NewSearchPresenterImpl(this);
    }

    /**
     * Empty: this screen shows no progress indicator for these calls.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rvSuggestion.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
        rvResult.setAdapter(adapter);
    }

    @Override
    public void setAdapterWithTitle(RecyclerView.Adapter adapter, String title) {
        rvSuggestion.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.VISIBLE);
        tvNoContent.setText(getString(R.string.search_no_data, title));
        rvResult.setVisibility(View.VISIBLE);
        rvResult.setAdapter(adapter);
    }

    @Override
    public void showProgress() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_search;
    }

    /**
     * Trims the input; a blank entry such as "   " neither searches nor is saved, but still drops
     * focus and the keyboard and sets the skip flag.
     */
    private void submitSearch() {
        String keyword = edtInput.getText().toString();
        if (!TextUtils.isEmpty(keyword.trim())) {
            getPresenter().search(keyword.trim());
            // Saves the trimmed keyword locally, so it appears in the history panel on the next
            // loadHistory.
            NotificationDb.saveSuggestion(getTypedActivity(), keyword.trim());
        }
        edtInput.clearFocus();
        getTypedActivity().hideKeyboard();
        // Set last so that the debounced emission for text that callers filled in just before is
        // skipped once; any later edit clears it again in onTextChanged.
        ignoreNextSearch = true;
    }

    private void setupRecyclerViews() {
        historyAdapter = new SearchHistoryAdapter(getTypedActivity());
        suggestionAdapter = new SearchSuggestionAdapter(getTypedActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getTypedActivity(), RecyclerView.VERTICAL, false);
        rvHistory.setLayoutManager(manager);
        rvHistory.setAdapter(historyAdapter);
        LinearLayoutManager suggestionManager = new LinearLayoutManager(getTypedActivity(), RecyclerView.VERTICAL, false);
        rvSuggestion.setLayoutManager(suggestionManager);
        rvSuggestion.setAdapter(suggestionAdapter);
        // Column count for the results grid comes from BoxSizer for the current activity.
        int columns = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager managerResult = new GridLayoutManager(getActivity(), columns);
        // Adds padding_medium of space below each result card.
        BottomSpaceDecoration spaceDecoration = new BottomSpaceDecoration(getResources()
                .getDimensionPixelSize(R.dimen.padding_medium));
        rvResult.addItemDecoration(spaceDecoration);
        rvResult.setLayoutManager(managerResult);
        // The recommendation header starts hidden and appears only through setAdapterWithTitle.
        viewRecommend.setVisibility(View.GONE);
    }

    public static NewSearchFragment newInstance() {
        // Arguments are an empty bundle; the screen reads no arguments.
        Bundle bundle = new Bundle();
        NewSearchFragment fragment = new NewSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupListeners() {
        // Row tap fills the field and searches; the arrow only fills the field, so the debounced
        // stream then fetches suggestions for it; delete removes the stored entry by id and
        // reloads the list.
        historyAdapter.setListener(new SearchHistoryAdapter.SearchHistoryListener() {
            @Override
            public void onHistoryClick(SuggestionHistory history, int position) {
                edtInput.setText(history.getKeyword());
                submitSearch();
            }

            @Override
            public void onKeywordSelected(String keyword) {
                edtInput.setText(keyword);
            }

            @Override
            public void onDeleteHistory(int id) {
                NotificationDb.deleteSuggestion(id);
                getPresenter().loadHistory(20);
            }
        });
        // Same split as the history listener: picking a suggestion searches at once, while the
        // arrow only copies its text into the field.
        suggestionAdapter.setClickListener(new SearchSuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onSuggestionSelected(SearchSuggestionDTO dto, int position) {
                edtInput.setText(dto.getText());
                submitSearch();
            }

            @Override
            public void onArrowClicked(String text) {
                edtInput.setText(text);
            }
        });
        bindSearchInput();
    }

    @SuppressLint("CheckResult")
    private void bindSearchInput() {
        // Waits 300 ms after the last change, drops empty text so clearing the field never fetches
        // suggestions, and delivers on the main thread; typing "abc" within 300 ms yields one
        // lookup for "abc".
        searchInputDisposable = TextViewRxBinding.textChanges(edtInput)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter(text -> !TextUtils.isEmpty(text))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // The flag skips exactly one emission and is then reset.
                    if (!ignoreNextSearch) {
                        getPresenter().loadSuggestions(charSequence);
                    } else {
                        ignoreNextSearch = false;
                    }
                }, throwable -> onError(throwable.getMessage()));
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the flag, so a search submitted without changing the text cannot
                // swallow the next typed query.
                ignoreNextSearch = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty field: hide the clear button and results, then show history if there is
                // any, otherwise the suggestion panel.
                if (TextUtils.isEmpty(edtInput.getText().toString())) {
                    ivClear.setVisibility(View.GONE);
                    viewRecommend.setVisibility(View.GONE);
                    rvResult.setVisibility(View.GONE);
                    if (historyAdapter.getItemCount() > 0) {
                        rvSuggestion.setVisibility(View.GONE);
                        rvHistory.setVisibility(View.VISIBLE);
                    } else {
                        rvSuggestion.setVisibility(View.VISIBLE);
                        rvHistory.setVisibility(View.GONE);
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // Moves the cursor to the end, so text filled in from a history or suggestion
                    // row leaves the caret after it.
                    edtInput.setSelection(s.length());
                }
            }
        });
    }

    private void hideActionBar() {
        // Pairs with the restore in onDestroy; the drawer is locked only when the activity has an
        // action bar.
        getTypedActivity().setSearchVisible(false);
        ActionBar actionBar = getTypedActivity().getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
        getTypedActivity().lockDrawer();
    }
}
