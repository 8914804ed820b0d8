/*
 * Calls the package service for the package screen and reports results back through PackageView.
 * loadPackages fetches the list with the stored bearer token and the current language code,
 * filters and sorts it into one list that is reused across loads, passes that list to the view,
 * and stores the confirm-SMS and register-fast flags. registerPackage later reads those flags to
 * decide how to handle a failure. Register and unregister both wrap their call in showProgress and
 * hideProgress, and on success they reload the list and broadcast SETTING_RELOAD_ACTION.
 */
package com.seltevo.xemphim.screen.packagedata;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.callback.BaseCallbackListPackage;
import com.seltevo.xemphim.network.callback.BaseCallbackRegPackage;
import com.seltevo.xemphim.network.dto.ConfirmSms;
import com.seltevo.xemphim.network.dto.Package;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackagePresenterImpl extends BasePresenter<PackageView> implements PackagePresenter {

    /**
     * The view receives this same object through showPackages, so clearing it on the next load
     * also changes the fragment's reference.
     */
    private List<Package> packages;

    public PackagePresenterImpl(PackageView view) {
        super(view);
        packages = new ArrayList<>();
    }

    @Override
    public void loadPackages() {
        // Offline, no progress is shown and no request is made; the view only gets
        // onPackageDataChanged.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            view.onPackageDataChanged();
            return;
        }
        view.showProgress();
        String header = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getPackageData(header, LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallbackListPackage<List<Package>>() {
                    @Override
                    public void onResponse(List<Package> packages, int confirmSms, int registerFast) {
                        view.hideProgress();
                        // A null or empty response leaves the current list and view unchanged and
                        // only shows a toast.
                        if (packages == null || packages.size() == 0) {
                            Toast.makeText(getBaseActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PackagePresenterImpl.this.packages.clear();
                        // Sorts by status in descending order. For statuses 1 and 0, compare(s1,
                        // s0) returns 0 - 1 = -1, so the status-1 package comes first.
                        Comparator<Package> comparator = new Comparator<Package>() {

                            @Override
                            public int compare(Package right, Package left) {
                                return left.getStatus() - right.getStatus();
                            }
                        };
                        // Rebuilds the list from the response after the clear above, leaving out
                        // any package whose id is "10".
                        for (Package p : packages) {
                            // show only other package
                            if (p.getId().equals("10")) {
                                PackagePresenterImpl.this.packages.remove(p);
                            } else {
                                PackagePresenterImpl.this.packages.add(p);
                            }
                        }
                        Collections.sort(PackagePresenterImpl.this.packages, comparator);
                        view.showPackages(PackagePresenterImpl.this.packages);

                        // Stored as decimal strings (1 becomes "1"). registerPackage reads them
                        // back through isConfirmSms and isRegisterFast.
                        AppPreferences.setConfirmSms(getBaseActivity(), "" + confirmSms);
                        AppPreferences.setRegisterFast(getBaseActivity(), "" + registerFast);
                    }

                    @Override
                    public void onError(String statusCode, String message) {
                        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
                        view.hideProgress();
                    }

                });
    }

    @Override
    public void unregisterPackage(String packageId) {
        // On success, the list is reloaded and SETTING_RELOAD_ACTION is broadcast. On failure,
        // only a fixed error toast appears and the server message is not shown.
        view.showProgress();
        String header = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().unregisterPackage(header, packageId, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String statusCode, String message) {
                view.hideProgress();
                DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_unregister_fail));
            }

            @Override
            public void onResponse(Object data) {
                view.hideProgress();
                DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_unregister_successful));
                loadPackages();
                Intent intent = new Intent("SETTING_RELOAD_ACTION");
                getBaseActivity().sendBroadcast(intent);
            }
        });
    }

    @Override
    public void registerPackage(String packageId) {
        view.showProgress();
        String header = AppPreferences.getBearerToken(getBaseActivity());
        // The two middle arguments are sent as empty strings.
        ServiceBuilder.getService().registerPackage(header, packageId, "", "", LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallbackRegPackage<ConfirmSms>() {
                    @Override
                    public void onError(String statusCode, String message) {
                        view.hideProgress();
                        DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_register_fail));
                    }

                    @Override
                    public void onError(ConfirmSms data, String statusCode, String message) {
                        view.hideProgress();
                        if (AppPreferences.isRegisterFast(getBaseActivity())) {
                            if (AppPreferences.isConfirmSms(getBaseActivity()) && data != null
                                    && data.getNumber() != null && data.getContent() != null) {
                                view.showPaymentDialog(data.getNumber(), data.getContent(), message);
                                return;
                            }
                        } else if (AppPreferences.isConfirmSms(getBaseActivity()) && data != null
                                && data.getNumber() != null && data.getContent() != null) {
                            view.showPaymentDialog(data.getNumber(), data.getContent(), message);
                            return;
                        }
                        DialogUtils.showConfirmDialog(view.getBaseActivity(), null, message, "Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(ConfirmSms data) {
                        view.hideProgress();
                        DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_register_successful));
                        loadPackages();
                        Intent intent = new Intent("SETTING_RELOAD_ACTION");
                        getBaseActivity().sendBroadcast(intent);
                    }
                });
    }


}
