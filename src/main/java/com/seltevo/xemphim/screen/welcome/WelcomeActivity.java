/*
 * Shows a three-page onboarding pager with a single start button whose behaviour depends on the
 * month-free registration preference. When that preference is off, the button label switches
 * between next and start according to whether the last page is showing. Tapping it then advances
 * one page, or on the last page marks the welcome screen as seen and opens the home screen. When
 * the preference is on, tapping it either calls the promotion registration service for a logged-in
 * user or sends the user to login. ButterKnife binds the views in onCreate and releases them in
 * onDestroy, so the view fields are usable only between those two calls.
 */
package com.seltevo.xemphim.screen.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.NodataCallback;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.login.LoginActivity;
import com.google.gson.JsonElement;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {
    @BindView(R.id.welcome_content_vp)
    ViewPager mContentViewPager;
    @BindView(R.id.welcome_pager_indicator)
    CirclePageIndicator mVpIndicator;
    @BindView(R.id.welcome_start_tv)
    FontTextView mStartTv;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        unbinder = ButterKnife.bind(this);
        // Each page pairs a drawable with a localized string; the third constructor argument is
        // passed as an empty string for all three.
        List<WelcomePage> pages = new ArrayList<>();
        pages.add(new WelcomePage(R.drawable.wellcome1,getString(R.string.wellcome_1),""));
        pages.add(new WelcomePage(R.drawable.wellcome2,getString(R.string.wellcome_2),""));
        pages.add(new WelcomePage(R.drawable.wellcome3,getString(R.string.wellcome_3),""));
        mContentViewPager.setAdapter(new WelcomePagerAdapter(this, pages));
        // The indicator is attached only after the adapter is set, because the indicator reads its
        // page count from the pager's adapter.
        mVpIndicator.setViewPager(mContentViewPager);

        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label changes only when the promotion preference is off; otherwise the
                // button keeps its layout text. With three pages, getCount() - 1 is 2, so
                // selecting index 2 shows the start text and indexes 0 and 1 show the next text.
                if (!AppPreferences.isRegisterMonthFree(WelcomeActivity.this)) {
                    if (position == mContentViewPager.getAdapter().getCount() - 1)
                        mStartTv.setText(getString(R.string.welcome_start));
                    else
                        mStartTv.setText(getString(R.string.welcome_next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same label rule is repeated here because onPageSelected fires only when the page
        // changes, so the label must also be set on first display and on return to this screen.
        if (!AppPreferences.isRegisterMonthFree(this)) {
            if (mContentViewPager.getCurrentItem() == mContentViewPager.getAdapter().getCount() - 1) {
                mStartTv.setText(getString(R.string.welcome_start));
            } else {
                mStartTv.setText(getString(R.string.welcome_next));
            }
        }


        // Lets the content draw behind the status bar while keeping the layout insets stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @OnClick(R.id.welcome_start_tv)
    void doStart() {
        // In promotion mode the button never pages through the welcome screens; it goes straight
        // to registration or login.
        if (AppPreferences.isRegisterMonthFree(this)) {
            if (AppPreferences.isLoggedIn(this)) {
                // Sends the stored bearer token and the current language code; the outcome arrives
                // asynchronously in the callback below.
                ServiceBuilder.getService().registerPromotionMonthFree(AppPreferences.getBearerToken(getBaseContext()),
                        LanguageManager.getCurrentLanguage().getCode())
                        .enqueue(new NodataCallback<JsonElement>() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                DialogUtils.dismissProgressDialog(getParent());
                                Toast.makeText(getBaseContext(), "" + errMsg, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(String msg, String data) {
                                // Only a successful registration marks the welcome screen as seen
                                // and moves on to home; on error the user stays here and can tap
                                // again.
                                DialogUtils.dismissProgressDialog(getParent());

                                Toast.makeText(getBaseContext(), "" + msg, Toast.LENGTH_LONG).show();
                                AppPreferences.disableWelcomeShow(WelcomeActivity.this);
                                startActivity(new Intent(WelcomeActivity.this, HomeBoxActivity.class));
                                finish();
                            }
                        });
            } else {
                // A user who is not logged in is sent to login, and the welcome screen is marked
                // as seen first. This activity is not finished, so it remains on the back stack.
                Intent loginIntent = new Intent(this, LoginActivity.class);
                AppPreferences.disableWelcomeShow(this);
                startActivity(loginIntent);
            }
        } else {
            // The last page completes onboarding. Otherwise the pager advances by one, for example
            // from index 0 to 1, which in turn triggers onPageSelected and updates the label.
            if (mContentViewPager.getCurrentItem() == mContentViewPager.getAdapter().getCount() - 1) {
                AppPreferences.disableWelcomeShow(this);
                startActivity(new Intent(this, HomeBoxActivity.class));
                finish();
            } else {
                mContentViewPager.setCurrentItem(mContentViewPager.getCurrentItem() + 1);
            }
        }
    }

    @OnClick(R.id.tvCancel)
    void doCancel() {
        // Cancelling clears the promotion flag as well as the welcome flag, so both checks take
        // the non-promotion path from then on.
        AppPreferences.disableWelcomeShow(this);
        AppPreferences.setRegisterMonthFree(this, false);
        startActivity(new Intent(this, HomeBoxActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the welcome screen.
    }
}
