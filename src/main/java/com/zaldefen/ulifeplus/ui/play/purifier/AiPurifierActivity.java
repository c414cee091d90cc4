/*
 * Controls a purifier device's night functions: two combined presets, music volume, light
 * brightness and colour, starlight and purge toggles, and an offline mode. Status arrives through
 * setPurifyStatus, which caches it in mElement and mirrors it into the controls. User changes edit
 * the matching sub-bean of that cached status in place and pass it to the presenter's
 * setNightEffect, with an effectShow ordinal as the effect code. Until a first status arrives, the
 * slider, colour and card callbacks return without sending anything. setPurifyPm separately shows
 * a particulate reading with a colour chosen by thresholds.
 */
package com.zaldefen.ulifeplus.ui.play.purifier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.NightGroupParam;
import com.obravia.platform.api.devparam.NightStatusElement;
import com.obravia.platform.api.devparam.PurifyPmParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.utils.ColorUtil;
import com.zaldefen.ulifeplus.views.ColorRingView;
import com.zaldefen.ulifeplus.views.ColorShaderGattView;
import com.zaldefen.ulifeplus.views.ItemFunctionCard;

import ulife.zaldefen.com.loglib.dbg;

public class AiPurifierActivity extends BaseActivity<AiPurifierPresenter> implements AiPurifierContract.View, ItemFunctionCard.OnCheckedChangeListener {
    
    /**
     * Resolved from the intent's device id in getIntentExtras; initEventAndData reads its name for
     * the title.
     */
    private Device mDevice;
    
    @BindView(R.id.tv_ug)
    TextView mTvUg;
    @BindView(R.id.tv_mp)
    TextView mTvMp;
    @BindView(R.id.btn_purify)
    Button mBtnPurify;
    @BindView(R.id.btn_sleep)
    Button mBtnSleep;
    @BindView(R.id.gl_status)
    Group mGlStatus;
    @BindView(R.id.gl_dev_off)
    Group mGlOff;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;
    @BindView(R.id.sb_volume)
    SeekBar mSbVolume;
    @BindView(R.id.tv_brt)
    TextView mTvBrt;
    @BindView(R.id.sb_brt)
    SeekBar mSbBrt;
    @BindView(R.id.lc_light_color)
    ColorShaderGattView mLcColor;
    @BindView(R.id.if_laser)
    ItemFunctionCard mIfLaser;
    @BindView(R.id.if_purify)
    ItemFunctionCard mIfPurify;
    @BindView(R.id.if_night_light)
    ItemFunctionCard mIfNightLight;
    @BindView(R.id.if_nebula)
    ItemFunctionCard mIfNebula;
    @BindView(R.id.if_uvc)
    ItemFunctionCard mIfUvc;
    @BindView(R.id.right_img)
    ImageView mImgRight;
    @BindView(R.id.crv_color)
    ColorRingView mCrvColor;
    
    
    /**
     * Last status received from setPurifyStatus. Null means no status has arrived yet, and the
     * handlers then send nothing. Its sub-beans are changed in place before being sent, so the
     * cache follows what the user last sent.
     */
    private NightStatusElement mElement;
    
