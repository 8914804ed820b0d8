/*
 * Runs a search screen inside FilmDetailActivity, where typed text, history or suggestion taps and
 * voice input lead to a keyword search through DetailSearchPresenter. The presenter answers
 * through showHistory, showSuggestions, showResults and showRecommendations. These callbacks and
 * the text listeners switch visibility among the history list, the suggestion list, the results
 * grid and the no-content text. Typing feeds a 300 ms debounced stream that asks for suggestions,
 * and ignoreNextInput keeps the text just searched from loading suggestions over the results. The
 * action bar is hidden while the fragment is visible and shown again on destroy.
 */
package com.seltevo.xemphim.screen.detailsearch;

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
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.newsearch.SearchHistoryAdapter;
import com.seltevo.xemphim.screen.newsearch.SearchSuggestionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DetailSearchFragment extends BaseFragment<DetailSearchPresenter, FilmDetailActivity>
        implements DetailSearchView {
    @BindView(R.id.search_clear_text_iv)
    ImageView ivDetailSearchClear;
    @BindView(R.id.rvSuggestion)
    RecyclerView rvDetailSearchSuggestion;
    @BindView(R.id.rvHistory)
    RecyclerView rvDetailSearchHistory;
    @BindView(R.id.rvResult)
    RecyclerView rvDetailSearchResult;
    @BindView(R.id.search_auto_complete_tv)
    FontEditText edtDetailSearchInput;
    @BindView(R.id.tvNoContent)
    FontTextView tvDetailSearchNoContent;
    @BindView(R.id.search_parent_view)
    ConstraintLayout mDetailSearchParentView;
    @BindView(R.id.view_recommend_movies)
    RelativeLayout viewRecommend;

    /**
     * Created in setupAdapters and read by setupListeners and the TextWatcher, so initViews must
     * keep setupAdapters first.
     */
    private SearchSuggestionAdapter suggestionAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * performSearch sets this so that the next non-empty text emission, normally the text just
     * searched, does not load suggestions over the results. That emission, or a later non-empty
     * edit, clears it, whatever its text.
     */
    private boolean ignoreNextInput;

    /**
     * Kept so onDestroyView can end the debounced text subscription; it stays null if initViews
     * never ran.
     */
    private Disposable searchInputDisposable;

    /**
     * Xử lý tìm kiếm theo từ khóa
     */
    private void performSearch() {
        String keyword = edtDetailSearchInput.getText().toString();
        // A blank keyword is neither searched nor saved, but focus, keyboard and ignoreNextInput
        // are still handled below.
        if (!TextUtils.isEmpty(keyword.trim())) {
            getPresenter().search(keyword.trim());
            // The trimmed keyword, not the raw text, is both searched and saved through
            // NotificationDb.
            NotificationDb.saveSuggestion(this.getTypedActivity(), keyword.trim());
        }
        edtDetailSearchInput.clearFocus();
        getTypedActivity().hideKeyboard();
        // This is set last. On a history tap, setText first runs afterTextChanged, which clears
        // the flag, and then this line sets it. The stream's emission about 300 ms later is
        // therefore swallowed instead of loading suggestions over the results.
        ignoreNextInput = true;
    }

    /**
     * Khởi tạo adapter cho các danh sách
     */
    private void setupAdapters() {
        historyAdapter = new SearchHistoryAdapter(getTypedActivity());
        suggestionAdapter = new SearchSuggestionAdapter(getTypedActivity());

        // Each list gets its own LinearLayoutManager because RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getTypedActivity(), RecyclerView.VERTICAL, false);
        rvDetailSearchHistory.setLayoutManager(layoutManager);
        rvDetailSearchHistory.setAdapter(historyAdapter);

        LinearLayoutManager linearSuggestion = new LinearLayoutManager(getTypedActivity(), RecyclerView.VERTICAL, false);
        rvDetailSearchSuggestion.setLayoutManager(linearSuggestion);
        rvDetailSearchSuggestion.setAdapter(suggestionAdapter);

        // Only the layout manager and bottom spacing are set on the results grid. Its adapter
        // arrives later from showResults or showRecommendations, which both reuse this grid.
        int spanCount = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        BottomSpaceDecoration bottomSpace = new BottomSpaceDecoration(
                getResources().getDimensionPixelSize(R.dimen.padding_medium));
        rvDetailSearchResult.addItemDecoration(bottomSpace);
        rvDetailSearchResult.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_search;
    }

    /**
     * Khởi tạo Fragment
     *
     * @return DetailSearchFragment
     */
    public static DetailSearchFragment newInstance() {
        Bundle args = new Bundle();
        DetailSearchFragment fragment = new DetailSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Xử lý sự kiện click
     */
    private void setupListeners() {
        historyAdapter.setListener(new SearchHistoryAdapter.SearchHistoryListener() {
            @Override
            public void onHistoryClick(SuggestionHistory history, int position) {
                edtDetailSearchInput.setText(history.getKeyword());
                performSearch();
            }

            @Override
            public void onKeywordSelected(String keyword) {
                // Only fills the box: afterTextChanged clears ignoreNextInput, so the debounced
                // emission loads suggestions for this keyword instead of running a search.
                edtDetailSearchInput.setText(keyword);
            }

            @Override
            public void onDeleteHistory(int position) {

            }
        });

        suggestionAdapter.setClickListener(new SearchSuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onSuggestionSelected(SearchSuggestionDTO dto, int position) {

                edtDetailSearchInput.setText(dto.getText());
                performSearch();

            }

            @Override
            public void onArrowClicked(String string) {
                edtDetailSearchInput.setText(string);
            }
        });
        // Started here so the subscription and TextWatcher exist only after both adapters do.
        setupSearchInput();
    }

    /**
     * Xử lý text tìm kiếm theo quy tắc RX
     */
    @SuppressLint("CheckResult")
    private void setupSearchInput() {
        // debounce emits only text left unchanged for 300 ms, and by default it emits on RxJava's
        // computation scheduler. observeOn therefore brings each emission back to the main thread
        // before the flag or presenter is touched. Empty text is filtered out here and handled by
        // the TextWatcher instead.
        searchInputDisposable = TextViewRxBinding.textChanges(edtDetailSearchInput)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .filter(text -> !TextUtils.isEmpty(text))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(constraintSequence -> {
                    if (!ignoreNextInput) {
                        getPresenter().loadSuggestions(constraintSequence);
                    } else {
                        ignoreNextInput = false;
                    }
                }, throwable -> onError(throwable.getMessage()));
        edtDetailSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On empty text the clear icon, results and no-content text are hidden. The
                // history list is shown when its adapter holds any item; otherwise the suggestion
                // list is shown.
                if (TextUtils.isEmpty(edtDetailSearchInput.getText().toString())) {
                    ivDetailSearchClear.setVisibility(View.GONE);
                    tvDetailSearchNoContent.setVisibility(View.GONE);
                    rvDetailSearchResult.setVisibility(View.GONE);
                    if (historyAdapter.getItemCount() > 0) {
                        rvDetailSearchSuggestion.setVisibility(View.GONE);
                        rvDetailSearchHistory.setVisibility(View.VISIBLE);
                    } else {
                        rvDetailSearchSuggestion.setVisibility(View.VISIBLE);
                        rvDetailSearchHistory.setVisibility(View.GONE);
                    }


                } else {
                    ivDetailSearchClear.setVisibility(View.VISIBLE);
                    ignoreNextInput = false;
                    // Moves the cursor to the end, so text set from a history or suggestion tap
                    // can be extended directly.
                    edtDetailSearchInput.setSelection(s.length());
                }
            }
        });
    }

    private void hideActionBar() {
        ActionBar actionBar = getTypedActivity().getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
    }

    @OnClick(R.id.search_back_iv)
    public void back() {
        getTypedActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.search_clear_text_iv)
    public void clearTextSearch() {
        // setText("") already runs afterTextChanged, which may show the suggestion list; the lines
        // after force the history list visible while the presenter reloads it.
        edtDetailSearchInput.setText("");
        getPresenter().loadHistory(20);
        rvDetailSearchHistory.setVisibility(View.VISIBLE);
        rvDetailSearchResult.setVisibility(View.GONE);
        rvDetailSearchSuggestion.setVisibility(View.GONE);
        tvDetailSearchNoContent.setVisibility(View.GONE);
        getTypedActivity().hideKeyboard();
    }

    @Override
    public void initViews() {
        getTypedActivity().setHideKeyboard(mDetailSearchParentView);
        setupAdapters();
        setupListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 matches the request code passed in openVoiceSearch.
        if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                final ArrayList<String> keywords = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognised phrase is used, matching EXTRA_MAX_RESULTS of 1, and
                // it is searched at once.
                edtDetailSearchInput.setText(keywords.get(0));
                performSearch();
            } else {
                // Any result other than OK, or missing data, shows the not-understood toast.
                Toast.makeText(getTypedActivity(), getString(R.string.not_understand_voice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so that a pending debounced emission no longer
        // reaches the presenter or the views.
        if (searchInputDisposable != null) {
            searchInputDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows the action bar again, undoing hideActionBar from onResume and onHiddenChanged.
        getTypedActivity().hideKeyboard();
        ActionBar actionBar = getTypedActivity().getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.show();
    }

    @OnEditorAction(R.id.search_auto_complete_tv)
    public boolean onEditorAction(int actionId) {
        // Only the IME search action is handled, and returning true consumes it; other actions
        // return false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            getTypedActivity().hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getTypedActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the action bar again each time the fragment becomes visible after being hidden.
        if (!hidden) {
            hideActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            hideActionBar();
        }
        // The keyboard is opened for the search box on every resume, even while the fragment is
        // hidden.
        getTypedActivity().showKeyboard(edtDetailSearchInput);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().loadHistory(20);
    }

    /**
     * Xử lý chức năng tìm kiếm bằng giọng nói
     */
    @OnClick(R.id.ivVoiceSearch)
    public void openVoiceSearch() {
        try {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Asks for free-form speech in Vietnamese, one result and 300 ms of silence to end
            // input; the result comes back through onActivityResult.
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale("vi").toLanguageTag());
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_placeholder));
            i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            i.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 300);
            startActivityForResult(i, 512);
        } catch (Exception e) {
            // A failed launch, such as having no activity that handles speech recognition, lands
            // here and shows the general error toast.
            Toast.makeText(getBaseActivity(), getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showHistory(List<SuggestionHistory> suggestionHistories) {
        rvDetailSearchResult.setVisibility(View.GONE);
        rvDetailSearchSuggestion.setVisibility(View.GONE);
        // Null or empty history shows the no-content text and hides the list, while the adapter
        // keeps its earlier items.
        if (suggestionHistories == null || suggestionHistories.isEmpty()) {
            tvDetailSearchNoContent.setVisibility(View.VISIBLE);
            rvDetailSearchHistory.setVisibility(View.GONE);
        } else {
            rvDetailSearchHistory.setVisibility(View.VISIBLE);
            historyAdapter.setItems(suggestionHistories);
        }
    }

    @Override
    public void showSuggestions(List<String> suggestions) {
        // Each suggestion string is wrapped in a SearchSuggestionDTO that carries its list index
        // as its position.
        List<SearchSuggestionDTO> searchSuggestionDTOS = new ArrayList<>();
        if (suggestions != null && !suggestions.isEmpty()) {
            rvDetailSearchResult.setVisibility(View.GONE);
            tvDetailSearchNoContent.setVisibility(View.GONE);
            rvDetailSearchHistory.setVisibility(View.GONE);

            rvDetailSearchSuggestion.setVisibility(View.VISIBLE);

            if (suggestions.size() > 0) {
                for (int i = 0; i < suggestions.size(); i++) {
                    SearchSuggestionDTO searchSuggestionDTO = new SearchSuggestionDTO(suggestions.get(i));
                    searchSuggestionDTO.setPosition(i);
                    searchSuggestionDTOS.add(searchSuggestionDTO);
                }
                suggestionAdapter.setItems(searchSuggestionDTOS);
            }
        } else {
            // With no suggestions the screen falls back to the history list without reloading it.
            rvDetailSearchResult.setVisibility(View.GONE);
            tvDetailSearchNoContent.setVisibility(View.GONE);
            rvDetailSearchSuggestion.setVisibility(View.GONE);
            rvDetailSearchHistory.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public DetailSearchPresenter createPresenter() {
        // The presenter receives this fragment as its DetailSearchView.
        return new DetailSearchPresenterImpl(this);
    }

    @Override
    public void showResults(RecyclerView.Adapter adapter) {
        // Results and recommendations share rvDetailSearchResult. Only recommendations show
        // viewRecommend, with the line that nothing matched the query.
        rvDetailSearchSuggestion.setVisibility(View.GONE);
        rvDetailSearchHistory.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.GONE);
        tvDetailSearchNoContent.setVisibility(View.GONE);

        rvDetailSearchResult.setVisibility(View.VISIBLE);
        rvDetailSearchResult.setAdapter(adapter);
    }

    @Override
    public void showRecommendations(RecyclerView.Adapter adapter) {
        rvDetailSearchSuggestion.setVisibility(View.GONE);
        rvDetailSearchHistory.setVisibility(View.GONE);
        viewRecommend.setVisibility(View.VISIBLE);
        // The no-data line embeds the raw, untrimmed input text through the search_no_data format
        // string.
        tvDetailSearchNoContent.setText(getString(R.string.search_no_data, edtDetailSearchInput.getText().toString()));
        tvDetailSearchNoContent.setVisibility(View.VISIBLE);

        rvDetailSearchResult.setVisibility(View.VISIBLE);
        rvDetailSearchResult.setAdapter(adapter);
    }
}
