/*
 * Runs a network check screen over a list of servers taken from ConfigManager groups 0, 3 and 4,
 * one Data row per server, shown in a RecyclerView. Each run probes every server with a Telnet TCP
 * connect on an io thread, one per second, and pushes each row's result to the main thread. In
 * parallel, type-0 servers given as host names are resolved to an IP on another io thread so their
 * row can show it. When every row has been tried, checkFinish swaps the progress views for a pass
 * or fail result, shows speeds from TrafficInfoUtils on a pass, and disposes both streams. The
 * button then reruns the check, or, after a full pass with typeFrom FROM_ADD, goes on to
 * AddNoticeActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.domain.ServerInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.TrafficInfoUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.CheckVeiw;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.telnet.TelnetClient;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 网络监测
 */
public class NetCheckActivity extends BaseActivity implements View.OnClickListener {
    public static final int FROM_USER = 1;//从我的-》设置里面跳进来的
    public static final int FROM_ADD = 2;//从添加摄像机步骤跳进来

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.checkView)
    CheckVeiw mCheckView;
    @BindView(R.id.txt_check)
    TextView mTxtCheck;
    @BindView(R.id.check_tip1)
    TextView mCheckTip1;
    @BindView(R.id.check_tip2)
    TextView mCheckTip2;
    @BindView(R.id.rl_check_tip1)
    RelativeLayout mRlCheckTip1;
    @BindView(R.id.download_speed)
    TextView mDownloadSpeed;
    @BindView(R.id.update_speed)
    TextView mUpdateSpeed;
    @BindView(R.id.rl_check_success)
    LinearLayout mRlCheckSuccess;
    @BindView(R.id.check_fail_tip1)
    TextView mCheckFailTip1;
    @BindView(R.id.check_fail_tip2)
    TextView mCheckFailTip2;
    @BindView(R.id.check_fail_tip3)
    TextView mCheckFailTip3;
    @BindView(R.id.check_fail_tip4)
    TextView mCheckFailTip4;
    @BindView(R.id.rl_check_fail)
    RelativeLayout mRlCheckFail;
    @BindView(R.id.btn_check_again)
    Button mBtnCheckAgain;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.result_img)
    ImageView mResultImg;
    @BindView(R.id.txt_curr_net)
    TextView mTxtCurrNet;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    /**
     * One row per server in collection order; the same list backs the adapter and both background
     * streams, which write STATUS and dnsIp into its items.
     */
    private List<Data> mDatas = new ArrayList<Data>();
    /**
     * Reset to true at the start of each run and cleared by the probe loop on the first failed
     * connect; checkFinish and onClick read it.
     */
    private boolean allUrlPass = true;
    private int typeFrom;
    /**
     * Created with mHandler in initEventAndData; checkFinish reads the speeds from it.
     */
    TrafficInfoUtils mTrafficInfoUtils;
    /**
     * Created lazily in the first run with a 5 s connect timeout, then reused for every probe in
     * later runs.
     */
    TelnetClient telnetClient;
    CommonAdapter mCommonAdapter;

    /**
     * Held so checkFinish can stop the probe loop, including when the screen is destroyed mid-run.
     */
    Disposable disposable;
    Disposable ipByUrlDisposable;

    public static void startActivity(Context context, int comeFrom) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        intent.putExtra("TYPE_FROM", comeFrom);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra falls back to FROM_USER, so the button then never leads to
        // AddNoticeActivity.
        typeFrom = intent.getIntExtra("TYPE_FROM", FROM_USER);
    }

    /**
     * Each row's position is its index in the passed list; this is the only place mDatas grows, so
     * positions match adapter positions. A null list adds nothing.
     */
    private void addDatas(List<ServerInfo> serverInfos) {
        for (int i = 0; serverInfos != null && i < serverInfos.size(); i++) {
            mDatas.add(new Data(serverInfos.get(i), i));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.net_check);

        // Groups are concatenated in the order 0, 3, 4: with 2, 1 and 3 entries the rows sit at
        // positions 0–1, 2 and 3–5. Each group must be non-null, since addAll on null throws.
        List<ServerInfo> serverInfos = ConfigManager.getInstance().getServerInfos(0);
        List<ServerInfo> serverInfos_netcheckExtral = ConfigManager.getInstance().getServerInfos(3);
        List<ServerInfo> serverInfos_netcheck = ConfigManager.getInstance().getServerInfos(4);

        List<ServerInfo> allServerInfo = new ArrayList<>();
        allServerInfo.addAll(serverInfos);
        allServerInfo.addAll(serverInfos_netcheckExtral);
        allServerInfo.addAll(serverInfos_netcheck);
        addDatas(allServerInfo);


        initRecyclerView();
        // -1 is taken as no network; only a toast is shown and the check still runs.
        if (NetUtil.getNetWorkState(this) == -1) {
            ToastUtil.showToast(this, R.string.netcheck_nonet, 0);
        }

        mBtnCheckAgain.setOnClickListener(this);
        // checkUrlsAvailable only starts background work and returns, so mTrafficInfoUtils is set
        // below before any result arrives at checkFinish.
        checkUrlsAvailable();
        mTrafficInfoUtils = TrafficInfoUtils.getInstance(this, mHandler);
        mTrafficInfoUtils.getPreBytes();
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(NetCheckActivity.this));
        mCommonAdapter = new CommonAdapter<Data>(NetCheckActivity.this, R.layout.item_netcheck_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Data data, int position) {
                NetCheckStatusView netView = (NetCheckStatusView) holder.getView(R.id.netChechView);
                TextView tvIp = (TextView) holder.getView(R.id.tv_ip);

                ServerInfo serverInfo = data.serverInfo;
                //--------------address和端口  -------------//
                String address = new StringBuilder(serverInfo.serverAddress).replace(0, 3, "***").toString();
                int serverPort = serverInfo.serverPort;
                // Row labels are 1-based.
                netView.setAddress(String.format(NetCheckActivity.this.getResources().getString(R.string.ip_and_port), (position + 1), address, serverPort));
                netView.setCheckStatus(data.STATUS);

                // ---------handle ip字段--------//
                if (serverInfo.serverType == 0 && !Utils.isIP(serverInfo.serverAddress)) {
                    String dnsIp = data.dnsIp;
                    if (TextUtils.isEmpty(dnsIp))
                        dnsIp = "0.0.0.0";
                    else
                        dnsIp = new StringBuilder(dnsIp).replace(0, 3, "***").toString();
                    tvIp.setVisibility(View.VISIBLE);
                    tvIp.setText(dnsIp + ":" + serverPort);
                } else {
                    tvIp.setVisibility(View.GONE);
                }
            }
        };

        mRecyclerView.setAdapter(mCommonAdapter);
    }

    /**
     * 通过url获取ip
     */

    private void getIpByUrl() {
        // Lookups run on an io thread and write straight into the shared rows; the stream emits no
        // items, only completion, which redraws the list on the main thread. A finishing activity
        // skips every lookup, and a failed lookup leaves dnsIp null.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                if (!isFinishing()) {
                    for (Data data : mDatas) {
                        ServerInfo serverInfo = data.serverInfo;
                        if (serverInfo.serverType == 0 && !Utils.isIP(serverInfo.serverAddress)) {
                            String ip = getIp(serverInfo.serverAddress);
                            data.dnsIp = ip;

                        }
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so checkFinish can dispose it, since lookups may still be running when
                // probing ends.
                ipByUrlDisposable = d;
            }

            @Override
            public void onNext(Object object) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (!isFinishing())
                    mCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts one full run: resets allUrlPass, launches the DNS lookups, marks each row pending,
     * shows the progress views, then probes every server in list order.
     */
    private void checkUrlsAvailable() {
        allUrlPass = true;
        getIpByUrl();
        for (int i = 0; i < mDatas.size(); i++) {
            // 100 is the pending state, as in Data's default; the probe loop sets 101 for a
            // successful connect and 102 for a failed one.
            mDatas.get(i).STATUS = 100;
            mCommonAdapter.notifyDataSetChanged();
        }

        mCheckView.setVisibility(View.VISIBLE);
        mTxtCheck.setVisibility(View.VISIBLE);
        mResultImg.setVisibility(View.INVISIBLE);
        mBtnCheckAgain.setVisibility(View.GONE);
        mRlCheckTip1.setVisibility(View.VISIBLE);
        mRlCheckFail.setVisibility(View.GONE);
        mRlCheckSuccess.setVisibility(View.GONE);

        Observable.create(new ObservableOnSubscribe<Data>() {
            @Override
            public void subscribe(ObservableEmitter<Data> emitter) throws Exception {
                if (telnetClient == null) {
                    telnetClient = new TelnetClient();
                    telnetClient.setConnectTimeout(5 * 1000);
                }
                for (int i = 0; i < mDatas.size(); i++) {
                    // Each probe waits 1 s first, and a connect may wait up to the 5 s timeout, so
                    // four unreachable servers take about 4 × (1 + 5) = 24 s.
                    SystemClock.sleep(1000);
                    // After disposal the loop stops at the next pause instead of probing further
                    // rows.
                    if (emitter.isDisposed()) return;
                    Data data = mDatas.get(i);
                    ServerInfo serverInfo = data.serverInfo;
                    boolean isSUCC = telnetConnect(telnetClient, serverInfo.serverAddress, serverInfo.serverPort);
                    // Disconnecting after each probe frees the shared client for the next server.
                    if (telnetClient.isConnected()) {
                        try {
                            telnetClient.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Written on the io thread; checkFinish reads it on the main thread after
                    // onComplete.
                    if (!isSUCC && allUrlPass)
                        allUrlPass = false;
                    data.STATUS = (isSUCC ? 101 : 102);
                    dbg.D("NEXT", "P=" + data.position);
                    emitter.onNext(data);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Data data) {
                // Only a row currently laid out is updated at once; other rows take STATUS from
                // their Data when bound, and onComplete redraws the whole list.
                View viewByPosition = mRecyclerView.getLayoutManager().findViewByPosition(data.position);
                if (viewByPosition != null) {
                    NetCheckStatusView checkStatusView = (NetCheckStatusView) viewByPosition.findViewById(R.id.netChechView);
                    checkStatusView.setCheckStatus(data.STATUS);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                mCommonAdapter.notifyDataSetChanged();
                checkFinish();

            }
        });
    }


    /**
     * Switches the screen to the result state and releases probe resources; it runs on completion
     * and again from onDestroy, and its disconnect and dispose steps are guarded so a second call
     * does no harm.
     */
    private void checkFinish() {
        mCheckView.setVisibility(View.INVISIBLE);
        mTxtCheck.setVisibility(View.INVISIBLE);
        mResultImg.setImageResource(allUrlPass ? R.drawable.check_success : R.drawable.check_fail);
        mResultImg.setVisibility(View.VISIBLE);
        mRlCheckTip1.setVisibility(View.GONE);
        mBtnCheckAgain.setVisibility(View.VISIBLE);
        // Same condition that onClick uses to choose between moving on and rechecking.
        mBtnCheckAgain.setText(allUrlPass && typeFrom == FROM_ADD ? R.string.netcheck_add_again : R.string.netcheck_check_again);
        mBtnCheckAgain.setEnabled(true);
        mRlCheckSuccess.setVisibility(allUrlPass ? View.VISIBLE : View.GONE);
        mRlCheckFail.setVisibility(!allUrlPass ? View.VISIBLE : View.GONE);
        mTxtCurrNet.setVisibility(View.VISIBLE);

        if (allUrlPass) {
            // Speeds are shown only on a full pass, as the double's default text followed by
            // "kb/s".
            double netSpeed = mTrafficInfoUtils.getNetSpeed();
            mDownloadSpeed.setText(netSpeed + "kb/s");
            double updateSpeed = mTrafficInfoUtils.getUploadSpeed();
            mUpdateSpeed.setText(updateSpeed + "kb/s");
        }
        // Disconnect errors, for example when the client was never connected, are caught and
        // printed.
        if (telnetClient != null) {
            try {
                telnetClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (ipByUrlDisposable != null) {
            ipByUrlDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        checkFinish();
        mCheckView.isEnd = true;
        super.onDestroy();
    }

    //-------------testing socket by telnet tool-----------------------
    private boolean telnetConnect(TelnetClient telnet, String ip, int port) {
        if (telnet == null) return false;
        try {
            telnet.connect(ip, port);
            return telnet.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //------------------common methord--------------------//
    private String getIp(String url) {
        try {
            String ip = InetAddress.getByName(url).getHostAddress();
            dbg.D("NetCheck", "ip=" + ip);
            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An IPv6 lookup result makes the cast throw ClassCastException, which is not caught here; an
     * unknown host returns null.
     */
    private String getIp4(String url) {

        //获取url的IPv4地址形式
        try {
            final String ipv4 = ((Inet4Address) Inet4Address.getByName(url)).getHostAddress();
            dbg.D("NetCheck", "ip4=" + ipv4);
            return ipv4;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getIp6(String url) {
        //获取url的IPv6地址形式
        try {
            final String ipv6 = ((Inet6Address) Inet4Address.getByName(url)).getHostAddress();
            dbg.D("NetCheck", "ip6=" + ipv6);
            return ipv6;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Last ping output text, or a status string when ping failed or threw; written by ping.
     */
    String pingResult;

    /**
     * @param count              应该发送的ICMP echo请求包的数量。
     * @param m_strForNetAddress 目的IP地址
     */
    private void ping(int count, String m_strForNetAddress) {
        // Blocks the calling thread until ping exits. The count is passed to -c as the
        // echo count, and each request carries 128 data bytes. Exit status 0 sends what=1 and any
        // other status sends what=0, both with the address as obj. An exception sends what=2 with
        // no obj.
        StringBuffer buffer = new StringBuffer();
        try {
            String[] strPingCommand = {"/system/bin/ping", "-c", String.valueOf(count), "-s", "128", m_strForNetAddress};
            Process p = Runtime.getRuntime().exec(strPingCommand);
            /*记录一下当前的状态是不是OK*/
            int status = p.waitFor();
            if (status == 0) {
                // Output is read only after the process has exited and only for exit status 0,
                // each line ending in "\r\n".
                InputStreamReader r = new InputStreamReader(p.getInputStream());
                BufferedReader returnData = new BufferedReader(r);
                String line = "";
                while ((line = returnData.readLine()) != null) {
                    buffer.append(line + "\r\n");
                }
                pingResult = buffer.toString();
                Message msg = new Message();
                msg.obj = m_strForNetAddress;
                msg.what = 1;
                mHandler.sendMessage(msg);
                dbg.D("NetCheck", "pingResult=" + pingResult);
            } else {
                pingResult = "failded";
                Message msg = new Message();
                msg.obj = m_strForNetAddress;
                msg.what = 0;
                mHandler.sendMessage(msg);
                dbg.D("NetCheck", "pingResult=" + pingResult);
            }

        } catch (Exception e) {
            e.printStackTrace();
            pingResult = "拼通了，但是有异常";
            mHandler.sendEmptyMessage(2);
            dbg.D("NetCheck", "pingResult=" + pingResult);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_again:
                // Moves on only after a full pass with typeFrom FROM_ADD; otherwise the list is
                // redrawn and a new run starts.
                if (allUrlPass && typeFrom == FROM_ADD) {
                    readyGoFinish(AddNoticeActivity.class);
                } else {
                    mCommonAdapter.notifyDataSetChanged();
                    checkUrlsAvailable();
                }
                break;
        }
    }

    /**
     * Mutable per-row state shared by the adapter and both background streams: STATUS is 100
     * pending, 101 reachable or 102 failed, and dnsIp stays null until a lookup succeeds.
     */
    public static class Data {
        public ServerInfo serverInfo;
        /**
         * Index in mDatas, used to find the row's view when its result arrives.
         */
        public int position;
        public int STATUS = 100;
        public String dnsIp;

        public Data(ServerInfo serverInfo, int position) {
            this.serverInfo = serverInfo;
            this.position = position;
        }
    }

}
