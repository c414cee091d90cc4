package com.zaldefen.ulifeplus.ui.account;

import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.findEditText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.zaldefen.standin.server.PlatformRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deleting the logged-in account with a verify code, from the personal information screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    /**
     * Closes every screen after each test, so the next launch starts with no activity left from
     * this one.
     */
    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void deletingTheAccountReturnsToLogin() throws Exception {
        StartApp.installWorkManager();
        // Stored before launch, while the splash has not yet read preferences.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // With credentials saved, the splash can reach MainActivityCM without the login screen,
        // which the next() call relies on.
        StartApp.saveLogin(server, "leaving@example.com", "secret12");
        StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        StartApp.next(MainActivityCM.class);

        // nothing in the tree opens the personal information screen: it is started as readyGo would
        PersonalInformationActivity personal = (PersonalInformationActivity) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class));
        // the row's inner view takes the tap (ItemView hands its listener to it)
        click(((ViewGroup) personal.findViewById(R.id.itv_delete_account)).getChildAt(0));
        // next() returns the delete screen that the row's tap started, and fails if some other
        // screen comes up.
        DeleteAccountActivity delete = StartApp.next(DeleteAccountActivity.class);
        click(delete.findViewById(R.id.btn_delete_get_code));
        // The code field is filled only once it is shown; idleUntil keeps running the app until
        // the request for a code has been answered.
        StartApp.idleUntil("the code step", () -> delete.findViewById(R.id.pc_code).isShown());
        // The code is read from the server's own record for this user, so it is exactly the one
        // the server will check on confirm.
        findEditText(delete.findViewById(R.id.pc_code)).setText(server.platform.verifyCodeFor("leaving@example.com"));
        click(delete.findViewById(R.id.btn_delete_confirm));

        // Deleting is expected to sign the app out to the login screen.
        StartApp.next(LoginActivityCM.class);
        // The login goes to the server directly, not through the app. The password is encoded with
        // the app's own PlatModule.encodeData, so a rejection can only come from the missing user
        // and not from a password format mismatch.
        String reply = server.dispatch(new JSONObject().put("MessageType", "LoginCGSARequest").put("Body", new JSONObject()
                .put("UserName", "leaving@example.com").put("Password", PlatModule.encodeData("secret12"))).toString(), null);
        // NO_SUCH_USER and not a wrong-password code: the user record itself was removed.
        assertEquals(PlatformRoutes.NO_SUCH_USER, new JSONObject(reply).getInt("ResultCode"));
    }
}
