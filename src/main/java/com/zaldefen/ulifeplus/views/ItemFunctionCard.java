/*
 * Builds a settings card holding a label and an LSwitchButton, inflated from a layout into this
 * frame. Listeners passed to the card are wrapped, so callbacks receive the card itself rather
 * than the inner views. A checked state set before inflation is kept in a field and applied once
 * the views exist.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class ItemFunctionCard extends FrameLayout implements View.OnClickListener {

    private View view;

    private TextView mTvName;

    private boolean switchBtnChecked;
    private LSwitchButton mSwitchButton;
    private String mItemName;


    public ItemFunctionCard(Context context) {
        super(context);
        // Built from code, no XML inflation happens, so this constructor calls onFinishInflate
        // itself; mItemName stays null then.
        onFinishInflate();
    }

    public ItemFunctionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // The label text comes from the ItemView styleable at index 3.
        mItemName = ta.getString(3);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        view = View.inflate(getContext(), R.layout.item_function_card, null);
        addView(view);

        mTvName = (TextView) view.findViewById(R.id.tv_item_name);
        mSwitchButton = (LSwitchButton) view.findViewById(R.id.bt_item_switch);
        mTvName.setText(mItemName);
        // This applies any value passed to setChecked before the switch existed.
        mSwitchButton.setChecked(switchBtnChecked);

    }

    @Override
    public void onClick(View view) {

        if(mClickListener != null){
            mClickListener.onClick(this);
        }

    }

    private OnClickListener mClickListener;


    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are taken from the inflated child, and onClick forwards them with this card as
        // the source. The method needs inflation to have happened first.
        view.setOnClickListener(this);
        mClickListener = listener;
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener mCheckedChangeListener) {
        this.mCheckedChangeListener = mCheckedChangeListener;
        // The switch's callback is adapted to the card's own interface, so the listener receives
        // this card and the new state.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mSwitchButton.setChecked(isChecked);
                ItemFunctionCard.this.mCheckedChangeListener.onCheckedChanged(ItemFunctionCard.this,isChecked);
            }
        });

    }
    private OnCheckedChangeListener mCheckedChangeListener;
    public void setChecked(boolean checked) {
        this.switchBtnChecked = checked;
        if(mSwitchButton!=null){
            mSwitchButton.setChecked(checked);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Like isChecked, this uses the switch directly and needs the views to be inflated.
        mSwitchButton.setEnabled(enabled);

    }

    public boolean isChecked() {
        return mSwitchButton.isChecked() ;
    }

    public interface OnCheckedChangeListener{  //定义接口
        void onCheckedChanged(ItemFunctionCard view, boolean isChecked);
    }
}
