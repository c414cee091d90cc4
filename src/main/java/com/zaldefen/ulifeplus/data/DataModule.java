/*
 * Keeps one DataModule that stores push messages in a per-account database and reports each
 * operation's outcome to registered callbacks. getModule re-reads the saved login on every call
 * and reopens the database when the derived name changes, or closes it when a login field is
 * empty. Asynchronous methods run one DAO call on an io thread and deliver an errno-carrying
 * DataResult on the main thread through postResult. The Syn methods return their result directly
 * without notifying. The database switch and the duplicate-checked inserts share the
 * DataModule.class lock.
 */
package com.zaldefen.ulifeplus.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.db.DBHelper;
import com.zaldefen.ulifeplus.data.db.PushMsgDao;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.data.db.entity.QueryByDevAlarmTimePushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.UpdatePushMsgResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 推送消息数据模块
 */

public class DataModule {

    /**
     * Helper and DAO are opened together for db_name and closed together by release; both are null
     * while no login is saved.
     */
    private static DBHelper mDBHelper;
    private static PushMsgDao mPushMsgDao;
    /**
     * Main-thread handler used by addPushMsgAns so its callback runs on the same thread as the Rx
     * deliveries.
     */
    private static Handler mHanlder = new Handler(Looper.getMainLooper());

    /**
     * Name of the database file currently open, compared with the freshly derived name to decide
     * whether to reopen.
     */
    private static String db_name;

    /**
     * Lazily created singleton that survives database switches, so registered callbacks stay
     * across account changes.
     */
    private static DataModule mDataModule;
    /**
     * Listeners notified by postResult, guarded by the instance lock taken in addCallback,
     * removeCallback and postResult.
     */
    private List<OnDataEventCallback> callbacks = new ArrayList<>();

    private DataModule() {
    }

