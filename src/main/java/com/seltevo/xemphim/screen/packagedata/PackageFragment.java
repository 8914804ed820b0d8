/*
 * Shows the package list in a BannerLayout and lets the user register or unregister a package.
 * initViews sets up the toolbar, registers a receiver for "PACKAGE_RELOAD_ACTION" and asks
 * PackagePresenterImpl to load packages. The presenter answers through showProgress, hideProgress
 * and showPackages, which builds a PackageAdapter whose clicks go to onPackageSelected and then to
 * showPopup. Registering goes straight to the presenter, while unregistering first asks for
 * confirmation in a dialog. The receiver registered in initViews is unregistered in onDestroyView,
 * and the toolbar is set again whenever the fragment becomes visible.
 */
package com.seltevo.xemphim.screen.packagedata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Package;
import com.seltevo.xemphim.newdesign.customview.slide.BannerLayout;
import com.seltevo.xemphim.screen.packagedata.adapter.PackageAdapter;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.setting.fragment.content.ContentFragment;

import java.util.List;

public class PackageFragment extends BaseFragment<PackagePresenter, HomeBoxActivity> implements PackageView {

    @BindView(R.id.payment_list_package_rv)
    BannerLayout mListPackageRv;
    @BindView(R.id.rootView)
    LinearLayout rootViews;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    PackageAdapter adapter;
    /**
     * Last list passed to showPackages. It is the presenter's own list object, so it changes
     * whenever the presenter reloads, and onPackageSelected ignores clicks while it is null or
     * empty.
     */
    private List<Package> packages;
    /**
     * Reloads the packages whenever PACKAGE_RELOAD_ACTION is broadcast while the view exists. It
     * is registered in initViews and removed in onDestroyView.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("PACKAGE_RELOAD_ACTION")) {
                loadPackages();
            }
        }
    };

    private void loadPackages() {
        getPresenter().loadPackages();
    }

    /**
     * Returns early when there is no HomeBoxActivity, because every step below goes through it.
     * Uses tag as the action bar title and hides the edit and search actions.
     */
    private void setupToolbar() {
        if (getTypedActivity() == null) {
            return;
        }
        getTypedActivity().setActionBarTitle(tag);
        getTypedActivity().setEditVisible(false);

        getTypedActivity().setSearchVisible(false);
    }

    /**
     * tag is set on the field for immediate use and also saved in the arguments, so initViews can
     * restore it when the system recreates the fragment.
     */
    public static PackageFragment newInstance(String s) {
        PackageFragment fragment =new PackageFragment();
        fragment.tag = s;
        Bundle args = new Bundle();
        args.putString("tag", s);
        fragment.setArguments(args);
        return  fragment;
    }

    /**
     * Does nothing unless the package has at least one popup string, and only the first string is
     * used as the message. For status 1, a confirmation dialog's negative button unregisters and
     * its positive button just closes it. Any other status registers right away and shows no
     * popup.
     */
    protected void showPopup(final Package pack) {
        if (pack != null && pack.getPopup() != null && pack.getPopup().length > 0) {
            final String content = pack.getPopup()[0];
            final AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
            builder.setMessage(content);
            String positive = getString(R.string.cancel_payment);
            if (pack.getStatus() == 1) {
                positive = getString(R.string.back);

                builder.setTitle(getString(R.string.cancel_payment));
                builder.setNegativeButton(getString(R.string.yes_i_do), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().unregisterPackage(pack.getId());
                    }
                });
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                getPresenter().registerPackage(pack.getId());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is hidden when no settings are stored or isShowBannerSub is false. Otherwise
        // the Spanish image is used when the current language code equals
        // R.string.language_spainish_code (ignoring case), and the English image in every other
        // case.
        AppSettings appSettings = AppPreferences.getAppSettings(getContext());

        if (appSettings != null && appSettings.isShowBannerSub()) {
            ivBanner.setVisibility(View.VISIBLE);
            if (LanguageManager.getCurrentLanguage().getCode().equalsIgnoreCase(getString(R.string.language_spainish_code))) {
                ivBanner.setImageResource(R.drawable.banner_app_es);
            } else {
                ivBanner.setImageResource(R.drawable.banner_app_en);
            }
        } else {
            ivBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Each footer link does nothing while offline. Otherwise it locks the drawer and adds a
     * ContentFragment with a page key and a title; onDestroyView unlocks the drawer again.
     */
    @OnClick(R.id.tvSupport)
    public void serviceIntro() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        getTypedActivity().lockDrawer();
        getTypedActivity().addContentFragment(ContentFragment.newInstance("contact", getString(R.string.setting_menu_support)));
    }

    @OnClick(R.id.tvTermCondition)
    public void gotoTermCondition() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        getTypedActivity().lockDrawer();
        getTypedActivity().addContentFragment(ContentFragment.newInstance("term-condition", getString(R.string.setting_menu_term_condition)));
    }

