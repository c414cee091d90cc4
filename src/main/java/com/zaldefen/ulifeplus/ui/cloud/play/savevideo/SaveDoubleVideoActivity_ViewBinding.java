/*
 * Connects the save screen's fields to its layout views and routes three clicks to onViewClicked,
 * then undoes all of it in unbind. The one-argument constructor searches the activity's decor
 * view, so the content view must already be set. Each required lookup throws when the id is
 * missing or the view has another type. The three clickable views are kept in fields so their
 * listeners can be detached later.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SaveDoubleVideoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private SaveDoubleVideoActivity target;

    /**
     * These three fields exist only so unbind can clear listeners. They hold, in order, the back
     * view, the duration row and the right text, as assigned in the constructor.
     */
    private View view2131361915;
    private View view2131363594;
    private View view2131363525;


    public SaveDoubleVideoActivity_ViewBinding(SaveDoubleVideoActivity target) {
        // The lookups below search this decor view, so the layout has to be inflated before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public SaveDoubleVideoActivity_ViewBinding(final SaveDoubleVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view2131361915 = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in a single step.
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131363525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvSaveNameTip = Utils.findRequiredViewAsType(source, R.id.tv_save_name_tip, "field 'mTvSaveNameTip'", TextView.class);
        target.mEtSaveName = Utils.findRequiredViewAsType(source, R.id.et_save_name, "field 'mEtSaveName'", EditText.class);
        target.mTvSaveStartTime = Utils.findRequiredViewAsType(source, R.id.tv_save_startTime, "field 'mTvSaveStartTime'", TextView.class);
        target.mTvSaveContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_save_continueTime, "field 'mTvSaveContinueTime'", TextView.class);
        // The duration row gets the same handler; onViewClicked tells the three apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter' and method 'onViewClicked'");
        target.mRlSaveContinueTimeRooter = Utils.castView(view, R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter'", RelativeLayout.class);
        view2131363594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the remaining work.
        SaveDoubleVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing first marks the binding as used even if a later step throws.
        this.target = null;

        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mRightText = null;
        target.mToolBar = null;
        target.mTvSaveNameTip = null;
        target.mEtSaveName = null;
        target.mTvSaveStartTime = null;
        target.mTvSaveContinueTime = null;
        target.mRlSaveContinueTimeRooter = null;

        // Removing listeners drops the anonymous listeners' references to the activity.
        view2131361915.setOnClickListener(null);
        view2131361915 = null;
        view2131363525.setOnClickListener(null);
        view2131363525 = null;
        view2131363594.setOnClickListener(null);
        view2131363594 = null;

    }
}