    /**
     * The lock is DataModule.class, also taken around the duplicate checks in addPushMsg and
     * addPushMsgAns, so an insert never overlaps a database switch. The switch happens only here,
     * so callers should fetch the module through this method after a login change.
     */
    public synchronized static DataModule getModule() {
        dbg.D("DATA", "getModule ---- :" + mDataModule);

        if (mDataModule == null) {
            mDataModule = new DataModule();
        }

        // Any exception from parsing, decryption or opening is only logged. If it occurs before
        // release the previous database stays open; after it, the fields may be left null.
        try {
            String uid = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null);
            String token = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, null);
            String timeStr = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, null);
            String servicerType = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);

            dbg.D("DATA_MODULE", uid + "::" + timeStr + "::" + servicerType);

            /**
             * 如果用户登陆账号信息任一为空,则释放掉数据库
             */
            if (TextUtils.isEmpty(servicerType) ||TextUtils.isEmpty(uid) || TextUtils.isEmpty(token) || TextUtils.isEmpty(timeStr)) {
                // Leaves both fields null; the delete, update and query methods then fail inside
                // their try blocks and report errno -1 or null, while inserts skip storing.
                release();
                return mDataModule;
            }

            // The saved time string must parse as a long; it yields the key that decrypts the
            // stored user name.
            String key = Aes128.getKey(Long.parseLong(timeStr));
            uid = Aes128.decrypt(uid, key);
            dbg.D("DATA_MODULE", uid);

            // For example, a decrypted user u1 on server type 2 gives u1_2.db, so each account and
            // server pair gets its own file.
            String new_db_name = uid + "_" + servicerType + ".db";

            // Reopens when nothing is open yet or when the account or server changed; an unchanged
            // name keeps the existing connection.
            if (mPushMsgDao == null || !TextUtils.equals(new_db_name, db_name)) {
                // Closing first keeps the previous account's DAO and helper from staying open once
                // the fields are overwritten.
                release();
                db_name = uid + "_" + servicerType + ".db";
                dbg.D("DATA", "DataModule ---- :" + db_name);
                mDBHelper = DBHelper.getHelper(UlifeplusApp.app, db_name);
                mPushMsgDao = PushMsgDao.getDao(UlifeplusApp.app, db_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return mDataModule;
    }

    /**
     * Closes the DAO before the helper, logging and ignoring close failures, and nulls each field
     * so the next getModule reopens.
     */
    private static void release() {
        dbg.D("DATA", "DataModule ---- release");

        if (mPushMsgDao != null) {
            try {
                mPushMsgDao.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPushMsgDao = null;
        }

        if (mDBHelper != null) {
            try {
                mDBHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDBHelper = null;
        }
    }

    /**
     * 添加一新的推送消息
     */
    public void addPushMsg(final PushMessage theme) {

        // Emits exactly one AddPushMsgResult and completes; errno is 0 even when the message was a
        // duplicate and was not stored, or no DAO was open.
        Observable.create(new ObservableOnSubscribe<AddPushMsgResult>() {
            @Override
            public void subscribe(ObservableEmitter<AddPushMsgResult> e) throws Exception {
                int errno;

                try {
                    // Holding the class lock makes the lookup and the insert one step, so two
                    // concurrent adds with the same device and timestamp store the message once.
                    synchronized (DataModule.class) {
                        //查询该设备时间戳相同的消息
                        List<PushMessage> msgs = queryByDeviceIdAndTime(theme.uid, theme.tsDisplay);

                        //如果找不到相同的消息则保存在本地
                        if (msgs == null || msgs.size() == 0) {
                            if (mPushMsgDao != null) {
                                mPushMsgDao.add(theme);
                            }
                        }

                    }
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                // The result carries the message passed in, not a stored copy.
                e.onNext(new AddPushMsgResult(errno, theme));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        if (dataResult != null) {
                            postResult(dataResult);
                        }
                    }
                });
    }

    /**
     * 添加一新的推送消息
     */
    public PushMessage addPushMsgAns(final PushMessage msg) {

        // Same lock as addPushMsg and getModule, so this check-then-insert cannot interleave with
        // another insert or a database switch.
        synchronized (DataModule.class) {
            List<PushMessage> pushMessages = queryByDeviceIdAndTime(msg.uid, msg.tsDisplay);
            //1003、1004类型的消息即使重复也保存
            if (pushMessages != null && pushMessages.size() != 0 && msg.alarmType != 1003 && msg.alarmType != 1004) {
                // The duplicate path returns without notifying callbacks.
                return pushMessages.get(0);
            }

            if (mPushMsgDao != null) {
                mPushMsgDao.add(msg);
            }
        }

        // Posted outside the lock, so listeners run later on the main thread, after this method
        // has already returned msg to its caller.
        mHanlder.post(new Runnable() {
            @Override
            public void run() {
                postResult(new AddPushMsgResult(0, msg));
            }
        });

        return msg;

    }


    /**
     * Runs on the calling thread and returns the result instead of notifying callbacks.
     */
    public DataResult deleteDevicePushMsgSyn(String deviceId) {
        int errno;

        try {
            mPushMsgDao.delete(deviceId);
            errno = 0;
        } catch (Exception e) {
            e.printStackTrace();
            errno = -1;
        }

        return new DataResult(DataResult.DataCmd.deleteDevicePushMsg, errno);
    }

    /**
     * 删除某一设备的推送消息
     */
    public void deleteDevicePushMsg(final String deviceId) {

        // Deletes the device's messages on an io thread and posts a deleteDevicePushMsg result
        // with errno 0 or -1 on the main thread.
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;

                try {
                    mPushMsgDao.delete(deviceId);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new DataResult(DataResult.DataCmd.deleteDevicePushMsg, errno));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }


    /**
     * 删除一条推送消息
     */
    public void deletePushMsg(final PushMessage theme) {

        // DataCmd tells listeners which delete finished, since the deletes share the DataResult
        // type.
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;

                try {
                    mPushMsgDao.delete(theme);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new DataResult(DataResult.DataCmd.deletePushMsg, errno));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }

    /**
     * 删除一组推送消息
     */
    public void deletePushMsgList(final List<PushMessage> pushMessages) {

        // Removes the given messages in one DAO call; the result carries only errno, not which
        // messages were removed.
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;

                try {
                    mPushMsgDao.delete(pushMessages);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new DataResult(DataResult.DataCmd.deletePushMsgList, errno));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }


    /**
     * 更新一下推送消息
     */
    public void updatePushMsg(final PushMessage theme, final boolean isFromMessageCenterPage) {

        // The flag is carried into the UpdatePushMsgResult so listeners can tell updates started
        // from the message center page; the result also holds the message passed in.
        Observable.create(new ObservableOnSubscribe<UpdatePushMsgResult>() {
            @Override
            public void subscribe(ObservableEmitter<UpdatePushMsgResult> e) throws Exception {
                int errno;

                try {
                    mPushMsgDao.update(theme);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new UpdatePushMsgResult(errno, theme, isFromMessageCenterPage));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }


    /**
     * 查询某一个设备的推送消息
     */
    public void queryByDeviceId(final String deviceId) {

        // Emits a QueryForAllPushMsgResult, the same type queryForAllPushMsg uses, so listeners
        // cannot tell the two queries apart by result type; msgs stays null on failure.
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;
                List<PushMessage> msgs = null;

                try {
                    msgs = mPushMsgDao.queryByDeviceId(deviceId);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new QueryForAllPushMsgResult(errno, msgs));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }

    /**
     * 查询所有推送消息
     */
    public void queryForAllPushMsg() {

        // On failure msgs stays null and errno is -1, so listeners must check errno before reading
        // the list.
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;
                List<PushMessage> msgs = null;

                try {
                    msgs = mPushMsgDao.queryForAll();
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new QueryForAllPushMsgResult(errno, msgs));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }

    /**
     * 查询所有推送消息
     */
    public QueryForAllPushMsgResult queryForAllPushMsgSyn() {
        // Blocking counterpart of queryForAllPushMsg: runs on the caller's thread and returns the
        // result without notifying callbacks.
        int errno;
        List<PushMessage> msgs = null;

        try {
            msgs = mPushMsgDao.queryForAll();
            errno = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            errno = -1;
        }
        return new QueryForAllPushMsgResult(errno, msgs);
    }

    /**
     * 在数据库中查找推送消息的DeviceId列表
     */
    public List<String> queryPushMsgDeviceIdList() {

        // Returns null rather than an empty list when the DAO call fails or no database is open.
        try {
            return mPushMsgDao.queryPushMsgDeviceIdList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 根据设备ID和时间戳查找消息记录
     */
    public List<PushMessage> queryByDeviceIdAndTime(String deviceId, long tsDisplay) {
        // Null on failure; addPushMsg and addPushMsgAns treat null as no match and go on to
        // insert.
        try {
            return mPushMsgDao.queryByDeviceIdAndTime(deviceId, tsDisplay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes device, alarm type and end straight to the DAO and delivers the list as a
     * QueryByDevAlarmTimePushMsgResult.
     */
    public void queryByDevAlarmTime(final String deviceId, final int alarmType, final long end) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int errno;
                List<PushMessage> msgs = null;
                try {
                    msgs = mPushMsgDao.queryByDevAlarmTime(deviceId, alarmType, end);
                    errno = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errno = -1;
                }

                e.onNext(new QueryByDevAlarmTimePushMsgResult(errno, msgs));

                e.onComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        postResult(dataResult);
                    }
                });
    }


    /**
     * Called only on the main thread. It holds the instance lock while calling each listener, so
     * addCallback and removeCallback from other threads wait until all listeners have run.
     */
    private void postResult(final DataResult devResult) {
        synchronized (this) {
            for (OnDataEventCallback callback : callbacks) {
                dbg.D("DataModule", "postResult:" + callback);
                callback.onDataEvent(devResult);
            }
        }
    }

    /**
     * Ignores a callback already registered, so each listener gets one call per result.
     */
    public synchronized void addCallback(OnDataEventCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing an unregistered callback has no effect.
     */
    public synchronized void removeCallback(OnDataEventCallback callback) {
        callbacks.remove(callback);
    }
}
