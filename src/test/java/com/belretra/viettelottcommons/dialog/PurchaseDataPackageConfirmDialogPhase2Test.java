/*
 * Shows PurchaseDataPackageConfirmDialogPhase2 under Robolectric on Host, a GlobalActivity that
 * counts calls to onDismisDialog. Gson builds the product and rental period from JSON. The test
 * checks the rendered text fields, then presses confirm and cancel on two showings of the same
 * fragment. The looper is idled after every show and click so that the fragment transactions and
 * dismissals run before the assertions.
 */
package com.belretra.viettelottcommons.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belretra.viettelottcommons.R;
import com.belretra.viettelottcommons.activity.GlobalActivity;
import com.belretra.viettelottcommons.resource.Product;
import com.belretra.viettelottcommons.resource.RentalPeriods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The purchase confirmation as a caller shows it: a product and its period from the server's JSON,
 * the caller's click listener, on a GlobalActivity that hears of the dialog's dismissal.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDataPackageConfirmDialogPhase2Test {

    /**
     * It is static so that Robolectric can create it without an enclosing test instance.
     */
    public static class Host extends GlobalActivity {
        int dismissals;

        @Override
        public void onDismisDialog() {
            dismissals++;
        }
    }

    private static String text(Dialog dialog, int id) {
        // This cast assumes the view exists and is a TextView; otherwise the test fails with an
        // exception.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndHandsConfirmAndCancelToTheListener() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Gson gson = new Gson();
        // A discount_rate of 20 is what turns the 10000 price into the total checked below.
        Product product = gson.fromJson("{\"name\":\"Phim 30\",\"description\":\"Xem phim không giới hạn\",\"discount_rate\":20}", Product.class);
        RentalPeriods period = gson.fromJson("{\"price\":10000,\"duration\":30}", RentalPeriods.class);
        List<Integer> clicked = new ArrayList<>();

        PurchaseDataPackageConfirmDialogPhase2 confirm = new PurchaseDataPackageConfirmDialogPhase2();
        confirm.setSrc(product, period);
        // The listener records the clicked view's id and closes the dialog itself; each of these
        // dismissals is what Host counts.
        confirm.setOnClickListener(v -> {
            clicked.add(v.getId());
            confirm.dismiss();
        });
        confirm.show(host.getSupportFragmentManager(), PurchaseDataPackageConfirmDialogPhase2.CLASS_NAME);
        // Idling runs the pending show transaction, so getDialog() returns the dialog and its
        // views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = confirm.getDialog();
        assertEquals("Phim 30", text(dialog, R.id.packageName));
        assertEquals("Xem phim không giới hạn", text(dialog, R.id.description));
        assertEquals("10,000 VNĐ", text(dialog, R.id.originalPrice));
        // A 20 percent discount on 10000 gives 8000, shown with a grouping comma and the " VNĐ"
        // suffix like the original price.
        assertEquals("8,000 VNĐ", text(dialog, R.id.totalPrice));
        assertEquals("30 días", text(dialog, R.id.duration));

        dialog.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.dismissals);

        // The same fragment instance is shown again after its dismissal and gets a new dialog, so
        // getDialog() is called again.
        confirm.show(host.getSupportFragmentManager(), PurchaseDataPackageConfirmDialogPhase2.CLASS_NAME);
        shadowOf(Looper.getMainLooper()).idle();
        confirm.getDialog().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(R.id.btnConfirm, R.id.btnCancel), clicked);
        // Each press led to exactly one dismissal, and the ids were recorded in click order:
        // confirm, then cancel.
        assertEquals(2, host.dismissals);
    }
}
