/*
 * Lets the user turn a pin on or off and pick one of five levels, shown by indicators, coloured
 * labels and a progress bar. initViews reads the stored pin and level from the presenter and shows
 * one of two states. The off state has the setting button and dimmed controls. The on state has
 * the pin entry, save and cancel, and active indicators. The setting button switches to the on
 * state, and indicator taps redraw the level. Save stores the entered pin with the current level
 * and leaves the screen. Cancel returns to the off state and stores an empty pin with level 4.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

public class ControlFragment extends BaseFragment<ControlPresenter, HomeBoxActivity> implements ControlView {
    @BindView(R.id.control_parent_view)
    View mParentView;
    @BindView(R.id.control_opacity_fl)
    FrameLayout mControlOpacityFl;
    @BindView(R.id.bt_account_setting)
    View mAccSettingBt;
    @BindView(R.id.tv_pin_off)
    FontTextView mPinOffTv;
    @BindView(R.id.tv_pin_on)
    FontTextView mPinOnTv;
    @BindView(R.id.bt_save)
    View mSaveBt;
    @BindView(R.id.bt_cancel)
    View mCancelBt;
    @BindView(R.id.tv_kid)
    FontTextView kidTv;
    @BindView(R.id.tv_youth)
    FontTextView youthTv;
    @BindView(R.id.tv_teens)
    FontTextView teenTv;
    @BindView(R.id.tv_man)
    FontTextView manTv;
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText mPinEntryTv;
    @BindView(R.id.state_1)
    ImageView mStateIv1;
    @BindView(R.id.state_2)
    ImageView mStateIv2;
    @BindView(R.id.state_3)
    ImageView mStateIv3;
    @BindView(R.id.state_4)
    ImageView mStateIv4;
    @BindView(R.id.state_5)
    ImageView mStateIv5;
    @BindView(R.id.my_progress)
    ProgressBar mProgress;

    /**
     * Last text read from the pin entry, written by isPinValid and by the pin-entered listener.
     * save stores it right after isPinValid refreshes it.
     */
    private String pin = "";
    /**
     * Level last drawn by showLevel, 0 to 4 in normal use. save stores this value with the pin.
     */
    private int level = 0;

    /**
     * Maps an empty stored pin to null so initViews has a single no-pin case. cancel stores an
     * empty string, so that reads back as off.
     */
    private String loadSavedPin() {
        String pin = getPresenter().getPin();
        return pin.isEmpty() ? null : pin;
    }

    /**
     * The keyboard is toggled only for a valid pin. Since toggleSoftInput toggles, a keyboard that
     * is open at that point gets closed.
     */
    private void toggleKeyboardIfValid() {
        if (isPinValid()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Copies the entry text into the pin field as a side effect, unless the text is null. A pin
     * needs four or more characters: 123 fails and 1234 passes.
     */
    private boolean isPinValid() {
        if (mPinEntryTv.getText() == null) {
            return false;
        }
        pin = mPinEntryTv.getText().toString();
        return !pin.isEmpty() && pin.length() >= 4;
    }

    public static ControlFragment newInstance() {
        return new ControlFragment();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenterImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account_5;
    }

    /**
     * Toggles with no validity check; showPin calls it when the pin entry first appears.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    // The first state is always selected and never clickable.
    private void setStatesEnabled(boolean enabled) {
        mStateIv1.setEnabled(false);
        // The other four indicators follow the flag, so level taps work only in the on state.
        mStateIv2.setEnabled(enabled);
        mStateIv3.setEnabled(enabled);
        mStateIv4.setEnabled(enabled);
        mStateIv5.setEnabled(enabled);
    }

    /**
     * Draws level n as n+1 green indicators and n green labels counted from kid toward man, with
     * the rest gray. For example, level 2 makes indicators 1 to 3 and the kid and youth labels
     * green, and sets the bar to 2 of 4. Levels 0 to 3 use the matching pin_on_lv text with the
     * protect line, and level 4 uses a short label. Any other value changes no colours or text but
     * still sets the progress and the level field.
     */
    private void showLevel(int level) {
        switch (level) {
            case 0:
                mPinOnTv.setText(formatLevelText(getString(R.string.pin_on), getString(R.string.pin_on_content), getString(R.string.pin_on_lv_1), getString(R.string.pin_on_protect)));
                mStateIv1.setImageResource(R.drawable.bg_indicator_green);
                mStateIv2.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv3.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv4.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv5.setImageResource(R.drawable.bg_indicator_gray);

                setTextGray(kidTv);
                setTextGray(youthTv);
                setTextGray(teenTv);
                setTextGray(manTv);
                break;

            case 1:
                mPinOnTv.setText(formatLevelText(getString(R.string.pin_on), getString(R.string.pin_on_content), getString(R.string.pin_on_lv_2), getString(R.string.pin_on_protect)));
                mStateIv1.setImageResource(R.drawable.bg_indicator_green);
                mStateIv2.setImageResource(R.drawable.bg_indicator_green);
                mStateIv3.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv4.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv5.setImageResource(R.drawable.bg_indicator_gray);

                setTextGreen(kidTv);
                setTextGray(youthTv);
                setTextGray(teenTv);
                setTextGray(manTv);
                break;

            case 2:
                mPinOnTv.setText(formatLevelText(getString(R.string.pin_on), getString(R.string.pin_on_content), getString(R.string.pin_on_lv_3), getString(R.string.pin_on_protect)));
                mStateIv1.setImageResource(R.drawable.bg_indicator_green);
                mStateIv2.setImageResource(R.drawable.bg_indicator_green);
                mStateIv3.setImageResource(R.drawable.bg_indicator_green);
                mStateIv4.setImageResource(R.drawable.bg_indicator_gray);
                mStateIv5.setImageResource(R.drawable.bg_indicator_gray);

                setTextGreen(kidTv);
                setTextGreen(youthTv);
                setTextGray(teenTv);
                setTextGray(manTv);
                break;

            case 3:
                mPinOnTv.setText(formatLevelText(getString(R.string.pin_on), getString(R.string.pin_on_content), getString(R.string.pin_on_lv_4), getString(R.string.pin_on_protect)));
                mStateIv1.setImageResource(R.drawable.bg_indicator_green);
                mStateIv2.setImageResource(R.drawable.bg_indicator_green);
                mStateIv3.setImageResource(R.drawable.bg_indicator_green);
                mStateIv4.setImageResource(R.drawable.bg_indicator_green);
                mStateIv5.setImageResource(R.drawable.bg_indicator_gray);

                setTextGreen(kidTv);
                setTextGreen(youthTv);
                setTextGreen(teenTv);
                setTextGray(manTv);
                break;

            case 4:
                mPinOnTv.setText(formatLabelText(getString(R.string.pin_on), getString(R.string.pin_on_lv_5)));
                mStateIv1.setImageResource(R.drawable.bg_indicator_green);
                mStateIv2.setImageResource(R.drawable.bg_indicator_green);
                mStateIv3.setImageResource(R.drawable.bg_indicator_green);
                mStateIv4.setImageResource(R.drawable.bg_indicator_green);
                mStateIv5.setImageResource(R.drawable.bg_indicator_green);

                setTextGreen(kidTv);
                setTextGreen(youthTv);
                setTextGreen(teenTv);
                setTextGreen(manTv);
                break;
        }
        mProgress.setProgress(level);
        this.level = level;
    }

    /**
     * Only a four-character pin is put in the entry. A null pin or one of another length leaves
     * the entry empty, so save reports an empty pin until one is typed.
     */
    private void fillPin(String pin) {
        if (pin != null && pin.length() == 4) {
            mPinEntryTv.setText(pin);
        }
    }

    /**
     * Clears the entry, goes back to the off state with dimmed, disabled indicators, and stores an
     * empty pin with level 4 to match what showLevel(4) drew.
     */
    @OnClick(R.id.bt_cancel)
    public void cancel() {
        mPinEntryTv.setText(null);
        mAccSettingBt.setVisibility(View.VISIBLE);
        mPinEntryTv.setVisibility(View.GONE);
        mPinOffTv.setVisibility(View.VISIBLE);
        mPinOnTv.setVisibility(View.GONE);
        mSaveBt.setVisibility(View.GONE);
        mCancelBt.setVisibility(View.GONE);
        setStatesEnabled(false);
        setOpacity(true);
        showLevel(4);
        getPresenter().savePin("", 4);
    }

    @Override
    public void initViews() {
        mParentView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteTwo));
        getTypedActivity().setHideKeyboard(mParentView);

        mPinOffTv.setText(formatLabelText(getString(R.string.pin_off), getString(R.string.pin_off_all)));

        // No stored pin gives the off state. A stored pin gives the on state with the entry
        // prefilled by fillPin.
        String pin = loadSavedPin();
        if (pin == null) {
            mPinOffTv.setVisibility(View.VISIBLE);
            mPinOnTv.setVisibility(View.GONE);
            mSaveBt.setVisibility(View.GONE);
            mCancelBt.setVisibility(View.GONE);
            mAccSettingBt.setVisibility(View.VISIBLE);
            mPinEntryTv.setVisibility(View.GONE);
            setOpacity(true);
            setStatesEnabled(false);
        } else {
            fillPin(pin);
            mPinOffTv.setVisibility(View.GONE);
            mPinOnTv.setVisibility(View.VISIBLE);
            mAccSettingBt.setVisibility(View.GONE);
            mSaveBt.setVisibility(View.VISIBLE);
            mCancelBt.setVisibility(View.VISIBLE);
            mPinEntryTv.setVisibility(View.VISIBLE);
            setOpacity(false);
            setStatesEnabled(true);
        }
        // The maximum equals the top level, 4, so setProgress(level) in showLevel spans the bar.
        // It is set before the first showLevel.
        mProgress.setMax(4);
        showLevel(getPresenter().getLevel());

        getTypedActivity().hideKeyboard();

        mPinEntryTv.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                ControlFragment.this.pin = String.valueOf(str);
                toggleKeyboardIfValid();
            }
        });
    }

    /**
     * Indicator n+1 selects level n. state_1 has no click handler, so level 0 comes only from the
     * stored level.
     */
    @OnClick(R.id.state_2)
    public void onClickState2() {
        showLevel(1);
    }

    @OnClick(R.id.state_3)
    public void onClickState3() {
        showLevel(2);
    }

    @OnClick(R.id.state_4)
    public void onClickState4() {
        showLevel(3);
    }

    @OnClick(R.id.state_5)
    public void onClickState5() {
        showLevel(4);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any keyboard left open from pin entry when the screen pauses.
        getTypedActivity().hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment sets the action bar title.
        if (!isHidden()) {
            getTypedActivity().setActionBarTitle(getString(R.string.setting_menu_control));
        }
    }

    @OnClick(R.id.bt_save)
    public void save() {
        // Save does nothing in the off state, where the entry is hidden. On success the pin is
        // stored with the drawn level, and the screen is popped from the activity's content back
        // stack before the success toast.
        if (mPinEntryTv.getVisibility() == View.VISIBLE) {
            if (isPinValid()) {
                getPresenter().savePin(pin, level);
                getTypedActivity().getContentFragmentManager().popBackStack();
                DialogUtils.showLongToast(getBaseActivity(), getResources().getString(R.string.save_success));
            } else {
                DialogUtils.showLongToast(getBaseActivity(), getResources().getString(R.string.pin_empty));
            }
        }
    }

    @OnClick(R.id.bt_account_setting)
    public void showPin() {
        mAccSettingBt.setVisibility(View.GONE);
        mPinEntryTv.setVisibility(View.VISIBLE);
        mPinEntryTv.requestFocus();
        mSaveBt.setVisibility(View.VISIBLE);
        mCancelBt.setVisibility(View.VISIBLE);
        mPinOffTv.setVisibility(View.GONE);
        mPinOnTv.setVisibility(View.VISIBLE);
        setStatesEnabled(true);
        toggleKeyboard();
        setOpacity(false);
    }

    private void setTextGray(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.color_text_gray_progress));
    }

    /**
     * The title and level are bold around plain text, joined as HTML, so any markup inside the
     * resource strings is interpreted too.
     */
    private Spanned formatLevelText(String title, String subTitle, String level, String subLevel) {
        return Html.fromHtml("<b>" + title + "</b>" +
                subTitle +
                "<b>" + level + "</b>" +
                subLevel);
    }

    private void setTextGreen(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.avocadoGreen));
    }

    private Spanned formatLabelText(String title, String subTitle) {
        return Html.fromHtml("<b>" + title + "</b>" +
                subTitle);
    }

    /**
     * Half alpha dims the control block in the off state, and full alpha restores it in the on
     * state.
     */
    private void setOpacity(boolean isOpacity) {
        if (isOpacity) {
            mControlOpacityFl.setAlpha(0.5F);
        } else {
            mControlOpacityFl.setAlpha(1.0F);
        }
    }

}
