/*
 * Drives the account login screen on top of a presenter. At startup it asks the presenter to
 * restore remembered credentials. A shared text watcher and the agreement checkbox keep the login
 * button enabled only when both fields are filled and the agreement is ticked. A login click
 * passes through a privacy-policy confirmation while a stored flag is unset, then calls the
 * presenter's login with the current country number. The selected country lives in mSortModel,
 * which onResume rebuilds from stored area preferences and which the sign-up, password-reset and
 * login paths read. WeChat API registration and a refresh broadcast receiver are set up during
 * initialisation and released in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.device.domain.AvFrame;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.verifycode.VerifyCodeActivity;
import com.zaldefen.ulifeplus.utils.ServerUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 登陆界面
 * <p>
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View,
        CompoundButton.OnCheckedChangeListener {
    /**
     * 选择服务器界面
     */
    public static final int VIEW_CHOOSE_SERVER = 0;
    /**
     * 登陆界面
     */
    public static final int VIEW_LOGIN = 1;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//应用id
    /**
     * Shared across instances; regToWx creates and registers it, and onDestroy unregisters it.
     */
    public static IWXAPI api;
    /**
     * 国内登陆方式
     */
    public static final int OTHER_LOGIN_CHINA = 0;
    /**
     * Chosen by setCurrentView whenever mSelectIndex is anything other than 2.
     */
    public static final int OTHER_LOGIN_ABROAD = 1;
    /**
     * FrameNo and Timestamp hold the values from the most recent header parsed by
     * analysisDataHeader; being static, every instance overwrites them.
     */
    static int FrameNo;
    static int Timestamp;
    //微信刷新广播,收到后重新注册应用
    BroadcastReceiver wxbroadcastReceiver;
    /**
     * Country name and area code passed to the sign-up and reset screens and used for the login
     * country number. It is reassigned by onResume, onActivityResult, initPopup, the popup confirm
     * button and the login fallback.
     */
    public SortModel mSortModel;
    @BindView(R.id.et_userName)
    EditText mEtUserName;//用户名
    @BindView(R.id.et_password)
    EditText mEtPassword;//登录密码
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;//是否选中同意《用户使用契约》
    @BindView(R.id.btn_login)
    Button mBtnLogin;//登录
    @BindView(R.id.tv_quick_sign)
    TextView mTvQuickSign;//快速注册
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;//忘记密码
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;//是否显示密码
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;//是否记住密码
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;//阅读《用户使用契约》
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.btn_next_step)
    Button mNextStep;
    @BindView(R.id.ll_to_sign)
    LinearLayout llToSign;
    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.img_other_login1)
    ImageView mImgOtherLogin1;
    @BindView(R.id.img_other_login2)
    ImageView mImgOtherLogin2;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    /**
     * Built only in initPopup, so that method must have run before an rl_country click toggles it.
     */
    public PopupWindow mPopupWindow;
    public String[] mCountryList;
    /**
     * Index into mCountryList, updated live by the wheel. The value 2 selects the domestic login
     * icons and the domestic country default.
     */
    public int mSelectIndex = 0;
    //区分服务器界面和登录界面
    public int currentView = 0;
    /**
     * Starts at 0 (OTHER_LOGIN_CHINA) until setCurrentView(VIEW_LOGIN) sets it. onViewClicked
     * reads it to pick which toast the two extra login icons show.
     */
    public int otherLoginPattern = 0;


    @Override
    protected void getIntentExtras(Intent data) {
        // A missing extra yields -1, which showLoginError ignores; only -101 and -105 lead
        // anywhere.
        int extra = data.getIntExtra("EXTRA_CODE", -1);
        showLoginError(extra);
    }

    /**
     * Switches between the server-choice layout and the login layout. Any other value leaves every
     * view and field unchanged. The login branch also picks the pair of third-party icons from
     * mSelectIndex.
     */
    public void setCurrentView(int view) {
        if (view == VIEW_CHOOSE_SERVER) {
            currentView = VIEW_CHOOSE_SERVER;
            mNextStep.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.GONE);
            llToSign.setVisibility(View.GONE);
        } else if (view == VIEW_LOGIN) {
            currentView = VIEW_LOGIN;
            mNextStep.setVisibility(View.GONE);
            mBtnLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.VISIBLE);
            // Wheel index 2 is the one entry treated as the domestic region; every other index
            // gets the abroad icons.
            if (mSelectIndex == 2) {
                otherLoginPattern = OTHER_LOGIN_CHINA;
                mImgOtherLogin1.setBackgroundResource(R.drawable.icon_wechat_login);
                mImgOtherLogin2.setBackgroundResource(R.drawable.icon_qq_login);
            } else {
                otherLoginPattern = OTHER_LOGIN_ABROAD;
                mImgOtherLogin1.setBackgroundResource(R.drawable.icon_facebook_login);
                mImgOtherLogin2.setBackgroundResource(R.drawable.icon_google_login);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The watchers are attached after this call, so any text this call sets synchronously does
        // not pass through loginTextWatcher and cannot trigger its saved-password reset.
        mPresenter.checkRememberPassword();
        mEtUserName.addTextChangedListener(loginTextWatcher);
        mEtPassword.addTextChangedListener(loginTextWatcher);
        // This registers a broadcast receiver, which onDestroy unregisters; the two calls must
        // stay paired.
        regToWx();
        setQuickSignUp();
        setUserAgreement();
    }

    private void setUserAgreement() {
        // One link text and one click listener are handed to the presenter as parallel arrays, so
        // the element counts must match.
        String[] userAgreement = {getResources().getString(R.string.user_privacy_policy_quote)};
        // LinkMovementMethod is required for the clickable span to receive taps instead of acting
        // as plain text.
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReadAgreement.setText(mPresenter.getSpannableString(userAgreement, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAgreement(LoginActivity.this);
            }
        }}));
    }

    /**
     * Builds the "no account" sentence and swaps the last occurrence of the quick_register text
     * inside it for a clickable span that opens quick sign-up. The no_account string must contain
     * quick_register; otherwise lastIndexOf gives -1, and the replace range starting at -1 makes
     * SpannableStringBuilder throw.
     */
    public void setQuickSignUp() {
        mTvQuickSign.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String noAccount = getResources().getString(R.string.no_account);
        String quickSignUp = getResources().getString(R.string.quick_register);
        SpannableString spannableSignUp = Utils.getSpannableString(this, quickSignUp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, QuickSignUpActivityCM.class);
                intent.putExtra("SortModel", mSortModel);
                // A to_where value of 0 opens the sign-up flow; the forgot-password path sends 1
                // to the same screen.
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                // Request code 0 is shared by every launch here. onActivityResult checks only the
                // result code.
                startActivityForResult(intent, 0);
            }
        });
        // For example, with noAccount "No account? Sign up" and quickSignUp "Sign up", the start
        // is 12 and the end is 19. Characters 12 to 19 are then replaced by the span.
        int noAccountLen = noAccount.lastIndexOf(quickSignUp);
        int noAccountEndLen = noAccountLen + quickSignUp.length();
        spannableStringBuilder.append(noAccount);
        spannableStringBuilder.replace(noAccountLen, noAccountEndLen, spannableSignUp);
        mTvQuickSign.setText(spannableStringBuilder);
    }

    //文本监听,处理按钮显示
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A hidden show-password checkbox marks that a restored password is in use (see
            // setPassword). Any edit to either field leaves that mode by clearing the password,
            // its focus listener and the presenter flag. The nested setText call re-enters this
            // method, but by then the checkbox is visible, so only the enable check runs.
            if (mCboxShowPwd.getVisibility() == View.GONE) {
                mCboxShowPwd.setVisibility(View.VISIBLE);
                mEtPassword.setOnFocusChangeListener(null);
                mPresenter.setIsUseSavePassword(false);
                mEtPassword.setText("");
            }
            //用户名和密码都已填写且已同意协议时才可登录
            if (Utils.checkTextIsEmpty(mEtUserName, mEtPassword) || !mCboxReadAgreement.isChecked()) {
                mBtnLogin.setEnabled(false);
            } else {
                mBtnLogin.setEnabled(true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, so any launched screen returning 100 with an
        // EXTRA_COUNTRY extra updates the country. Android calls onResume after this, and onResume
        // reassigns mSortModel and both country views from the stored area values.
        if (resultCode == 100) {//resultCode  返回值100值
            SortModel sortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            mSortModel = sortModel;
            if (sortModel != null) {
                mTvCountry.setText(sortModel.name);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a stored area code, the server is picked by code. The display name then comes from
        // the AREA_INDEX position in the filled list, or, when the index is -1, from the first
        // entry whose values equals the code. If no entry matches, the stored AREA_NAME is kept.
        // With no stored code, the default country is chosen with the domestic flag set for the CN
        // or Ripc server types.
        String areaCode = SharedPreferencesUtil.getString("AREA_CODE", "");
        String country = SharedPreferencesUtil.getString("AREA_NAME", "");
        int index = SharedPreferencesUtil.getInt("AREA_INDEX", -1);
        if (!TextUtils.isEmpty(areaCode)) {
            ServerUtil.checkAreaCodeServer(areaCode);
            ArrayList<SortModel> sortModels = Utils.filledData(this);
           if (index==-1){
               for (SortModel sort : sortModels) {
                   if (TextUtils.equals(sort.values, areaCode)) {
                       country = sort.name;
                       break;
                   }
               }
           }else {
               // The stored index must lie within the list from filledData; for example, index 3
               // uses sortModels.get(3).name.
               country=sortModels.get(index).name;
           }
            mSortModel = new SortModel(country, areaCode, "");
        } else {
            mSortModel = Utils.initCountryChoose(this, ConfigManager.serverType == ConfigManager.CN_SERVER
                    || ConfigManager.serverType == ConfigManager.Ripc_SERVER);
        }
        mTvCountry.setText(mSortModel.name);
        // Shows the area code with a trailing marker, for example values "+1" becomes "+1 >".
        mTvCountryNo.setText(mSortModel.values + " >");
    }

    @OnClick({R.id.btn_login, R.id.iv_clear, R.id.tv_signUp, R.id.btn_forgetPwd,
            R.id.img_close, R.id.ll_country, R.id.tv_country_no, R.id.img_other_login1, R.id.img_other_login2
            , R.id.rl_country, R.id.btn_next_step})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_next_step:
                setCurrentView(VIEW_LOGIN);
                break;
            case R.id.btn_forgetPwd:
                intent = new Intent(this, QuickSignUpActivityCM.class);
                intent.putExtra("SortModel", mSortModel);
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.btn_login:
                // Holds the actual login step so it can run either straight away or from the
                // policy dialog.
                Utils.OnPolicyListener listener = new Utils.OnPolicyListener() {
                    @Override
                    public void onConfirm() {
                        // This fallback treats only CN_SERVER as domestic, while onResume also
                        // counts the Ripc server type. It also skips the AREA_INDEX lookup.
                        if (mSortModel == null) {
                            String areaCode = SharedPreferencesUtil.getString("AREA_CODE", "");
                            String country = SharedPreferencesUtil.getString("AREA_NAME", "");
                            if (!TextUtils.isEmpty(areaCode)) {
                                ServerUtil.checkAreaCodeServer(areaCode);
                                mSortModel = new SortModel(country, areaCode, "");
                            } else {
                                boolean isSev_145 = ConfigManager.serverType == ConfigManager.CN_SERVER;
                                mSortModel = Utils.initCountryChoose(LoginActivity.this, isSev_145);
                            }
                        }
                        // Field texts and the country number go to the presenter, which performs
                        // the login and its callbacks.
                        mPresenter.login(Utils.getText(mEtUserName), Utils.getText(mEtPassword), mSortModel.getCountryNo());
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                //未阅读隐私政策时先弹窗确认
                if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
                    // The dialog is handed the listener. onCancel is empty, so only onConfirm can
                    // start the login.
                    Utils.showPolicy(LoginActivity.this, listener);
                } else {
                    listener.onConfirm();
                }
                break;
            case R.id.iv_clear:
                mEtUserName.setText("");
                break;
            case R.id.ll_country:
            case R.id.tv_country_no:
                ArrayList<SortModel> sortModels = Utils.filledData(LoginActivity.this);
                ChooseCountryActivity.startActivity(LoginActivity.this, sortModels);
                break;
            case R.id.tv_signUp:
                intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("SortModel", mSortModel);
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_country:
                // Toggles the country wheel popup, anchored at the bottom of fl_country.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAtLocation((View) findViewById(R.id.fl_country), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.img_other_login1:
                // No third-party login is started here; each icon only shows a toast naming the
                // provider for the current region pattern.
                if (otherLoginPattern == OTHER_LOGIN_CHINA) {
                    Toast.makeText(LoginActivity.this, "微信登录暂未开放", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "脸书登录暂未开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_other_login2:
                if (otherLoginPattern == OTHER_LOGIN_CHINA) {
                    Toast.makeText(LoginActivity.this, "QQ登录暂未开放", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "谷歌登录暂未开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_quick_sign_up:
                intent = new Intent(this, QuickSignUpActivityCM.class);
                intent.putExtra("SortModel", mSortModel);
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Reads a file of records, each a 32-byte header followed by a payload whose size the header
     * gives. It joins header and payload into one AvFrame for mVideoPlay, for example nDataSize
     * 1000 gives a 1032-byte frame. The loop stops when the header read returns -1, and any
     * exception, including a null mVideoPlay, is caught and printed.
     */
    private void printH(String filepath) {
        try {
            byte[] bufferRecv = new byte[32];
            FileInputStream fin = new FileInputStream(filepath);
            while (fin.read(bufferRecv) != -1) {
                int iStreamSize = analysisDataHeader(bufferRecv);
                // A negative size from the header throws NegativeArraySizeException, which ends
                // the loop through the catch below.
                byte[] datatmp = new byte[iStreamSize];
                fin.read(datatmp);
                byte[] bytestmp = new byte[32 + iStreamSize];
                System.arraycopy(bufferRecv, 0, bytestmp, 0, 32);
                System.arraycopy(datatmp, 0, bytestmp, 32, iStreamSize);
                AvFrame avFrame = new AvFrame();
                avFrame.data = bytestmp;
                avFrame.dataLen = bytestmp.length;
                mVideoPlay.onVideoStream("", avFrame);
            }
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every frame assembled by printH and must be set before printH runs.
     */
    VideoPlay mVideoPlay;

    /**
     * Decodes a little-endian 32-byte header at these offsets: 0 frame number, 4 frame type, 8
     * code type, 12 frame rate, 16 timestamp, 20 and 22 width and height as shorts, 24 reserved,
     * 28 payload size. It logs them, records the frame number and timestamp in the static fields,
     * and returns the payload size.
     */
    private static int analysisDataHeader(byte[] abyHeader) {
        int nFrameNo = Packet.byteArrayToInt_Little(abyHeader, 0);
        int nFrameType = Packet.byteArrayToInt_Little(abyHeader, 4);
        int nCodeType = Packet.byteArrayToInt_Little(abyHeader, 8);
        int nFrameRate = Packet.byteArrayToInt_Little(abyHeader, 12);
        int nTimestamp = Packet.byteArrayToInt_Little(abyHeader, 16);
        short sWidth = Packet.byteArrayToShort_Little(abyHeader, 20);
        short sHeight = Packet.byteArrayToShort_Little(abyHeader, 22);
        int nReserved = Packet.byteArrayToInt_Little(abyHeader, 24);
        int nDataSize = Packet.byteArrayToInt_Little(abyHeader, 28);
        FrameNo = nFrameNo;
        Timestamp = nTimestamp;
        String szMsg = "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType
                + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate
                + ",nTimestamp=" + nTimestamp + ",sWidth=" + sWidth
                + ",sHeight=" + sHeight + ",nReserved=" + nReserved
                + ",nDataSize=" + nDataSize;
        dbg.D("LOG_HEADER", szMsg);
        return nDataSize;
    }

    /**
     * Stops with a toast when the WeChat client is absent. Otherwise it sends an authorization
     * request for the userinfo scope through the given api.
     */
    private void toWechatLogin(IWXAPI api) {
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (!isWXAppInstalled) {
            Toast.makeText(LoginActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Creates the API with the application object and registers the app id. It re-registers
     * whenever the WeChat refresh broadcast arrives, because the receiver calls registerApp again.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(UlifeplusApp.app, APP_ID, false);
        api.registerApp(APP_ID);
        wxbroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        registerReceiver(wxbroadcastReceiver, filter);
    }

    /**
     * Builds the bottom popup with a wheel of country names. Scrolling updates mSelectIndex
     * immediately, so cancelling closes the popup without restoring the previous index. Confirming
     * applies the index to the label, the presenter's server choice and mSortModel.
     */
    private void initPopup() {
        View popup = View.inflate(this, R.layout.layout_country_changed, null);
        mCountryList = getResources().getStringArray(R.array.login_select_countries);
        mSortModel = Utils.initCountryChoose(this, false);
        View view = popup.findViewById(R.id.login_selectCountry_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View viewById = popup.findViewById(R.id.login_selectCountry_sure);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 again selects the domestic default country, matching setCurrentView.
                mTvCountry.setText(mCountryList[mSelectIndex]);
                mPresenter.changeServer(mSelectIndex);
                mPopupWindow.dismiss();
                boolean boo = mSelectIndex == 2;
                mSortModel = Utils.initCountryChoose(LoginActivity.this, boo);
            }
        });
        WheelPicker wheelpicker = (WheelPicker) popup.findViewById(R.id.login_wheelpicker);
        List list = Arrays.asList(mCountryList);
        wheelpicker.setData(list);
        // The label shows entry 0 while the wheel is placed at mSelectIndex; the two agree only
        // while mSelectIndex is 0, its initial value.
        mTvCountry.setText(mCountryList[0]);
        wheelpicker.setSelectedItemPosition(mSelectIndex);
        wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                mSelectIndex = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        mPopupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on platform
        // versions that require one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the wheel position aligned with mSelectIndex on every dismissal.
                wheelpicker.setSelectedItemPosition(mSelectIndex);
            }
        });
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_readAgreement, R.id.cbox_remPwd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The remember-password box has no case here; its state is only read through
        // isRememberPasswordChecked. The agreement box repeats the watcher's rule so that ticking
        // it can enable login without any text edit.
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                mEtPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                // Changing the transformation resets the cursor, so it is moved back to the end of
                // the text.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.cbox_readAgreement:
                //用户名和密码都已填写且已同意协议时才可登录
                if (Utils.checkTextIsEmpty(mEtUserName, mEtPassword) || !mCboxReadAgreement.isChecked()) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }
        }
    }

    @Override
    public void setUserName(String userName) {
        mEtUserName.setText(userName);
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    @Override
    public void setPassword(String passWord) {
        // The presenter flag is set before the text so the restored password is marked as saved.
        // Hiding the show-password checkbox below is the marker loginTextWatcher checks.
        mPresenter.setIsUseSavePassword(true);
        mEtPassword.setText(passWord);
        mEtPassword.setSelection(mEtPassword.getText().length());
        View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on any focus change, gained or lost, because hasFocus is not checked. It
                // drops the saved password the same way the watcher does.
                mEtPassword.setText("");
                mCboxShowPwd.setVisibility(View.VISIBLE);
                mEtPassword.setOnFocusChangeListener(null);
                mPresenter.setIsUseSavePassword(false);
            }
        };
        mEtPassword.setOnFocusChangeListener(changeListener);
        mCboxShowPwd.setVisibility(View.GONE);
    }

    @Override
    public void setLoginButtonEnable(boolean isEnable) {
        mBtnLogin.setEnabled(isEnable);
    }

    @Override
    public boolean isRememberPasswordChecked() {
        return mCboxRemPwd.isChecked();
    }

    @Override
    public void setRememberPasswordChecked(boolean enable) {
        mCboxRemPwd.setChecked(enable);
    }

    //跳转
    @Override
    public boolean showLoginError(int errorCode) {
        // Only these two codes open the network check screen. Every code, handled or not, returns
        // true.
        final int check_abnormal_return = -101;
        final int response_check_abnormal_return = -105;
        if (errorCode == check_abnormal_return || errorCode == response_check_abnormal_return) {
            readyGo(NetCheckActivity.class);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver and the static API registered in regToWx.
        unregisterReceiver(wxbroadcastReceiver);
        api.unregisterApp();
    }

    @Override
    public void onBackPressed() {
        // Back, including the close icon that routes here, goes to the splash screen through
        // readyGoFinish instead of the default back behaviour.
        readyGoFinish(SplashActivityCM.class);
    }
}
