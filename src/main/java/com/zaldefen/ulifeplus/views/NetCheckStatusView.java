/*
 * Compound view that shows an address next to a spinner or a result icon for a network check. The
 * constructor reads the address and text color from XML attributes. onFinishInflate builds the
 * child layout and applies them, so setAddress and setCheckStatus only work after inflation has
 * finished. setCheckStatus switches between the spinner and a success or failure icon.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class NetCheckStatusView extends FrameLayout {
  
  /**
   * These are the only values setCheckStatus acts on. Any other value leaves the spinner and the
   * icon as they are.
   */
  public static final int STATUS_CHECKING = 100;
  public static final int STATUS_SUCCESS = 101;
  public static final int STATUS_FAIL = 102;
  
  private TextView mTvAddress;
  private String mAddress;

  private ProgressBar mPbStatus;
  private ImageView mIvStatus;
  
  private int mTvColor;
  private int mPbColor;

  public NetCheckStatusView(Context context) {
    this(context, null);
  }

  public NetCheckStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The one-argument constructor passes null attributes. Unless the theme supplies values, the
    // address is then null and the colors fall back to the defaults below.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetCheckStatusView);
    if (null != typedArray) {
      // attribute indices: 0 = address, 1 = progress bar color, 2 = text color
      mAddress = typedArray.getString(0);
      // The white default is applied to the address, received and sent text views in
      // onFinishInflate.
      mTvColor = typedArray.getColor(2, Color.WHITE);
      mPbColor = typedArray.getColor(1, Color.GRAY);
      typedArray.recycle();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflated with a null parent and added afterwards, so the layout_ attributes of the XML root
    // are dropped and FrameLayout's default params apply.
    View rootView = inflater.inflate(R.layout.net_check_status, null);
    mTvAddress = (TextView) rootView.findViewById(R.id.tv_address);
    mPbStatus = (ProgressBar) rootView.findViewById(R.id.pb_loading);
    mIvStatus = (ImageView) rootView.findViewById(R.id.iv_check_result);
    TextView tvReceived = (TextView) rootView.findViewById(R.id.tv_received);
    tvReceived.setTextColor(mTvColor);
    TextView tvSent = (TextView) rootView.findViewById(R.id.tv_sent);
    tvSent.setTextColor(mTvColor);
    
    mTvAddress.setTextColor(mTvColor);
    // Shows the XML address until setAddress replaces it.
    mTvAddress.setText(mAddress);
    addView(rootView);
  }
  
  public void setAddress(String address){
    mTvAddress.setText(address);
  }
  
  public void setCheckStatus(int checkStatus){
    if (checkStatus == STATUS_CHECKING) {
      // INVISIBLE rather than GONE keeps the space reserved, so the row does not shift when the
      // spinner and the icon swap.
      mPbStatus.setVisibility(VISIBLE);
      mIvStatus.setVisibility(INVISIBLE);
    } else if (checkStatus == STATUS_SUCCESS) {
      mPbStatus.setVisibility(INVISIBLE);
      mIvStatus.setImageResource(R.drawable.check_net_succ);
      mIvStatus.setVisibility(VISIBLE);
    } else if (checkStatus == STATUS_FAIL) {
      mPbStatus.setVisibility(INVISIBLE);
      mIvStatus.setImageResource(R.drawable.check_net_fail);
      mIvStatus.setVisibility(VISIBLE);
    }
  }
}
