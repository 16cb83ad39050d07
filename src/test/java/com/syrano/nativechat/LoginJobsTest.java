/*
 * Robolectric tests that drive the sign-up flow the way a user would, from the launcher intent
 * through the walkthrough, phone entry, country pick, SMS code check and profile creation, plus
 * the terms and privacy links. A fresh test app is set up before each test, each test then starts
 * its host from the intent the launcher returns, and it reaches later screens only by clicking and
 * typing. Each screen is identified by the class of the fragment in the content frame. Anything
 * that finishes on a background thread is awaited through waitFor, which keeps draining the main
 * looper until a condition holds.
 */
package com.syrano.nativechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.country.CountryListFragment;
import app.phoneverify.PhoneVerificationFragment;
import app.profile.CreateProfileFragment;
import app.terms.TermsOfServiceFragment;
import chatcore.Peer;
import chatcore.Server;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.login.LoginActivity;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.tutorial.WalkThroughActivity;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import privacy.PrivacyPolicyFragment;

/** From the launcher through the walkthrough and the login screens to registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Runs before every test; each test also uses its own phone number (…0123 to …0126), so a code
     * looked up for one test cannot come from another.
     */
    @Before
    public void freshServer() {
        TestApp.freshStart();
    }

    // ---- helpers: waiting, finding views ----

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds of wall-clock time, and drains the paused main
        // looper before each check so that results posted from background work are delivered
        // before the condition is read.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        // The latest toast is added to the failure text because these screens report refusals by
        // toast, as the wrong-code and empty-name steps show; it reads null when no toast was
        // shown.
        throw new AssertionError("timed out waiting for " + what + " (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /**
     * The fragment currently in the content frame, or null if none; tests tell which screen is up
     * by its class.
     */
    private static Fragment top(LoginActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static boolean shows(View v, String text) {
        // A depth-first search that matches only the exact full text of a view that is currently
        // shown, so hidden views and partial matches do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Pre-order walk, so matches are added in layout order; the walkthrough test relies on that
     * order when it picks buttons by index.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * requireView throws while the fragment has no view, which is why the country test waits for
     * getView() to be non-null before using this.
     */
    private static <T extends View> T view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    /** The launcher on a fresh install routes to the login host, which is opened. */
    private static ActivityController<LoginActivity> login() throws Exception {
        // Fails early if a fresh install routes anywhere but the login host, then runs the
        // activity through create, start and resume.
        Intent next = TestApp.launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Drains the looper so the first fragment is committed to the content frame before callers
        // look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Enters the phone number as the user does it: code and number typed, terms accepted, next; returns on the verification screen. */
    private static void enterPhone(LoginActivity a, String code, String number) throws Exception {
        Fragment login = top(a);
        ((EditText) view(login, R.id.codeEditText)).setText(code);
        ((EditText) view(login, R.id.phoneEditText)).setText(number);
        ((CheckBox) view(login, R.id.termsCheckBox)).setChecked(true);
        view(login, R.id.nextButton).performClick();
        // The click alone does not switch screens synchronously, so the helper waits until the
        // verification fragment is on top.
        waitFor("the verification screen", () -> top(a) instanceof PhoneVerificationFragment);
    }

    /** Enters the SMS code as the user does it: the code typed and confirmed with the keyboard's Done. */
    private static void typeCode(LoginActivity a, String code) {
        EditText input = view(top(a), R.id.codeInput);
        input.setText(code);
        // The code is submitted through the editor action rather than a button, so the text must
        // be set first and the Done action sent after it.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The text of the latest "SMS" the core sent to the phone (outbox line: utc, phone, text). */
    private static String lastSms(String phone) throws Exception {
        // Stays null when no outbox line matches; the loop keeps overwriting it, so the latest
        // matching line wins.
        String sms = null;
        for (String line : Files.readAllLines(Server.outboxFile().toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            // Lines that do not split into exactly three tab-separated fields are skipped, and
            // numbers are compared by digits only, so "+1 201-555-0125" and "+12015550125" both
            // reduce to 12015550125 and match.
            if (f.length == 3 && f[1].replaceAll("[^0-9]", "").equals(phone.replaceAll("[^0-9]", ""))) {
                sms = f[2];
            }
        }
        return sms;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how code reading getActiveNetworkInfo sees the device as
        // offline; the terms tests use this to reach the bundled copies.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Taps the login screen's link with the given scheme; the system hands the VIEW intent back to the login host. */
    private static void tapLink(ActivityController<LoginActivity> c, String scheme) {
        TextView terms = view(top(c.get()), R.id.termsOfServiceBtn);
        URLSpan link = null;
        // Scans every URL span in the text; a URL matches when it begins with the scheme followed
        // by a colon, and if several match, the last one is used.
        for (URLSpan span : ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class)) {
            if (span.getURL().startsWith(scheme + ":")) {
                link = span;
            }
        }
        assertNotNull("the text links " + scheme, link);
        link.onClick(terms);
        // Robolectric records the started VIEW intent without delivering it, so the test checks
        // through the package manager that the intent resolves to the login host and then hands it
        // to the running activity as a new intent.
        Intent view = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                c.get().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        c.newIntent(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- walkthrough ----

    @Test
    public void walkthroughPagesThenLogin() throws Exception {
        // an earlier install left data behind: the launcher shows the walkthrough
        TestApp.app().getSharedPreferences("syrano_prefs", Context.MODE_PRIVATE).edit().putInt("storage_count", 1).commit();
        Intent next = TestApp.launch();
        assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());
        // The launcher's target is opened from its intent, so the test exercises the walkthrough
        // the launcher actually chose.
        WalkThroughActivity w = TestApp.open(next);
        ViewPager pager = w.findViewById(R.id.pager);
        List<MaterialButton> buttons = new ArrayList<>();
        collect(w.getWindow().getDecorView(), MaterialButton.class, buttons);

        // The first button in layout order advances the pager by one page.
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // back on the second page goes to the first page, it does not leave
        w.onBackPressed();
        // Back is taken by the pager and does not finish the activity.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(w.isFinishing());

        // The label is checked before the click because the button is chosen by index, and a
        // layout change could otherwise make the test tap the wrong one.
        assertEquals("Skip", buttons.get(1).getText().toString());
        buttons.get(1).performClick();
        // Skip starts the login host and finishes the walkthrough, so back cannot return to it.
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(w).getComponent().getClassName());
        assertTrue(w.isFinishing());
    }

    // ---- enter the phone number ----

    @Test
    public void phoneNumberSendsVerificationCode() throws Exception {
        LoginActivity a = login().get();
        Fragment login = top(a);

        // nothing typed: the screen asks for a number and sends nothing
        view(login, R.id.nextButton).performClick();
        // The message is looked for among the shown views, not among toasts.
        waitFor("the empty-number message", () -> shows(a, a.getString(R.string.empty_phone_message)));

        // the number is grouped as the country's example number is
        ((EditText) view(login, R.id.codeEditText)).setText("+1");
        // Lets the screen react to the country code before the number is typed, so the grouping of
        // the country's example number applies: 4155550171 becomes "415 555 0171".
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view(login, R.id.phoneEditText)).setText("4155550171");
        assertEquals("415 555 0171", ((EditText) view(login, R.id.phoneEditText)).getText().toString());

        enterPhone(a, "+1", "2015550123");
        assertNotNull("the core sent an SMS code", Peer.lastCode("+12015550123"));
        // The verification screen shows the entered number in display form, with dashes.
        assertTrue(shows(a, "+1 201-555-0123"));
    }

    // ---- pick a country ----

    @Test
    public void countrySearchAndPick() throws Exception {
        LoginActivity a = login().get();
        view(top(a), R.id.countryNameEdit).performClick();
        waitFor("the country list", () -> top(a) instanceof CountryListFragment);
        Fragment list = top(a);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // A count above 20 shows that the full list has loaded and not just a partial first batch.
        waitFor("the countries", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 20);

        Toolbar toolbar = view(list, R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // a search that matches no country leaves the list empty
        search.setQuery("zzz", false);
        waitFor("no match", () -> rows.getAdapter().getItemCount() == 0);

        search.setQuery("united k", false);
        waitFor("one match", () -> rows.getAdapter().getItemCount() == 1);
        // The RecyclerView has no child rows until it is measured (a 0 spec is UNSPECIFIED) and
        // laid out, so row 0 only exists after these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();

        // Waits for the view too, since the returning fragment may be on top before its view is
        // created.
        waitFor("back on the login screen", () -> top(a) instanceof app.login.PhoneLoginFragment
                && top(a).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+44", ((EditText) view(top(a), R.id.codeEditText)).getText().toString());
        assertEquals("United Kingdom", ((EditText) view(top(a), R.id.countryNameEdit)).getText().toString());
    }

    @Test
    public void countryFromNetworkWithoutSim() throws Exception {
        // no SIM: its country is empty, so the network's country is preselected
        android.telephony.TelephonyManager tm = TestApp.app().getSystemService(android.telephony.TelephonyManager.class);
        // An empty SIM country makes the screen fall back to the network's country, here "gb",
        // shown as United Kingdom with +44.
        shadowOf(tm).setSimCountryIso("");
        shadowOf(tm).setNetworkCountryIso("gb");
        LoginActivity a = login().get();
        waitFor("a country preselected", () -> "United Kingdom".equals(((EditText) view(top(a), R.id.countryNameEdit)).getText().toString()));
        assertEquals("+44", ((EditText) view(top(a), R.id.codeEditText)).getText().toString());
    }

    // ---- verify the SMS code ----

    @Test
    public void smsCodeVerifiesPhone() throws Exception {
        LoginActivity a = login().get();
        enterPhone(a, "+1", "2015550124");
        // The wrong code below is 000000 unless the real code is 000000, in which case it is
        // 111111, so it can never match.
        String code = Peer.lastCode("+12015550124");

        // a wrong code is refused by the core and the screen says so
        typeCode(a, code.equals("000000") ? "111111" : "000000");
        waitFor("the wrong-code message",
                () -> a.getString(R.string.invalid_verification_code).equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the user stays on the verification screen and can try again.
        assertTrue(top(a) instanceof PhoneVerificationFragment);

        typeCode(a, code);
        waitFor("the profile screen", () -> top(a) instanceof CreateProfileFragment);
    }

    // ---- the SMS code read automatically ----

    @Test
    public void retrievedSmsFillsCode() throws Exception {
        LoginActivity a = login().get();
        enterPhone(a, "+1", "2015550125");
        String code = Peer.lastCode("+12015550125");
        Fragment verify = top(a);

        // the retriever gives up (timeout): nothing is filled in
        Intent timeout = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // A TIMEOUT status carries no message, so the code field must stay empty.
        timeout.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT));
        TestApp.app().sendBroadcast(timeout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) view(verify, R.id.codeInput)).getText().toString());

        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The broadcast carries the exact text the core wrote to the outbox, so the code has to be
        // read out of the real SMS wording.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, lastSms("+12015550125"));
        TestApp.app().sendBroadcast(sms);
        waitFor("the profile screen", () -> top(a) instanceof CreateProfileFragment);
        // verify still refers to the verification fragment captured before navigation; its field
        // shows the code that was filled in automatically and submitted.
        assertEquals(code, ((EditText) view(verify, R.id.codeInput)).getText().toString());
    }

    // ---- create the profile ----

    @Test
    public void profileRegistersAndOpensMain() throws Exception {
        LoginActivity a = login().get();
        enterPhone(a, "+1", "2015550126");
        typeCode(a, Peer.lastCode("+12015550126"));
        waitFor("the profile screen", () -> top(a) instanceof CreateProfileFragment);
        Fragment profile = top(a);

        // no name: the core refuses, the screen says why
        view(profile, R.id.registerButton).performClick();
        // The empty-name refusal comes back from the core as a toast and does not leave the
        // profile screen.
        waitFor("the empty-name message",
                () -> a.getString(R.string.register_failed_empty_name).equals(ShadowToast.getTextOfLatestToast()));

        // a photo from the gallery, cropped
        view(profile, R.id.photoPlaceholder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is found by its tag, and its binding is passed to the shared
        // pick-and-crop helper together with a gallery that holds one picture.
        ContactsJobsTest.pickAndCrop(a, DataBindingUtil.getBinding(a.getSupportFragmentManager()
                .findFragmentByTag("ChoosePhotoBottomSheet").requireView()), ContactsJobsTest.galleryWithPicture());
        ((EditText) view(profile, R.id.nameEdit)).setText("Alice");
        view(profile, R.id.registerButton).performClick();
        // Registration starts the main screen with the from-register extra and finishes the login
        // host.
        Intent main = TestApp.nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("extra_is_from_register", false));
        assertTrue(a.isFinishing());
        // Both the name and a non-empty picture must reach the stored active user, which shows the
        // cropped photo was saved with the profile.
        assertEquals("Alice", TestApp.repository().getActiveUser().blockingGet().getVisibleName());
        assertFalse(android.text.TextUtils.isEmpty(TestApp.repository().getActiveUser().blockingGet().getPicture()));
    }

    // ---- terms and privacy ----

    @Test
    public void termsLinkOpensTerms() throws Exception {
        ActivityController<LoginActivity> c = login();
        tapLink(c, "terms");
        assertTrue(top(c.get()) instanceof TermsOfServiceFragment);
        assertTrue(shows(c.get(), c.get().getString(R.string.terms_of_service_text)));
        WebView web = view(top(c.get()), R.id.webView);
        // While online, the page is loaded from the web address.
        assertEquals("https://app.example/terms/", shadowOf(web).getLastLoadedUrl());

        // offline, the bundled copy is shown
        c.get().getOnBackPressedDispatcher().onBackPressed();
        // The looper is drained so the terms fragment is popped and the login screen is back
        // before the link is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        goOffline();
        tapLink(c, "terms");
        WebView offline = view(top(c.get()), R.id.webView);
        // When offline, the same link loads the copy bundled in the app's assets.
        assertEquals("file:///android_asset/terms-of-service.html", shadowOf(offline).getLastLoadedUrl());
    }

    @Test
    public void privacyLinkOpensPolicy() throws Exception {
        ActivityController<LoginActivity> c = login();
        tapLink(c, "privacy");
        assertTrue(top(c.get()) instanceof PrivacyPolicyFragment);
        assertTrue(shows(c.get(), c.get().getString(R.string.privacy_policy_text)));
        WebView web = view(top(c.get()), R.id.webView);
        assertEquals("https://app.example/privacy-policy/", shadowOf(web).getLastLoadedUrl());

        // Same back-then-offline sequence as the terms test, checking the bundled privacy copy.
        c.get().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        goOffline();
        tapLink(c, "privacy");
        WebView offline = view(top(c.get()), R.id.webView);
        assertEquals("file:///android_asset/privacy-policy.html", shadowOf(offline).getLastLoadedUrl());
    }
}
