/*
 * Takes a new account through sign-up from the splash screen: account, agreement, the verify code
 * the server issued, and password. It then logs in and expects the main screen to list a device
 * bound to the account on the server between the two steps. One PlatformServer serves the class.
 * Before each test the work manager is installed and the guide marked seen; after each test the
 * app's screens are closed.
 */
package com.zaldefen.ulifeplus.ui.signup;

import static com.zaldefen.ulifeplus.UseApp.agreeToThePolicy;
import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.findEditText;
import static com.zaldefen.ulifeplus.UseApp.shows;
import static com.zaldefen.ulifeplus.UseApp.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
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

/** Registering with a verify code from the splash, then logging in to the device list. */
@RunWith(RobolectricTestRunner.class)
public class QuickSignUpTest {
    /**
     * Kept so the test can read verify codes from it and dispatch requests to it.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    /**
     * Closing the screens after each test keeps one test's activities from staying open into the
     * next.
     */
    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Setting IS_FIRST_DOWNLOAD_APP_V5.0.55 to false before launch keeps the splash from routing
     * to the guide as it does on a first run.
     */
    @Before
    public void guideSeen() {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
    }

    @Test
    public void registerThenLogInShowsTheBoundDevice() throws Exception {
        SplashActivity splash = (SplashActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        StartApp.idleUntil("the register button", () -> splash.findViewById(R.id.btn_register).isShown());
        click(splash.findViewById(R.id.btn_register));
        agreeToThePolicy();
        QuickSignUpActivityCM signUp = StartApp.next(QuickSignUpActivityCM.class);
        type(signUp, R.id.et_account, "new@example.com");
        click(signUp.findViewById(R.id.cbox_readAgreement));
        click(signUp.findViewById(R.id.btn_account_next_step));
        StartApp.idleUntil("the code page", () -> signUp.findViewById(R.id.ll_verify_code).isShown());
        EditText code = findEditText(signUp.findViewById(R.id.pc_code));
        // The code is read from server.platform for this address only after the code page is
        // shown.
        code.setText(server.platform.verifyCodeFor("new@example.com"));
        click(signUp.findViewById(R.id.btn_code_next_step));
        type(signUp, R.id.et_pwd, "secret12");
        type(signUp, R.id.et_pwd2, "secret12");
        click(signUp.findViewById(R.id.btn_confirm_sign_up));

        LoginActivityCM login = StartApp.next(LoginActivityCM.class);
        // The login screen must arrive with the new account already in its user name field.
        assertEquals("new@example.com", ((TextView) login.findViewById(R.id.et_userName)).getText().toString());
        // Binds device A99762101001, named Front door, to the new account by dispatching a
        // BindSmartDeviceRequest straight to the server, so it is bound before the app logs in.
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", "new@example.com").put("DeviceId", "A99762101001").put("DeviceOwner", 1)
                .put("DeviceName", "Front door").put("DeviceType", 1)).toString(), null);
        type(login, R.id.et_password, "secret12");
        click(login.findViewById(R.id.btn_login));

        MainActivityCM main = StartApp.next(MainActivityCM.class);
        // Passes once the main screen shows the bound device's name.
        StartApp.idleUntil("the bound device in the list", () -> shows(main, "Front door"));
    }
}
