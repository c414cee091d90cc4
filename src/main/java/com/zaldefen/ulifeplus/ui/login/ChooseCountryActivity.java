/*
 * Shows a searchable, sorted list of countries or regions and returns the picked one to the
 * calling activity through setResult. The list comes from the launching intent or, if none was
 * passed, from Utils.filledData; it is sorted with PinyinComparator and filtered as the search
 * text changes. Picking an item sets ConfigManager.serverType and saves the area to
 * SharedPreferences. The result is then returned at once, or, when the transport protocol is not
 * HTTP, an appGetBSAddress request is sent through PlatModule and the result is returned from
 * OnPlatformEvent. The activity registers as a PlatModule callback and removes itself in
 * onDestroy.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.PinyinComparator;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SideBar;
import com.zaldefen.ulifeplus.views.country.SortAdapter;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    private SortAdapter adapter;
    private LinearLayoutManager manager;
    private PinyinComparator pinyinComparator;
    // 有序的数据源
    private List<SortModel> SourceDateList;

    SortModel sortModel;

    PlatModule mPlatModule;

    public static void startActivity(Activity activity, ArrayList<SortModel> sortModels) {
        Intent intent = new Intent(activity, ChooseCountryActivity.class);
        // The list travels under EXTRA_COUNTRY_LIST and is read back in initEventAndData.
        intent.putExtra("EXTRA_COUNTRY_LIST", sortModels);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        // Pans the window instead of resizing it when the keyboard opens over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_choose_country;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.choose_country_region);
        pinyinComparator = new PinyinComparator();
        mSideBar.setTextView(mDialog);
        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);

        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no item falls under the touched letter, so the list stays where it is.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        SourceDateList = getIntent().getParcelableArrayListExtra("EXTRA_COUNTRY_LIST");

        if (SourceDateList == null) {
            SourceDateList = Utils.filledData(ChooseCountryActivity.this);
        }


        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);

        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SortAdapter(this, SourceDateList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final SortModel item = (SortModel) adapter.getItem(position);

                // For the listed userType values, the server type comes from the server_type
                // integer resource and is not saved. For any other user type it follows the picked
                // code ("+86" selects CN_SERVER, anything else EN_SERVER) and is saved under
                // SP_SERVER_TYPE_N. Only after that may the test-server switch override it, so the
                // saved value never holds the test server.
                if (UlifeplusApp.userType == 25
                        || UlifeplusApp.userType == 27
                        || UlifeplusApp.userType == 34
                        || UlifeplusApp.userType == 30
                        || UlifeplusApp.userType == 31
                        || UlifeplusApp.userType == -1){
                    int serverType = ChooseCountryActivity.this.getResources().getInteger(R.integer.server_type);
                    ConfigManager.serverType = serverType;
                } else {
                    if (TextUtils.equals(item.values, "+86")) {
                        ConfigManager.serverType = ConfigManager.CN_SERVER;
                    } else {
                        ConfigManager.serverType = ConfigManager.EN_SERVER;
                    }
                    SharedPreferencesUtil.putInt("SP_SERVER_TYPE_N", ConfigManager.serverType);
                    if (UlifeplusApp.isOpenCnTestServer) {
                        ConfigManager.serverType = ConfigManager.TEST_SERVER_NET_CN;//测试服务器开关打开时强制使用98
                    }
                }
                // Area name and code are saved on every pick, whichever server branch ran.
                SharedPreferencesUtil.putString("AREA_NAME", item.name);
                SharedPreferencesUtil.putString("AREA_CODE", item.values);

                // AREA_INDEX is the item's position in a fresh filledData list, not in this
                // screen's sorted or filtered list. The match needs both code and name, and if
                // nothing matches no index is written.
                ArrayList<SortModel> sortModels = Utils.filledData(ChooseCountryActivity.this);
                for (int i = 0; i < sortModels.size(); i++) {
                    SortModel sort = sortModels.get(i);
                    if (TextUtils.equals(sort.values, item.values)
                            && TextUtils.equals(sort.name, item.name)) {
                        SharedPreferencesUtil.putInt("AREA_INDEX", i);
                        break;
                    }
                }

                // Kept so OnPlatformEvent can return the chosen item when the reply arrives.
                sortModel = item;
                // With any protocol other than HTTP the result waits for the appGetBSAddress
                // reply; with HTTP it is returned at once with code 100.
                if (ConfigManager.transportProtocol!= ConfigManager.PROTOCOL_HTTP){
                    showLoaing();
                    mPlatModule.appGetBSAddress();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_COUNTRY", item);
                    setResult(100, intent);
                    finish();

                }
            }
        });


        // 根据输入框输入值的改变来过滤搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr 搜索内容
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the whole source list; that same list object is then sorted
            // again below.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            // 判断字符 是否为汉字
            if (PinyinUtils.isAllNonChinese(filterStr.getBytes()) == false) {
                for (SortModel sortModel : SourceDateList) {
                    String name = sortModel.name;
                    if (name.contains(filterStr)) {
                        filterDateList.add(sortModel);
                    }
                }
            } else {
                for (SortModel sortModel : SourceDateList) {// 不是汉字，按拼音字母搜索
                    String name = sortModel.allLetters;
                    filterStr = PinyinUtils.getPingYin(filterStr);

                    if (name.toUpperCase().contains(
                            filterStr.toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);

        // 更新数据
        adapter.updateList(filterDateList);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Only appGetBSAddress replies are handled; events for other commands are ignored.
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int errorCode = platResult.getResponseCode();

        if (PlatResult.PlatCmd.appGetBSAddress == platCmd) {
            dismissLoading();

            // The loading dialog is closed and the chosen item returned either way: code 100 when
            // the response code is 0, 101 for any other code.
            if (errorCode == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", sortModel);
                setResult(100, intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", sortModel);
                setResult(101, intent);
                finish();
            }

        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        // Undoes the addCallback made in initEventAndData; the null check covers a destroy before
        // that ran.
        if (mPlatModule != null) {
            mPlatModule.removeCallback(this);
        }
        super.onDestroy();
    }

}
