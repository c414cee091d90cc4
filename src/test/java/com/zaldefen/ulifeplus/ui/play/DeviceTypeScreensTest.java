package com.zaldefen.ulifeplus.ui.play;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.lamp.LampActivity;
import com.zaldefen.ulifeplus.ui.play.live.LiveScreenTestBase;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;

/**
 * The screens of the other device types, each opened as the device list opens a device of that
 * type (DevListFragment's row click), with one control that reaches the stand-in device.
 */
public class DeviceTypeScreensTest extends LiveScreenTestBase {
    @Rule
    public TestName test = new TestName();

    /** The type the device is bound as: the test's name ends with it. */
    @Override
    protected int deviceType() {
        // Greedy: everything up to the last "Type" is dropped, so "lampSpeedGoesUpOnTheLampType12"
        // gives 12; a name without a number at its end throws NumberFormatException.
        return Integer.parseInt(test.getMethodName().replaceAll("^.*Type", ""));
    }

    private static Device device() {
        return DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID);
    }

    private static Activity host() {
        // A plain activity, built and set up, that each screen's start helper starts from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void lampSpeedGoesUpOnTheLampType12() throws Exception {
        LampActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        final Activity lamp = openStarted();
        final TextView speed = lamp.findViewById(R.id.tv_feng);
        // The expected labels are the feng_speed text formatted with speed_0 and then with
        // speed_1; the plus click must change the label from the first to the second and set the
        // lamp's "speed" to 1.
        final String off = String.format(lamp.getString(R.string.feng_speed), lamp.getString(R.string.speed_0));
        final String slow = String.format(lamp.getString(R.string.feng_speed), lamp.getString(R.string.speed_1));
        await("the lamp's state shows", () -> off.equals(speed.getText().toString()));
        lamp.findViewById(R.id.fl_speed_plus).performClick();
        await("the faster speed shows", () -> slow.equals(speed.getText().toString()));
        assertEquals(1, camera().getInt("speed"));
    }

    @Test
    public void vrPlaysAndSwitchesTheCameraOffType3() throws Exception {
        Device vr = device();
        VrPlayActivityCM.startAct(host(), vr.deviceUid, vr.deviceName, 1, vr.isPlatDevOnline());
        final Activity screen = openStarted();
        await("the picture replaces the loading view", () -> screen.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        SwitchButton on = screen.findViewById(R.id.lsb_dev_switch);
        await("the switch shows the camera on", on::isChecked);// as a user taps it: before the camera answers, the switch shows off and a tap turns it on
        on.toggle();// a tap
        // The tap must reach the camera as a device_switch value of 0.
        await("the camera is switched off", () -> camera().getInt("device_switch") == 0);
    }

    @Test
    public void visualCallAsksTheDoorbellType15() throws Exception {
        VisualActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        // The talk button is clicked again on each poll until the camera has received the 0x1354
        // request with an app_uid.
        await("the call buttons take clicks", () -> {
            screen.findViewById(R.id.tv_visual_talk).performClick();// a voice call
            return received(0x1354 + ":{\"app_uid\"");
        });
        // The 0x1360 request must carry this phone's UUID with control_type 0 and un_switch 0.
        await("the setting key follows the call", () -> received(0x1360 + ":{\"app_uid\":\"" + Utils.getPhoneUUID_(screen) + "\",\"control_type\":0,\"un_switch\":0"));
    }
}