    /**
     * The "EXTRA_DEVICE_ID" key must match the one getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AiPurifierActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }
    
    
    @Override
    protected void getIntentExtras(Intent intent) {
        mDevice = DeviceManager.getInstance().findDeviceById(intent.getStringExtra("EXTRA_DEVICE_ID"));
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_purifier;
    }
    
    /**
     * Registers all listeners before asking the presenter for the purifier capability, so the
     * controls are ready when status comes back.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(mDevice.deviceName);
        mImgRight.setImageResource(R.drawable.icon_purification_edit);
        mImgRight.setVisibility(View.VISIBLE);
        
        mIfLaser.setOnCheckedChangeListener(this);
        mIfPurify.setOnCheckedChangeListener(this);
        mIfNightLight.setOnCheckedChangeListener(this);
        mIfNebula.setOnCheckedChangeListener(this);
        mIfUvc.setOnCheckedChangeListener(this);
        
        
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic setProgress calls as well, so the label also follows
                // status updates.
                mTvVolume.setText(progress + "%");
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mElement == null) {
                    return;
                }
                NightStatusElement.MusicBean musicBean = mElement.getMusic();
                if (musicBean == null) {
                    return;
                }
                // Sends type code 2 together with the new volume on the music bean taken from
                // mElement.
                musicBean.setUn_type(2);
                musicBean.setUn_volume(seekBar.getProgress());
                // The effect code is the enum ordinal, so reordering effectShow changes the codes
                // sent.
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_MUSIC.ordinal(), musicBean);
            }
        });
        
        mSbBrt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBrt.setText(progress + "%");
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mElement == null) {
                    return;
                }
                NightStatusElement.LightBean lightBean = mElement.getLight();
                if (lightBean == null) {
                    return;
                }
                // Brightness changes go out with type 1 on the light bean; the colour picker below
                // reuses the same bean with type 3.
                lightBean.setUn_type(1);
                lightBean.setUn_brightness(seekBar.getProgress());
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_NIGHT.ordinal(), lightBean);
            }
        });
        
        mLcColor.setOnColorShaderSelector(new ColorShaderGattView.OnColorShaderSelector() {
            @Override
            public void onColorSelect(ColorShaderGattView.ColorIndexBean colorIndexBean) {
                if (mElement == null) {
                    return;
                }
                dbg.D("AiPurifierActivity", "color = " + colorIndexBean.color);
                // The ring moves before the light bean is checked, so it follows the selection
                // even when no light data exists.
                setColorSelect(colorIndexBean);
                NightStatusElement.LightBean lightBean = mElement.getLight();
                if (lightBean == null) {
                    return;
                }
                lightBean.setUn_type(3);
                // Sends the colour's index rather than its colour string.
                lightBean.setUn_color(colorIndexBean.index);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_NIGHT.ordinal(), lightBean);
            }
        });
        
        mPresenter.getPurifyCap();
    }
    
    
    /**
     * Paints the ring with the chosen colour and places it on a circular constraint by the
     * colour's position in ColorUtil's array. The step (int)(195.0f / 13) is 15, so the angle is
     * 82 + (index + 1) * 15. For example, index 0 gives 97 and index 12 gives 277. A colour not
     * found in the array gives index -1 and angle 82. Color.parseColor throws if the colour string
     * cannot be parsed.
     */
    private void setColorSelect(ColorShaderGattView.ColorIndexBean colorIndexBean) {
        mCrvColor.setInnerCircleColor(Color.parseColor(colorIndexBean.color));
        int index = ColorUtil.getColorArray().indexOf(colorIndexBean);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCrvColor.getLayoutParams();
        int begin = 82;
        params.circleAngle = begin + ((index + 1) * (int) (195.0f / 13));
        mCrvColor.setLayoutParams(params);
    }
    
