/*
 * Turns a lock message list reply into SDK message beans in two stages. response parses the rows
 * array under data into Message objects with Gson and rewrites responseCode from 200 to 0 when
 * code is "0". getMessageDataList then maps those objects into BluetoothSaveMessageData on each
 * call. The list it returns is owned by this result and is emptied and refilled on every call, so
 * a caller holding an earlier reference sees each rebuild.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.brabevex.sdk.bean.BluetoothSaveMessageData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockMessageListResult extends PlatResult {
    /**
     * Rows from the server, filled by Gson; null when the reply failed or carried no rows array.
     */
    private List<Message> messages;
    /**
     * Built lazily and reused across calls to getMessageDataList.
     */
    private List<BluetoothSaveMessageData> messageDataList;
    private String message;
    public BlockMessageListResult(int httpCode, String response) {
        super(PlatCmd.getLockMessageList, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                // The message is stored before code is checked, so it is available for failed
                // replies too.
                message = object.optString("message");
                String code = object.optString("code");
                if ("0".equals(code)) {
                    JSONObject jsonObject = object.optJSONObject("data");
                    // Callers see success as responseCode 0; an HTTP 200 with any other code keeps
                    // 200.
                    responseCode = 0;
                    if (jsonObject != null) {
                        JSONArray array = jsonObject.optJSONArray("rows");
                        if (array != null) {
                            // Gson fills Message fields whose names match the JSON keys, so
                            // messageTime and messagetime are each set only from a key spelled
                            // exactly that way.
                            messages = gson.fromJson(array.toString(), new TypeToken<List<Message>>() {
                            }.getType());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public String getMessage() {
        return message;
    }
    public List<BluetoothSaveMessageData> getMessageDataList() {
        if (messageDataList == null)
            messageDataList = new ArrayList<>();
        // With no parsed rows the list is returned empty, because nothing ever filled it.
        if (messages == null) return messageDataList;
        messageDataList.clear();
        for (Message message : messages) {
            BluetoothSaveMessageData messageData = new BluetoothSaveMessageData();
            // Each entry is tagged type 1, the server messageType becomes the user type and
            // messageTime becomes the lock time.
            messageData.setType(1);
            messageData.setUserType(message.getMessageType());
            messageData.setLockTime(message.getMessageTime());
            messageDataList.add(messageData);
        }
        return messageDataList;
    }
    class Message {
        private String id;
        private String userName;
        private long messageTime;
        private String messageIcon;
        private int messageType;
        private String message;
        private String lockUuid;
        private long messagetime;
        private Object picture;
        private long createtime;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public long getMessageTime() {
            return messageTime;
        }

        public String getMessageIcon() {
            return messageIcon;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getMessage() {
            return message;
        }

        public String getLockUuid() {
            return lockUuid;
        }

        public long getMessagetime() {
            return messagetime;
        }

        public Object getPicture() {
            return picture;
        }

        public long getCreatetime() {
            return createtime;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "id='" + id + '\'' +
                    ", userName='" + userName + '\'' +
                    ", messageTime=" + messageTime +
                    ", messageIcon='" + messageIcon + '\'' +
                    ", messageType=" + messageType +
                    ", message='" + message + '\'' +
                    ", lockUuid='" + lockUuid + '\'' +
                    ", messagetime=" + messagetime +
                    ", picture=" + picture +
                    ", createtime=" + createtime +
                    '}';
        }
    }
}
