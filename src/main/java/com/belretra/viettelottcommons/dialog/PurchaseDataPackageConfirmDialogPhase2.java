/*
 * Shows a confirmation dialog for buying a data package, filled from a Product and one of its
 * RentalPeriods. Callers must call setSrc and setOnClickListener before the dialog is created,
 * because onCreateDialog reads both fields and sets the listener on both buttons. When the dialog
 * is dismissed, a GlobalActivity host is notified.
 */
package com.belretra.viettelottcommons.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belretra.viettelottcommons.R;
import com.belretra.viettelottcommons.activity.GlobalActivity;
import com.belretra.viettelottcommons.resource.Product;
import com.belretra.viettelottcommons.resource.RentalPeriods;
import com.belretra.viettelottcommons.util.Logger;
import com.belretra.viettelottcommons.util.TextUtils;

public class PurchaseDataPackageConfirmDialogPhase2 extends DialogFragment {
    public static final String CLASS_NAME = PurchaseDataPackageConfirmDialogPhase2.class.getName();
    private static final String TAG = PurchaseDataPackageConfirmDialogPhase2.class.getSimpleName();
    public static final String PARAM_IS_POINT_USER = "PARAM_IS_POINT_USER";
    public static final String PARAM_PACKAGES = "PARAM_PACKAGES";
    /**
     * Shared by the confirm and cancel buttons, so the listener must tell them apart by the
     * clicked view; nothing in this class dismisses the dialog on click.
     */
    private View.OnClickListener mOnClickListener = null;
    private Product product = null;
    private RentalPeriods rentalPeriods = null;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog ret = null;
        Logger.d(TAG, "onCreateDialog");
        ret = new Dialog(getActivity());
        ret.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not close it, but the back key still cancels by default,
        // and that also reaches onDismiss.
        ret.setCanceledOnTouchOutside(false);
        ret.setContentView(R.layout.dialog_confirm_data_package_p2);
        View v = ret.getWindow().getDecorView();

        TextView packageName = v.findViewById(R.id.packageName);
        TextView originalPrice = v.findViewById(R.id.originalPrice);
        TextView totalPrice = v.findViewById(R.id.totalPrice);
        TextView duration = v.findViewById(R.id.duration);
        TextView description = v.findViewById(R.id.description);

        // The description row is hidden when the text is null or empty, so no blank line is left
        // in the layout.
        if (product.getDescription() == null || product.getDescription().isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(product.getDescription());
        }
        // The string resource is only a fallback for a null name; an empty name is still shown as
        // is.
        String name = getString(R.string.titleViettel3Gpackage);
        if (product.getName() != null) {
            name = product.getName();
        }
        packageName.setText(name);
        // The formatted price value and the product-based price string are both suffixed with the
        // "VNĐ" currency label.
        originalPrice.setText(TextUtils.getNumberString(rentalPeriods.getPriceValue()) + " VNĐ");
        totalPrice.setText(rentalPeriods.getPriceString(product) + " VNĐ");
        duration.setText(rentalPeriods.getDurationString(getContext()));

        View btnConfirm = v.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(mOnClickListener);
        View btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(mOnClickListener);
        return ret;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Only a GlobalActivity host is told about the dismissal; any other host is skipped.
        if (activity != null && activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).onDismisDialog();
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setSrc(Product product, RentalPeriods rentalPeriods) {
        this.product = product;
        this.rentalPeriods = rentalPeriods;
    }
}
