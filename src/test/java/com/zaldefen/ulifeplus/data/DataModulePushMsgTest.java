/*
 * Stores one push message twice through DataModule and checks that the logged-in user's message
 * store gives it back once, with its fields. A saved login is written to the preferences first,
 * because the store belongs to the logged-in user. The test then polls the synchronous query while
 * running the main looper until a row appears. It waits a little longer, so that a late second
 * write would be counted, before it asserts.
 */
package com.zaldefen.ulifeplus.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.SpreContant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The push messages the receiver stores, in the logged-in user's database, as the message tab reads them. */
@RunWith(RobolectricTestRunner.class)
public class DataModulePushMsgTest {

    @Test
    public void aStoredPushMessageComesBackOnceWithItsFields() throws Exception {
        // One timestamp both keys the user name's encryption and is saved beside it, as
        // StartApp.saveLogin does.
        long time = System.currentTimeMillis();
        SharedPreferencesUtil.putString(SpreContant.SP_USER_NAME, Aes128.encrypt("db@example.com", Aes128.getKey(time)));
        SharedPreferencesUtil.putString(SpreContant.SP_SAVE_PSW_N, PlatModule.encodeData("secret1"));
        SharedPreferencesUtil.putString(SpreContant.SP_SAVE_TIME, String.valueOf(time));
        SharedPreferencesUtil.putString(SpreContant.SP_SERVER_TYPE, "101");

        PushMessage msg = new PushMessage();
        msg.uid = "SIMA5000CAM00001";
        msg.subId = "sub1";
        msg.date = "20260101";
        msg.tsDisplay = 1767225600L;
        DataModule.getModule().addPushMsg(msg);
        // the same device and time again: not stored twice
        DataModule.getModule().addPushMsg(msg);

        List<PushMessage> stored = null;
        // At most 50 rounds, each of 20 ms real sleep and 100 ms of looper time, until the first
        // row is back.
        for (int i = 0; i < 50 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            stored = DataModule.getModule().queryForAllPushMsgSyn().getPushMessageList();
        }
        // An extra 200 ms, so a duplicate that is written after the first row would be in the
        // final count.
        Thread.sleep(200);
        stored = DataModule.getModule().queryForAllPushMsgSyn().getPushMessageList();
        assertEquals(1, stored.size());
        assertEquals("sub1", stored.get(0).subId);
        assertEquals("20260101", stored.get(0).date);
    }
}
