/*
 * A ListView that keeps its own checked position, set and read through the methods below in place
 * of the list's choice-mode state, and turns that position into the adapter item when asked.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CloudListView extends ListView {

    /**
     * Starts at INVALID_POSITION (-1), so getCheckedItem returns null until a position has been
     * set.
     */
    private int  checkedItemNo= ListView.INVALID_POSITION;//保存列表激活项号
    public CloudListView(Context context) {
        super(context);
    }

    public CloudListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Stores the position as given, with no range check; getCheckedItem does the bounds test.
     */
    public void setCheckedItemPosition(int position){//设置列表激活项号
        checkedItemNo=position;
    }

    @Override
    public int getCheckedItemPosition(){// 返回列表激活项号
        return checkedItemNo;
    }
    public Object getCheckedItem(){// 返回列表激活项
        ListAdapter la=this.getAdapter();
        int curNo=getCheckedItemPosition();// 取激活内容项号
        Object res=null;// 结果

        // Only a position from 0 to getCount()-1 on a non-null adapter yields an item; for example
        // with 5 items, 4 returns the fifth item, while 5 or -1 return null.
        if(  la!=null
                && curNo<la.getCount()
                && curNo>=0){// 如果已经选中列表项
            res=la.getItem(curNo);// 激活项
        } else {
            res=null;
        }

        return res;
    }



}