    @OnClick({R.id.right_img, R.id.btn_sleep, R.id.btn_purify, R.id.img_purifier_off, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // Opens device info with the presenter's device id, not with mDevice.
                DevInfoActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.btn_purify:
                mBtnPurify.setSelected(true);
                mBtnSleep.setSelected(false);
                // The purify preset is group id 2, the comb_id value that setPurifyStatus maps to
                // this button. It turns purge switch and UVC on, light effect 0, volume 40, and a
                // default starlight bean.
                NightStatusElement.PurifyBean purifyBean0 = new NightStatusElement.PurifyBean();
                purifyBean0.setUn_uvc(1);
                purifyBean0.setUn_switch(1);
                NightStatusElement.LightBean lightBean0 = new NightStatusElement.LightBean();
                lightBean0.setUn_effect(0);
                NightStatusElement.MusicBean musicBean0 = new NightStatusElement.MusicBean();
                musicBean0.setUn_volume(40);
                NightStatusElement.StarlightBean starlightBean0 = new NightStatusElement.StarlightBean();
                NightGroupParam nightGroupParam0 = new NightGroupParam();
                nightGroupParam0.setUn_id(2);
                nightGroupParam0.setUn_type(1);
                nightGroupParam0.setUn_switch(1);
                nightGroupParam0.setPurge(purifyBean0);
                nightGroupParam0.setLight(lightBean0);
                nightGroupParam0.setMusic(musicBean0);
                nightGroupParam0.setStarlight(starlightBean0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_COMB.ordinal(), nightGroupParam0);
                break;
            case R.id.btn_sleep:
                mBtnPurify.setSelected(false);
                mBtnSleep.setSelected(true);
                // The sleep preset is group id 3, matched to btn_sleep by setPurifyStatus. It uses
                // a default purge bean, light effect 1 with colour 1, volume 10, and starlight
                // switch and laser on.
                NightStatusElement.PurifyBean purifyBean = new NightStatusElement.PurifyBean();
                NightStatusElement.LightBean lightBean = new NightStatusElement.LightBean();
                lightBean.setUn_effect(1);
                lightBean.setUn_color(1);
                NightStatusElement.MusicBean musicBean = new NightStatusElement.MusicBean();
                musicBean.setUn_volume(10);
                NightStatusElement.StarlightBean starlightBean = new NightStatusElement.StarlightBean();
                starlightBean.setUn_switch(1);
                starlightBean.setUn_laser(1);
                
                NightGroupParam nightGroupParam = new NightGroupParam();
                nightGroupParam.setUn_id(3);
                nightGroupParam.setUn_type(1);
                nightGroupParam.setUn_switch(1);
                nightGroupParam.setPurge(purifyBean);
                nightGroupParam.setLight(lightBean);
                nightGroupParam.setMusic(musicBean);
                nightGroupParam.setStarlight(starlightBean);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_COMB.ordinal(), nightGroupParam);
                break;
            case R.id.img_close:
                // img_close sends offline mode 1 and img_purifier_off sends 0. The screen switches
                // groups only when a status with disconnect_mode 1 arrives.
                mPresenter.setNightOfflineMode(1);
                break;
            case R.id.img_purifier_off:
                mPresenter.setNightOfflineMode(0);
                break;
            default:
                break;
        }
    }
    
    /**
     * Ordinals give the effect codes sent to the presenter: MUSIC 0, NIGHT 1, STAR 2, PURGE 3,
     * COMB 4.
     */
    public enum effectShow {
        E_S_EFFECT_SHOW_MUSIC,
        E_S_EFFECT_SHOW_NIGHT,
        E_S_EFFECT_SHOW_STAR,
        E_S_EFFECT_SHOW_PURGE,
        E_S_EFFECT_SHOW_COMB
    }
    
    @Override
    public void onCheckedChanged(ItemFunctionCard itemFunctionCard, boolean isChecked) {
        if (mElement == null) {
            return;
        }
        
        switch (itemFunctionCard.getId()) {
            case R.id.if_laser:
                NightStatusElement.StarlightBean starlightBean = mElement.getStarlight();
                if (starlightBean == null) {
                    break;
                }
                // Only the laser branch sets a starlight type. The nebula branch sends whatever
                // un_type the bean already holds, for example 7 after a laser toggle.
                starlightBean.setUn_type(7);
                starlightBean.setUn_laser(mIfLaser.isChecked() ? 1 : 0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_STAR.ordinal(), starlightBean);
                
                break;
            case R.id.if_nebula:
                NightStatusElement.StarlightBean starlightBean_2 = mElement.getStarlight();
                if (starlightBean_2 == null) {
                    break;
                }
                starlightBean_2.setUn_switch(mIfNebula.isChecked() ? 1 : 0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_STAR.ordinal(), starlightBean_2);
                
                break;
            case R.id.if_night_light:
                NightStatusElement.LightBean lightBean = mElement.getLight();
                if (lightBean == null) {
                    break;
                }
                // Type 2 marks an effect change on the same light bean that the brightness slider
                // sends as type 1 and the colour picker as type 3.
                lightBean.setUn_type(2);
                lightBean.setUn_effect(mIfNightLight.isChecked() ? 1 : 0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_NIGHT.ordinal(), lightBean);
                
                break;
            case R.id.if_purify:
                NightStatusElement.PurifyBean purifyBean = mElement.getPurge();
                if (purifyBean == null) {
                    break;
                }
                purifyBean.setUn_switch(mIfPurify.isChecked() ? 1 : 0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_PURGE.ordinal(), purifyBean);
                
                break;
            case R.id.if_uvc:
                
                NightStatusElement.PurifyBean purifyBean_2 = mElement.getPurge();
                if (purifyBean_2 == null) {
                    break;
                }
                purifyBean_2.setUn_uvc(mIfUvc.isChecked() ? 1 : 0);
                mPresenter.setNightEffect(effectShow.E_S_EFFECT_SHOW_PURGE.ordinal(), purifyBean_2);
                
                
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void setPurifyStatus(NightStatusElement nightStatusElement) {
        if (nightStatusElement == null) {
            return;
        }
        mElement = nightStatusElement;
        
        NightStatusElement.MusicBean musicBean = nightStatusElement.getMusic();
        if (musicBean != null) {
            mTvVolume.setText(musicBean.getUn_volume() + "%");
            mSbVolume.setProgress(musicBean.getUn_volume());
        }
        NightStatusElement.LightBean lightBean = nightStatusElement.getLight();
        if (lightBean != null) {
            ColorShaderGattView.ColorIndexBean color = ColorUtil.getColor(lightBean.getUn_color());
            if (color != null) {
                // ColorUtil.getColor returns null for an unknown colour code, and the ring then
                // keeps its last position.
                setColorSelect(color);
            }
            mTvBrt.setText(lightBean.getUn_brightness() + "%");
            mSbBrt.setProgress(lightBean.getUn_brightness());
            // The night light counts as on for any non-zero effect, while the starlight and purge
            // flags below need exactly 1.
            mIfNightLight.setChecked(lightBean.getUn_effect() != 0);
        }
        NightStatusElement.StarlightBean starlightBean = nightStatusElement.getStarlight();
        if (starlightBean != null) {
            mIfLaser.setChecked(starlightBean.getUn_laser() == 1);
            mIfNebula.setChecked(starlightBean.getUn_switch() == 1);
        }
        NightStatusElement.PurifyBean purifyBean = nightStatusElement.getPurge();
        if (purifyBean != null) {
            mIfPurify.setChecked(purifyBean.getUn_switch() == 1);
            mIfUvc.setChecked(purifyBean.getUn_uvc() == 1);
        }
        // comb_id 2 selects the purify preset and 3 the sleep preset. Any other value selects
        // neither.
        if (nightStatusElement.getComb_id() == 2) {
            mBtnPurify.setSelected(true);
            mBtnSleep.setSelected(false);
        } else if (nightStatusElement.getComb_id() == 3) {
            mBtnPurify.setSelected(false);
            mBtnSleep.setSelected(true);
        } else {
            mBtnPurify.setSelected(false);
            mBtnSleep.setSelected(false);
        }
        // disconnect_mode 1 swaps in the offline group and disables the controls. Any other value
        // shows the normal status group and enables them.
        if (nightStatusElement.getDisconnect_mode() == 1) {
            mGlStatus.setVisibility(View.INVISIBLE);
            mGlOff.setVisibility(View.VISIBLE);
            refreshStatus(false);
        } else {
            mGlStatus.setVisibility(View.VISIBLE);
            mGlOff.setVisibility(View.INVISIBLE);
            refreshStatus(true);
        }
    }
    
    /**
     * Needs mElement set; setPurifyStatus calls it only after assigning it. While comb_id is 2,
     * volume, brightness and colour stay disabled even when online, while the cards follow enable.
     * For example, comb 2 online leaves sliders off and cards on, and offline turns all of them
     * off.
     */
    private void refreshStatus(boolean enable) {
        if (mElement.getComb_id() == 2) {
            mSbVolume.setEnabled(false);
            mSbBrt.setEnabled(false);
            mLcColor.setEnabled(false);
        } else {
            mSbVolume.setEnabled(enable);
            mSbBrt.setEnabled(enable);
            mLcColor.setEnabled(enable);
        }
        mIfLaser.setEnabled(enable);
        mIfPurify.setEnabled(enable);
        mIfNightLight.setEnabled(enable);
        mIfNebula.setEnabled(enable);
        mIfUvc.setEnabled(enable);
    }
    
    @Override
    public void setPurifyPm(PurifyPmParam param) {
        mTvUg.setText(param.particulate + "");
        
        if (param.particulate <= 35) {
            mTvMp.setTextColor(getColor(R.color.color_00FF00));
        } else if (param.particulate <= 75) {
            mTvMp.setTextColor(getColor(R.color.color_FFFF00));
        } else {
            mTvMp.setTextColor(getColor(R.color.red));
        }
    }
}
