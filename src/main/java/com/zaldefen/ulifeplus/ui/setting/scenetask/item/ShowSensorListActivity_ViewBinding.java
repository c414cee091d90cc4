/*
 * Butter Knife binding for ShowSensorListActivity. The constructors look up the title text and
 * scene list in the window's decor view, or in a given source view, and store them in the
 * activity's fields; unbind clears them and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ShowSensorListActivity_ViewBinding implements Unbinder
{
	private ShowSensorListActivity target;

	public ShowSensorListActivity_ViewBinding(ShowSensorListActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public ShowSensorListActivity_ViewBinding(ShowSensorListActivity target, View source)
	{
		this.target = target;

		target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
		target.lvScene = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvScene'", ListView.class);
	}

	@Override
	public void unbind()
	{
		ShowSensorListActivity target = this.target;
		if(target == null)
		{
			// A second unbind finds target already null and throws.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.textViewTitle = null;
		target.lvScene = null;
	}
}
