/*
 * Feeds an ExpandableListView with one string header per group and, under each header, the
 * face-recognition records drawn with the same item layout as the flat list adapter. Group i is
 * paired with AIRecordList.get(i), so both lists need matching length and order. Group and child
 * rows are inflated once and then reused through a holder stored in the view tag. Header rows swap
 * their arrow icon according to expansion state. refreshData only swaps the list references, and
 * the observer methods keep no observers, so the caller must get the list view to read the adapter
 * again.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FtpAIFaceDownLoad;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.util.List;

public class ExpandableAdapter implements ExpandableListAdapter {

    private Context context;

    /**
     * Keeps the given lists by reference, so changes the caller makes to them show up at the next
     * redraw.
     */
    public ExpandableAdapter(List<String> groupList, List<List<AIRecord>> AIRecordList, Context context) {
        this.groupList = groupList;
        this.AIRecordList = AIRecordList;
        this.context = context;
    }


    /**
     * Replaces both lists together so that group and child indexes stay paired.
     */
    public void refreshData(List<String> groupList, List<List<AIRecord>> AIRecordList) {
        this.groupList = groupList;
        this.AIRecordList = AIRecordList;
    }


    public List<String> groupList;
    public List<List<AIRecord>> AIRecordList;


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupList alone, so AIRecordList must have at least this many
        // entries or getChildrenCount throws an index error.
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return AIRecordList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return AIRecordList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and stay stable only while the group order does not change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only when combined with the
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A shared holder that each getGroupView call overwrites with the holder of the view being
     * bound.
     */
    private GroupViewHolder groupViewHolder;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the root of face_record_group are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.face_record_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            // Keeping the holder in the tag lets a recycled view skip findViewById on later binds.
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tv_group.setText(groupList.get(groupPosition));
        // The list view passes the expansion state on every rebind, so the arrow always matches
        // the current state.
        if (isExpanded) {
            groupViewHolder.iv_arrow.setImageResource(R.drawable.icon_expand_grouping);
        } else {
            groupViewHolder.iv_arrow.setImageResource(R.drawable.icon_closing_group);
        }
        return convertView;
    }

    private ChildViewHolder childViewHolder;

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_record_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
            childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            childViewHolder.tv_frequency = (TextView) convertView.findViewById(R.id.tv_frequency);
            childViewHolder.tv_lasttime = (TextView) convertView.findViewById(R.id.tv_lasttime);
            childViewHolder.tv_foot = (TextView) convertView.findViewById(R.id.tv_foot);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // A position past the end of the group's list leaves the recycled view showing its
        // previous content rather than throwing.
        if (childPosition < AIRecordList.get(groupPosition).size()) {
            AIRecord item = AIRecordList.get(groupPosition).get(childPosition);
            // Follows the flat adapter's display rules: an empty or stranger relation shows the
            // stranger label, an empty name shows blank, and lastTime falls back to formatting the
            // raw time stamp.
            if (!TextUtils.isEmpty(item.aiFace.relation) && !item.aiFace.relation.equals(context.getString(R.string.stranger))) {
                childViewHolder.tv_type.setText(item.aiFace.relation);
            } else {
                childViewHolder.tv_type.setText(context.getString(R.string.stranger));
            }
            if (!TextUtils.isEmpty(item.aiFace.name)) {
                childViewHolder.tv_name.setText(item.aiFace.name);
            } else {
                childViewHolder.tv_name.setText("");
            }
            childViewHolder.tv_frequency.setText(context.getString(R.string.in_the_last_seven_days) + item.aiFace.frequency + context.getString(R.string.times));
            if (!TextUtils.isEmpty(item.lastTime)) {
                childViewHolder.tv_lasttime.setText(item.lastTime);
            } else {
                String stampToDate = DateUtils.stampToDate(item.time);
                childViewHolder.tv_lasttime.setText(stampToDate);
            }

            ImageView iv_face = childViewHolder.iv_face;
            // Only ftp or http URLs are downloaded, which needs the context to be an Activity;
            // anything else shows the default portrait.
            if (item.aiFace.url.startsWith("ftp") || item.aiFace.url.startsWith("http")) {
                FtpAIFaceDownLoad.setHeadImage((Activity) context, iv_face, item.aiFace.url);
            } else {
                iv_face.setImageResource(R.drawable.icon_portrait_default);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * View lookups cached once per inflated child row and kept in its tag.
     */
    class ChildViewHolder {
        ImageView iv_face;
        TextView tv_type;
        TextView tv_name;
        TextView tv_frequency;
        TextView tv_lasttime;
        TextView tv_foot;

    }

    class GroupViewHolder {
        ImageView iv_arrow;
        TextView tv_group;

    }
}