    /**
     * Despite its name, this opens the "privacy" page, and unlike the other two links it also sets
     * the action bar title itself.
     */
    @OnClick(R.id.tvPrivacy)
    public void gotoFeedback() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        getTypedActivity().lockDrawer();
        getTypedActivity().setActionBarTitle(getString(R.string.setting_menu_privacy));
        getTypedActivity().addContentFragment(ContentFragment.newInstance("privacy", getString(R.string.setting_menu_privacy)));

    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissProgressDialog((Activity) getTypedActivity());
    }

    /**
     * tag must be restored from the arguments before setupToolbar reads it for the title.
     * Registering the receiver here pairs with unregistering it in onDestroyView.
     */
    @Override
    public void initViews() {
        if (getArguments() != null) {
            tag = getArguments().getString("tag");
        }
        setupToolbar();
        // listen for package reload broadcasts
        final IntentFilter filter = new IntentFilter("PACKAGE_RELOAD_ACTION");
        getTypedActivity().registerReceiver(reloadReceiver, filter);
        rootViews.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_bg_color));
        resetState();
        loadPackages();
    }

    private void resetState() {
    }

    /**
     * Only RESULT_OK results are handled. For request 111, packages are reloaded unless
     * isMsisdnEmpty is still true, in which case the social link flow opens instead. Request 112
     * always reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            if (AppPreferences.isMsisdnEmpty(getActivity())) {
                AuthFlow.openSocialLink(getActivity());
                return;
            }
            loadPackages();
        }
        if (requestCode == 112) {
            loadPackages();
        }
    }

    /**
     * Undoes initViews and the footer links: it unlocks the drawer and unregisters the reload
     * receiver before the base class tears down the view. Unregistering a receiver that was never
     * registered makes Android throw IllegalArgumentException, so this relies on initViews having
     * run.
     */
    @Override
    public void onDestroyView() {
        getTypedActivity().unlockDrawer();
        getTypedActivity().unregisterReceiver(reloadReceiver);
        super.onDestroyView();
    }

    /**
     * Runs when a hidden fragment is shown again: the toolbar is set back and the packages are
     * reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // thay doi toolbar khi quay ve
            setupToolbar();
            getPresenter().loadPackages();
        }
    }

    /**
     * The presenter calls this only when loading is skipped because there is no network. Nothing
     * is done here, so the previously shown list stays.
     */
    @Override
    public void onPackageDataChanged() {

    }

    /**
     * A hidden fragment skips setupToolbar, so it does not overwrite the activity's toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.logDebug("");
        if (!isHidden()) {
            setupToolbar();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment;
    }


    @Override
    public void showProgress() {
        DialogUtils.showProgressDialog((Activity) getTypedActivity());
    }

    /**
     * Checks run in a fixed order, and the first one that fails stops the flow: no network, not
     * logged in (opens login), isMsisdnEmpty (opens the social link), then no loaded packages.
     * Only after all of them pass does showPopup choose between register and unregister.
     */
    public void onPackageSelected(Package item) {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        if (!AppPreferences.isLoggedIn(getActivity())) {
            AuthFlow.openLoginScreen(getActivity());
            return;
        }
        if (AppPreferences.isMsisdnEmpty(getActivity())) {
            AuthFlow.openSocialLink(getActivity());
            return;
        }
        if (adapter == null || packages == null || packages.size() == 0) {
            return;
        }
        showPopup(item);
    }

    /**
     * A new adapter is created on every load and replaces the previous one. Item clicks are routed
     * to onPackageSelected.
     */
    @Override
    public void showPackages(List<Package> packages) {
        this.packages = packages;
        adapter = new PackageAdapter(getActivity(), packages);
        adapter.setOnPackageClickListener(new PackageAdapter.OnPackageClickListener() {
            @Override
            public void onPackageClick(Package obj, int position) {
                onPackageSelected(obj);
            }

        });
        mListPackageRv.setAdapter(adapter);

    }

    @Override
    public PackagePresenter createPresenter() {
        return new PackagePresenterImpl(this);
    }

    /**
     * The presenter calls this when registration fails with SMS details. message is rendered as
     * HTML. The OK button sends content to number through DialogUtils.sendSms, and the cancel
     * button only closes the dialog.
     */
    @Override
    public void showPaymentDialog(final String number, final String content, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
        builder.setMessage(Html.fromHtml(message));
        builder.setTitle(getString(R.string.buy_package));
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.sendSms((Activity) getBaseActivity(), number, content);
            }
        });
        builder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
