/*
 * Parses a page of lock users and converts them into SDK LockUser beans. response stores the total
 * count, Gson-maps the rows array into UserLock objects and sets responseCode to 0 for code "0".
 * getUserList then builds the LockUser objects once, decrypting each temporary password with a key
 * taken from deviceID. deviceID must therefore be supplied through the constructor or setDeviceID
 * before the first call. The converted list is cached, and later calls return it unchanged.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.brabevex.sdk.bean.LockUser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserListResult extends PlatResult {
    /**
     * Taken from data.total; stays 0 when data or the key is absent.
     */
    int total;
    List<UserLock> locks;
    List<LockUser> userList;
    /**
     * Source of the decryption key; it must have at least 16 characters or substring throws.
     */
    String deviceID;
    String message;
    public BlockUserListResult(int httpCode, String response) {
        super(PlatCmd.getLockUserList, 0, httpCode, response);
    }
    public BlockUserListResult(int httpCode, String response,String deviceID) {
        super(PlatCmd.getLockUserList, 0, httpCode, response);
        this.deviceID = deviceID;
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                String code = object.optString("code");
                message = object.optString("message");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject jsonObject = object.optJSONObject("data");
                    if (jsonObject != null) {
                        // optInt returns 0 when total is absent or not numeric.
                        total = jsonObject.optInt("total");
                        JSONArray array = jsonObject.optJSONArray("rows");
                        if (array != null) {
                            locks = gson.fromJson(array.toString(), new TypeToken<List<UserLock>>() {
                            }.getType());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Changing deviceID after getUserList has run has no effect on the cached list.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
    public List<LockUser> getUserList() {
        // Cached after the first call, even when it came out empty because no rows were parsed.
        if (userList != null)
            return userList;
        userList = new ArrayList<>();
        if (locks == null) return userList;
        for (UserLock userLock : locks) {
            LockUser lockUser = new LockUser();
            lockUser.setUsertype(userLock.getUsertype());
            lockUser.setUserId(userLock.getUserId());
            // The row id, not its lockId field, becomes the LockUser lock id.
            lockUser.setLockId(userLock.getId());
            String temporaryPassword = userLock.getTemporaryPassword();
            // The key is the first 16 characters of deviceID in lower case; for example
            // "ABCDEF0123456789XY" gives "abcdef0123456789".
            temporaryPassword = Aes128.decryptAndroid(temporaryPassword, deviceID.substring(0, 16).toLowerCase());
            lockUser.setTemporaryPassword(temporaryPassword);
            // Timestamp reads its argument as milliseconds since the epoch: createtime is in
            // milliseconds, endtime (an int) in seconds.
            lockUser.setCreatetime(new Timestamp(userLock.getCreatetime()));
            lockUser.setUserattribute(userLock.getUserattribute());
            // The 1000L literal makes the multiplication long, so an endtime of 3,000,000 seconds
            // gives 3,000,000,000 ms instead of overflowing int.
            lockUser.setEndtime(new Timestamp(userLock.getEndtime() * 1000L));
            userList.add(lockUser);
        }
        return userList;
    }
    public String getMessage() {
        return message;
    }
    /**
     * Mirrors one row of the server list. Gson fills the fields by matching JSON key names, and
     * only some of them are copied into LockUser.
     */
    class UserLock {
        private int userdateinfo;
        private int endtime;
        private int starttime;
        private int activeminute;
        private String temporaryPassword;
        private String lockId;
        private int userattribute;
        private int usetimes;
        private boolean enable;
        private int status;
        private long createtime;
        private String id;
        private Object tuyaUserId;
        private String username;
        private int userId;
        private Object taskId;
        private int usertype;
        private boolean ismanager;

        public boolean isIsmanager() {
            return ismanager;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getUserdateinfo() {
            return userdateinfo;
        }
        public Object getTuyaUserId() {
            return tuyaUserId;
        }
        public int getUsertype() {
            return usertype;
        }
        public int getEndtime() {
            return endtime;
        }

        public int getStarttime() {
            return starttime;
        }

        public int getUserId() {
            return userId;
        }

        public int getActiveminute() {
            return activeminute;
        }

        public String getLockId() {
            return lockId;
        }

        public String getTemporaryPassword() {
            return temporaryPassword;
        }

        public int getUserattribute() {
            return userattribute;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getId() {
            return id;
        }

        public int getUsetimes() {
            return usetimes;
        }

        public Object getTaskId() {
            return taskId;
        }

        public String getUsername() {
            return username;
        }

        public int getStatus() {
            return status;
        }
    }

}
