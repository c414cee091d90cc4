/*
 * Drives the login screen along the app's own launch path, against a PlatformServer started on
 * this machine once for the whole class. Before each test, an account is registered directly
 * through the server's dispatch. The first-run flag is then cleared so the splash offers its login
 * button, and tapping that button gives the LoginActivityCM the tests share through the login
 * field, with the agreement box already ticked. Each test types, taps and then waits with
 * StartApp.idleUntil for a toast or the next screen. StartApp.closeScreens clears the screens
 * after every test, and the server stops after the last one.
 */
package com.zaldefen.ulifeplus.ui.login;

import static com.zaldefen.ulifeplus.UseApp.agreeToThePolicy;
import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.findEditText;
import static com.zaldefen.ulifeplus.UseApp.lastToast;
import static com.zaldefen.ulifeplus.UseApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen as the splash opens it, against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Started before the first test and stopped after the last, so what one test creates on it is
     * still there for the tests that follow.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    LoginActivityCM login;

    @Before
    public void openLoginFromTheSplash() throws Exception {
        // Installed before any screen is launched, as the setup of every test in these classes
        // does first.
        StartApp.installWorkManager();
        // Puts the known account on the server without going through a sign-up screen, with the
        // password in the form PlatModule.encodeData gives; setup runs before every test with the
        // same user name and never checks the reply.
        server.dispatch(new JSONObject().put("MessageType", "UserRegisterRequest").put("Body", new JSONObject()
                .put("UserName", "known@example.com").put("Password", PlatModule.encodeData("secret12"))).toString(), null);
        // With this flag false the splash shows its login button; the last test of
        // ScreensShowTheirControlsTest sets it true to get the first-run splash instead.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        SplashActivity splash = (SplashActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The button appears only once the splash has finished its own start-up, so the tap waits
        // until it is shown.
        StartApp.idleUntil("the login button", () -> splash.findViewById(R.id.btn_login).isShown());
        click(splash.findViewById(R.id.btn_login));
        login = StartApp.next(LoginActivityCM.class);
        // Ticked once here, so each test starts with the agreement accepted; a later, fresh login
        // screen needs its own tick.
        click(login.findViewById(R.id.cbox_readAgreement));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        type(login, R.id.et_userName, "known@example.com");
        type(login, R.id.et_password, "wrong1234");
        click(login.findViewById(R.id.btn_login));
        // The login tap raises the policy prompt, which must be accepted before the request goes
        // out.
        agreeToThePolicy();
        String wrong = login.getString(R.string.error_code_10007);
        // Waits for the toast that carries this error's resource text, then checks that no further
        // screen was started, so the user is still on login.
        StartApp.idleUntil("the wrong password toast", () -> wrong.equals(lastToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
        click(login.findViewById(R.id.btn_forgetPwd));
        // The forgotten-password link opens the quick sign-up screen, which then walks through
        // account, code and new password.
        QuickSignUpActivityCM reset = StartApp.next(QuickSignUpActivityCM.class);
        type(reset, R.id.et_account, "known@example.com");
        click(reset.findViewById(R.id.btn_account_next_step));
        agreeToThePolicy();
        StartApp.idleUntil("the code page", () -> reset.findViewById(R.id.ll_verify_code).isShown());
        // The code is read from the server's platform for this account and typed into the code
        // box's inner EditText, so nothing has to be received.
        findEditText(reset.findViewById(R.id.pc_code)).setText(server.platform.verifyCodeFor("known@example.com"));
        click(reset.findViewById(R.id.btn_code_next_step));
        type(reset, R.id.et_pwd, "newpass34");
        type(reset, R.id.et_pwd2, "newpass34");
        click(reset.findViewById(R.id.btn_confirm_sign_up));

        // Confirming the new password returns to a fresh login screen, which needs the agreement
        // ticked again before the login below.
        LoginActivityCM again = StartApp.next(LoginActivityCM.class);
        type(again, R.id.et_userName, "known@example.com");
        type(again, R.id.et_password, "newpass34");
        click(again.findViewById(R.id.cbox_readAgreement));
        click(again.findViewById(R.id.btn_login));
        // Reaching the main screen, and the app holding this user name, shows that the new
        // password was accepted.
        StartApp.next(MainActivityCM.class);
        assertEquals("known@example.com", UlifeplusApp.app.userInfo.userName);
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() throws Exception {
        TextView agreement = login.findViewById(R.id.tv_readAgreement);
        // The agreement text carries clickable spans; calling onClick on the first one acts as a
        // tap on that part of the text.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        WebPageActivityCM page = StartApp.next(WebPageActivityCM.class);
        // The page's title matching the user-agreement string shows which document was opened.
        assertEquals(login.getString(R.string.privacy_user_agreement),
                ((TextView) page.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void emptyOrBadlyFormedInputIsRefusedOnTheScreen() throws Exception {
        type(login, R.id.et_userName, "");
        type(login, R.id.et_password, "secret12");
        // With the account empty the button stays disabled, so the refusal happens before any tap.
        assertFalse("login with an empty account", login.findViewById(R.id.btn_login).isEnabled());

        // Text that is neither an e-mail address nor a phone number is refused with the format
        // toast, after the policy prompt has been accepted.
        type(login, R.id.et_userName, "no mail and no phone number");
        click(login.findViewById(R.id.btn_login));
        agreeToThePolicy();
        assertEquals(login.getString(R.string.username_format_error_tip), lastToast());

        type(login, R.id.et_userName, "known@example.com");
        type(login, R.id.et_password, "onlyletters");
        // No policy prompt is accepted this time; the password format toast is read straight after
        // the tap.
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.password_format_error_tip), lastToast());
        // A condition that is already true only lets pending looper work run, before the check
        // that neither refusal started another screen.
        StartApp.idleUntil("the looper to settle", () -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
