/*
 * Butter Knife binding for DevResetPlanSettingActivity: it looks up the eight page views by id,
 * assigns them to the activity's package-private fields, and clears them again on unbind. The
 * popup views are not bound here; initPopup finds them itself.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DevResetPlanSettingActivity_ViewBinding implements Unbinder {
    private DevResetPlanSettingActivity target;

    public DevResetPlanSettingActivity_ViewBinding(DevResetPlanSettingActivity target) {
        // Uses the activity's decor view as the root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public DevResetPlanSettingActivity_ViewBinding(DevResetPlanSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name if the id is missing, and the typed variants
        // also throw if the view has the wrong type.
        target.viewOff = Utils.findRequiredView(source, R.id.view_off, "field 'viewOff'");
        target.viewTimeArea = Utils.findRequiredView(source, R.id.view_time_area, "field 'viewTimeArea'");
        target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
        target.ivOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'ivOff'", ImageView.class);
        target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
        target.tvTimeWeek = Utils.findRequiredViewAsType(source, R.id.tv_time_week, "field 'tvTimeWeek'", TextView.class);
        target.ivTimeSelected = Utils.findRequiredViewAsType(source, R.id.iv_time_selected, "field 'ivTimeSelected'", ImageView.class);
        target.viewTimeInfo = Utils.findRequiredView(source, R.id.view_time_info, "field 'viewTimeInfo'");
    }

    @Override
    public void unbind() {
        DevResetPlanSettingActivity target = this.target;
        // A second unbind throws; target is cleared first so the binding keeps no reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOff = null;
        target.viewTimeArea = null;
        target.tvOff = null;
        target.ivOff = null;
        target.tvTimeDay = null;
        target.tvTimeWeek = null;
        target.ivTimeSelected = null;
        target.viewTimeInfo = null;
    }
}
