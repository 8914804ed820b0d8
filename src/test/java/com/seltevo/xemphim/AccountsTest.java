/*
 * Drives each account flow through the real screens under Robolectric, against the in-process test
 * server held by the driver, and checks the results both in the app's preferences and on the
 * server. Each test starts from a freshly launched home screen, acts through small static helpers
 * that type, click and wait, and reads codes, captcha answers and SMS messages straight from the
 * server instead of from the UI. The waits poll conditions through the driver, so a step only
 * continues once the screen or server has actually answered the previous one. The helpers are
 * static and take the driver explicitly, so other test classes can reuse them.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.view.customDialogs.TermConditionsDialog;
import com.seltevo.xemphim.newdesign.screen.loginOTP.LoginOTPActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.login.LoginActivity;
import com.seltevo.xemphim.screen.register.RegisterActivity;
import com.seltevo.xemphim.screen.setting.sociallink.SocialLinkActivity;

import java.io.ByteArrayOutputStream;

import mobitv.MobitvServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the app's start as a user does it: password login (with the
 * captcha the server asks for after failures), login by SMS code, sign-up, linking a phone
 * number and changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Shared with StartTest so that both classes log in with the same server-side account.
     */
    static final String MSISDN = StartTest.MSISDN;
    static final String PASSWORD = StartTest.PASSWORD;
    /**
     * The tests treat this number as one the server has no account for: forgot-password sends no
     * code to it, and SMS login asks it to accept the terms.
     */
    static final String NEW_MSISDN = "0901234567";
    private AppDriver driver;
    private HomeBoxActivity home;

    /**
     * A new driver and home screen for every test, so the login state and server state of one test
     * do not leak into the next.
     */
    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
        home = driver.launch(HomeBoxActivity.class);
    }

    @After
    public void tearDown() {
        // Stops the driver started in setUp; it runs even when a test fails.
        driver.stop();
    }

    /**
     * setText replaces the whole field, so the tests can call this again on the same field to
     * correct a value.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Checks for null before isShown because the view may not be inflated yet; the resource entry
     * name is the label of the wait.
     */
    static void waitShown(AppDriver driver, Activity activity, int id) {
        driver.waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(),
                activity.getResources().getResourceEntryName(id));
    }

    /**
     * Resolves the resource to its text first, so the wait below compares plain strings with the
     * latest toast.
     */
    static void waitToast(AppDriver driver, int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        waitToast(driver, expected);
    }

    static void waitToast(AppDriver driver, String text) {
        // Only the latest toast counts, so an earlier toast with the same text cannot satisfy a
        // later wait unless no newer toast replaced it.
        driver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    /** Waits for a captcha image on the screen and answers the text the server drew on it. */
    static String captcha(AppDriver driver, Activity activity) {
        // The answer comes from the server rather than the image, so waiting for a drawable is
        // what ties it to a captcha the screen really loaded.
        ImageView image = activity.findViewById(R.id.captcha_iv);
        driver.waitUntil(() -> image.getDrawable() != null, "captcha image");
        return driver.server.lastCaptchaText();
    }

    /**
     * Assumes the home header still shows the login button, which holds only while logged out.
     */
    static LoginActivity openLogin(AppDriver driver, HomeBoxActivity home) {
        click(home, R.id.header_login_bt);
        return driver.waitFor(LoginActivity.class);
    }

    /** Presses the positive button of the dialog on screen, once it shows. */
    static void confirmDialog(AppDriver driver) {
        // Both checks must pass before the cast below; otherwise a dialog of another type, or one
        // already closed, would be clicked or cause a ClassCastException.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "a dialog");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns a six-digit code that always differs from the argument: "000000" for any code except
     * "000000", which gets "111111".
     */
    static String wrongCode(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** From the login screen's SMS entry (or forgot password) to the code sent to the number. */
    static LoginOTPActivity requestOtp(AppDriver driver, HomeBoxActivity home, int entry, String msisdn) {
        // The entry id picks the login screen's link, so one helper covers both SMS login and
        // forgot password; it returns before the server has answered.
        click(openLogin(driver, home), entry);
        LoginOTPActivity otp = driver.waitFor(LoginOTPActivity.class);
        type(otp, R.id.register_phone_et, msisdn);
        click(otp, R.id.register_continue_bt);
        return otp;
    }

    /** From the login screen's register entry to the form step, after the code was sent. */
    static RegisterActivity registerForm(AppDriver driver, HomeBoxActivity home, String msisdn) {
        // Unlike requestOtp, this waits for the form step, which appears only after the code was
        // requested.
        click(openLogin(driver, home), R.id.login_register_tv);
        RegisterActivity register = driver.waitFor(RegisterActivity.class);
        type(register, R.id.register_phone_et, msisdn);
        click(register, R.id.register_continue_bt);
        waitShown(driver, register, R.id.register_form_ll);
        return register;
    }

    /**
     * The header shows the phone number for phone accounts and the display name for an email
     * account without a number.
     */
    static String headerText(HomeBoxActivity home) {
        return ((TextView) home.findViewById(R.id.tvPhone)).getText().toString();
    }

    /** The SMS as the phone receives it: an SMS_RECEIVED broadcast the manifest's receiver gets. */
    static void deliverSms(AppDriver driver, MobitvServer.Sms sms) {
        // Action and extras follow the platform format read by SmsMessage.createFromPdu: "pdus"
        // holds an array of raw PDUs and "format" names the 3GPP encoding.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(sms.sender, sms.text)});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Gives the receiver and the screen it updates time to run before the caller checks the
        // OTP field.
        driver.settle(100);
    }

    /** A GSM SMS-DELIVER PDU: no SMSC, the sender's digits, 7-bit default alphabet (ASCII text). */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Zero-length SMSC part, then the first octet that marks the PDU as SMS-DELIVER.
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not bytes, so a ten-digit number writes 10 here but
        // fills five bytes below.
        out.write(sender.length());
        // Type-of-address byte for the sender number.
        out.write(0x81);
        // Digits go in swapped pairs, the first digit in the low nibble: "0901234567" gives 0x90,
        // 0x10, 0x32, 0x54, 0x76, and an odd count pads the last high nibble with 0xF, so "123"
        // gives 0x21, 0xF3.
        for (int i = 0; i < sender.length(); i += 2) {
            int low = sender.charAt(i) - '0';
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | low);
        }
        // Protocol identifier, then data coding scheme 0, which selects the 7-bit default alphabet
        // used below.
        out.write(0x00);
        out.write(0x00);
        // Fixed seven-byte timestamp field; its value plays no part in the tests.
        out.write(new byte[] {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // User data length in septets, which equals the character count for 7-bit text.
        out.write(text.length());
        // Packs each 7-bit character into a bit accumulator and writes whole bytes as they fill:
        // for "ab", 0x61 sits at bit 0, 0x62 shifted by 7 makes acc 0x3161, byte 0x61 is written,
        // and the leftover 0x31 is written after the loop.
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Flushes the partial last byte; with 8 characters (56 bits) nothing is left and this is
        // skipped.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    @Test
    public void passwordLoginSavesTheSessionAndRegistersForPush() {
        StartTest.logIn(driver, home, MSISDN, PASSWORD);
        assertTrue(AppPreferences.isLoggedIn(home));
        // The stored user id must be the one the server assigned to this number, not just any
        // non-zero value.
        assertEquals(driver.server.userId(MSISDN), AppPreferences.getUserId(home));
        assertEquals(MSISDN, headerText(home));
        assertTrue(AppDriver.texts(home.findViewById(R.id.rvMenu)).contains(home.getString(R.string.title_logout)));
        // Push registration runs after login in the background, so it is polled for instead of
        // checked at once.
        driver.waitUntil(() -> !driver.server.pushClientIds(MSISDN).isEmpty(), "push registration");
    }

    @Test
    public void repeatedWrongPasswordsCallForTheCaptcha() {
        LoginActivity login = openLogin(driver, home);
        type(login, R.id.login_phone_et, MSISDN);
        type(login, R.id.login_password_et, "wrong-password");
        // Each pass records the toast count and waits for it to grow, so every click gets its
        // answer before the next one; that way the server counts three separate failures.
        for (int i = 0; i < 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            click(login, R.id.login_login_bt);
            driver.waitUntil(() -> ShadowToast.shownToastCount() > toasts, "answer " + i);
        }
        waitShown(driver, login, R.id.captcha_layout);
        String first = captcha(driver, login);

        // A wrong captcha is answered 808: a new one is drawn.
        type(login, R.id.login_password_et, PASSWORD);
        type(login, R.id.captcha_et, "WRONG");
        click(login, R.id.login_login_bt);
        // The server's captcha text changing proves a new captcha was drawn; captcha() below then
        // waits for the image and returns the new answer.
        driver.waitUntil(() -> !first.equals(driver.server.lastCaptchaText()), "a new captcha");
        type(login, R.id.captcha_et, captcha(driver, login));
        click(login, R.id.login_login_bt);
        driver.waitFor(HomeBoxActivity.class);
        assertTrue(AppPreferences.isLoggedIn(home));
    }

    @Test
    public void loginAsksForTheEmptyFields() {
        LoginActivity login = openLogin(driver, home);
        // The phone check comes first: with both fields empty only the phone message is expected.
        click(login, R.id.login_login_bt);
        waitToast(driver, R.string.message_error_phoneRequired);
        type(login, R.id.login_phone_et, MSISDN);
        click(login, R.id.login_login_bt);
        waitToast(driver, R.string.message_error_passwordRequired);
        assertFalse(AppPreferences.isLoggedIn(login));
    }

    /** Login by SMS: the code logs in, then the code serves as a temporary password to change. */
    @Test
    public void otpLoginThenChangesTheTemporaryPassword() {
        LoginOTPActivity otp = requestOtp(driver, home, R.id.login_forgot_password_tv, MSISDN);
        waitShown(driver, otp, R.id.register_form_ll);
        // The terms checkbox stays hidden for a number that already has an account.
        assertFalse(otp.findViewById(R.id.checkbox_term_conditions).isShown());
        String code = driver.server.lastOtp(MSISDN);
        type(otp, R.id.register_otp_et, code);
        click(otp, R.id.register_bt);

        // Logging in happens before the password step; the dialog confirmed next leads to the
        // change-password form on the same screen.
        driver.waitUntil(() -> AppPreferences.isLoggedIn(otp), "login");
        confirmDialog(driver);
        waitShown(driver, otp, R.id.change_password_bt);
        // The SMS code stands in as the old password.
        type(otp, R.id.change_password_old_et, code);
        type(otp, R.id.change_password_new_et, "nueva2024");
        type(otp, R.id.change_password_retype_et, "nueva2024");
        type(otp, R.id.captcha_et, captcha(driver, otp));
        click(otp, R.id.change_password_bt);

        driver.waitFor(HomeBoxActivity.class);
        assertTrue(driver.server.passwordIs(MSISDN, "nueva2024"));
        assertEquals(MSISDN, headerText(home));
    }

    /** A number without an account: the terms must be accepted, and the code makes the account. */
    @Test
    public void otpLoginOfANewNumberNeedsTheTerms() {
        LoginOTPActivity otp = requestOtp(driver, home, R.id.login_forgot_password_tv, NEW_MSISDN);
        waitShown(driver, otp, R.id.checkbox_term_conditions);
        type(otp, R.id.register_otp_et, driver.server.lastOtp(NEW_MSISDN));
        click(otp, R.id.register_bt);
        waitToast(driver, R.string.login_notice_accept_term_conditions);

        click(otp, R.id.txt_term_conditions);
        driver.settle(100);
        // Takes the first fragment, so it assumes the terms dialog is the only fragment attached
        // to the screen.
        TermConditionsDialog terms = (TermConditionsDialog) otp.getSupportFragmentManager().getFragments().get(0);
        // Reads the HTML the dialog's WebView was loaded with through the Robolectric shadow,
        // because the WebView does not render in tests.
        assertTrue(shadowOf((WebView) terms.getView().findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data
                .contains("Điều khoản sử dụng"));
        terms.dismiss();
        ((CheckBox) otp.findViewById(R.id.checkbox_term_conditions)).setChecked(true);
        click(otp, R.id.register_bt);
        driver.waitUntil(() -> AppPreferences.isLoggedIn(otp), "login");
        assertEquals(driver.server.userId(NEW_MSISDN), AppPreferences.getUserId(otp));
    }

    @Test
    public void forgotPasswordOfAnUnknownNumberAsksToRegister() {
        // Starts from the forgot-password link, whose unknown-number answer is a dialog instead of
        // the code form.
        requestOtp(driver, home, R.id.change_forgot_password_tv, NEW_MSISDN);
        confirmDialog(driver);
        driver.waitFor(LoginActivity.class);
        // No code was sent to the unknown number.
        assertNull(driver.server.lastOtp(NEW_MSISDN));
    }

    @Test
    public void aWrongOtpIsRefused() {
        LoginOTPActivity otp = requestOtp(driver, home, R.id.login_forgot_password_tv, MSISDN);
        waitShown(driver, otp, R.id.register_form_ll);
        String code = driver.server.lastOtp(MSISDN);
        type(otp, R.id.register_otp_et, wrongCode(code));
        click(otp, R.id.register_bt);
        waitToast(driver, "The OTP is wrong or has expired");
        assertFalse(AppPreferences.isLoggedIn(otp));
        // Refusal keeps the same activity instance in front instead of opening another one.
        assertSame(otp, driver.current());
    }

    /** Sign-up from the login screen: the code comes by SMS into the form, then the user logs in. */
    @Test
    public void registerFillsTheCodeFromTheSmsAndTheAccountLogsIn() {
        RegisterActivity register = registerForm(driver, home, NEW_MSISDN);

        // The SMS the server sent for the number is handed to the app as a broadcast; the field is
        // then filled by the app, not by the test.
        deliverSms(driver, driver.server.lastSms(NEW_MSISDN));
        EditText otp = register.findViewById(R.id.register_otp_et);
        driver.waitUntil(() -> otp.getText().toString().equals(driver.server.lastOtp(NEW_MSISDN)), "the code");
        type(register, R.id.register_password_et, "nuevo123");
        type(register, R.id.register_password_again_et, "nuevo123");
        click(register, R.id.register_bt);

        // A successful sign-up does not log in; it returns to the login screen, and the test logs
        // in with the new password itself.
        LoginActivity login = driver.waitFor(LoginActivity.class);
        waitToast(driver, R.string.msg_register_successful);
        type(login, R.id.login_phone_et, NEW_MSISDN);
        type(login, R.id.login_password_et, "nuevo123");
        click(login, R.id.login_login_bt);
        driver.waitFor(HomeBoxActivity.class);
        assertEquals(NEW_MSISDN, headerText(home));
    }

    @Test
    public void registerFormAsksForTheCodeAndMatchingPasswords() {
        LoginActivity login = openLogin(driver, home);
        click(login, R.id.login_register_tv);
        RegisterActivity register = driver.waitFor(RegisterActivity.class);
        // Too short a number is refused on the client before any code is requested.
        type(register, R.id.register_phone_et, "09012");
        click(register, R.id.register_continue_bt);
        waitToast(driver, R.string.message_error_invalidPhone);
        type(register, R.id.register_phone_et, NEW_MSISDN);
        click(register, R.id.register_continue_bt);
        waitShown(driver, register, R.id.register_form_ll);

        // Pressed with every field empty, the code is the first field checked.
        click(register, R.id.register_bt);
        waitToast(driver, R.string.message_error_otpRequired);
        type(register, R.id.register_otp_et, driver.server.lastOtp(NEW_MSISDN));
        type(register, R.id.register_password_et, "nuevo123");
        type(register, R.id.register_password_again_et, "nuevo124");
        click(register, R.id.register_bt);
        waitToast(driver, R.string.message_error_password_notMatch);
        // The server still reports id 0 for the number, so neither refused attempt made an
        // account.
        assertEquals(0, driver.server.userId(NEW_MSISDN));
    }

    @Test
    public void registerAfterWrongCodesNeedsTheCaptcha() {
        RegisterActivity register = registerForm(driver, home, NEW_MSISDN);
        String code = driver.server.lastOtp(NEW_MSISDN);
        type(register, R.id.register_otp_et, wrongCode(code));
        type(register, R.id.register_password_et, "nuevo123");
        type(register, R.id.register_password_again_et, "nuevo123");
        click(register, R.id.register_bt);
        waitToast(driver, R.string.msg_register_fail);
        // Together with the first wrong code these make three failures, after which the captcha
        // appears; each pass waits for its answer like the password-login test.
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            click(register, R.id.register_bt);
            driver.waitUntil(() -> ShadowToast.shownToastCount() > toasts, "answer " + i);
        }
        waitShown(driver, register, R.id.captcha_layout);

        // Replaces the wrong code with the real one; the passwords typed earlier stay in their
        // fields.
        type(register, R.id.register_otp_et, code);
        type(register, R.id.captcha_et, captcha(driver, register));
        click(register, R.id.register_bt);
        driver.waitFor(LoginActivity.class);
        assertTrue(driver.server.passwordIs(NEW_MSISDN, "nuevo123"));
    }

    /** An account without a phone number (it logs in by email) links one from the drawer header. */
    @Test
    public void linkPhoneFromTheUserHeader() {
        StartTest.logIn(driver, home, "dung.vo@example.com", "dung2024");
        // An email login leaves the stored phone number empty, and the header shows the account's
        // name instead.
        assertTrue(AppPreferences.isMsisdnEmpty(home));
        assertEquals("Võ Thị Dung", headerText(home));

        click(home, R.id.llTopUser);
        SocialLinkActivity link = driver.waitFor(SocialLinkActivity.class);
        // The captcha has to be answered before a code can be sent to the new number.
        String text = captcha(driver, link);
        type(link, R.id.link_phone_et, NEW_MSISDN);
        type(link, R.id.captcha_et, text);
        click(link, R.id.link_get_otp);
        waitShown(driver, link, R.id.link_confirm_ll);
        type(link, R.id.link_otp_et, driver.server.lastOtp(NEW_MSISDN));
        click(link, R.id.link_account_ll);

        driver.waitFor(HomeBoxActivity.class);
        assertEquals(NEW_MSISDN, headerText(home));
        // The number and the access token both resolve on the server to the logged-in user's id,
        // so the phone was linked to this account rather than used to create a new one.
        assertEquals(1004, driver.server.userId(NEW_MSISDN));
        assertEquals(1004, driver.server.tokenUser(AppPreferences.getAccessToken(home)));
    }

    /** Opens a drawer entry by its text, as a tap on its row does. */
    static void openMenu(HomeBoxActivity home, String name) {
        ViewGroup list = home.findViewById(R.id.rvMenu);
        // Only rows currently attached to the list are searched, so an entry scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).contains(name)) {
                row.performClick();
                return;
            }
        }
        // Lists every text the menu shows so a renamed entry is easy to spot.
        throw new AssertionError("no menu entry " + name + " in " + AppDriver.texts(list));
    }

    static void openChangePassword(AppDriver driver, HomeBoxActivity home) {
        openMenu(home, home.getString(R.string.title_setting));
        // Settings open inside the home activity, so its views are looked up on home rather than
        // on a new activity.
        waitShown(driver, home, R.id.setting_menu_change_pass_ll);
        click(home, R.id.setting_menu_change_pass_ll);
        waitShown(driver, home, R.id.change_password_bt);
    }

    @Test
    public void changePasswordFromTheSettings() {
        StartTest.logIn(driver, home, MSISDN, PASSWORD);
        openChangePassword(driver, home);
        type(home, R.id.change_password_old_et, PASSWORD);
        type(home, R.id.change_password_new_et, "clave2025");
        type(home, R.id.change_password_retype_et, "clave2025");
        type(home, R.id.captcha_et, captcha(driver, home));
        click(home, R.id.change_password_bt);
        waitToast(driver, R.string.change_password_successful);
        assertTrue(driver.server.passwordIs(MSISDN, "clave2025"));
    }

    @Test
    public void changePasswordAsksForEachFieldAndTheCaptcha() {
        StartTest.logIn(driver, home, MSISDN, PASSWORD);
        openChangePassword(driver, home);
        // The checks fire in a fixed order: old password, retyped password, match, then captcha;
        // each step fills just enough to reach the next message.
        click(home, R.id.change_password_bt);
        waitToast(driver, R.string.error_old_pass_empty);
        type(home, R.id.change_password_old_et, PASSWORD);
        type(home, R.id.change_password_new_et, "clave2025");
        click(home, R.id.change_password_bt);
        waitToast(driver, R.string.error_renew_pass_empty);
        type(home, R.id.change_password_retype_et, "clave2026");
        click(home, R.id.change_password_bt);
        waitToast(driver, R.string.error_new_renew_not_consisten);
        type(home, R.id.change_password_retype_et, "clave2025");
        click(home, R.id.change_password_bt);
        waitToast(driver, R.string.error_capcha_empty);

        // The server refuses a wrong captcha (808) and the form draws a new one.
        String first = captcha(driver, home);
        ImageView image = home.findViewById(R.id.captcha_iv);
        // Keeps the current drawable so the wait below can check by identity that the image itself
        // was replaced, not only the server's answer.
        Drawable shown = image.getDrawable();
        type(home, R.id.captcha_et, "WRONG");
        click(home, R.id.change_password_bt);
        driver.waitUntil(() -> !first.equals(driver.server.lastCaptchaText()) && image.getDrawable() != shown, "a new captcha");
        waitToast(driver, "The captcha is not correct");
        // After the refused captcha the server still has the old password.
        assertTrue(driver.server.passwordIs(MSISDN, PASSWORD));
    }
}
