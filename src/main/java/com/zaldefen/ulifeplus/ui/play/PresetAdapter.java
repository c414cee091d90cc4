/*
 * Backs a list of PTZ preset positions, where each row shows the preset's name, a picture and a
 * delete icon that is visible only in edit mode. The adapter keeps its own copy of the list:
 * setData replaces that copy, and deleteItem or the delete icon removes entries and then refreshes
 * the rows. A row's picture is read from a per-user, per-device local folder when the file exists.
 * Otherwise it is fetched through OssUtil and loaded on the main thread once the download
 * finishes. The delete listener must be set before any delete icon is tapped, because the click
 * calls it directly.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.oss.OssUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PresetAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    public List<PtzPresetPosition> ptzPositionPresetList;
    boolean isEdit = false;
    OnDeleteListener onDeleteListener;
    String deviceId;
    Handler mhandler;

    public PresetAdapter(Context context, List<PtzPresetPosition> list, String deviceId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The entries are copied into a new list, so later changes to the caller's list do not
        // change the rows, and the list passed in must not be null.
        ptzPositionPresetList = new ArrayList<PtzPresetPosition>();
        ptzPositionPresetList.addAll(list);
        this.deviceId = deviceId;
        // The handler is tied to the main looper, so download callbacks post their view updates to
        // the UI thread whichever thread they run on.
        mhandler = new Handler(Looper.getMainLooper());
    }

    public void setData(List<PtzPresetPosition> list) {
        ptzPositionPresetList.clear();
        ptzPositionPresetList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ptzPositionPresetList.size();
    }

    @Override
    public PtzPresetPosition getItem(int position) {

        return ptzPositionPresetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids move when an earlier entry is removed.
        return position;
    }

    public void setOnDeleteListenner(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * The position must be within 0 to size minus one, or List.remove throws.
     */
    public void deleteItem(int position) {
        ptzPositionPresetList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        View view;
        // Rows are recycled: a view is inflated only when none is passed in, and its holder is
        // stored as the tag for later reuse.
        if (convertView == null) {
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.preset_item, null);
            vh.iv_preset = (ImageView) view.findViewById(R.id.iv_preset);
            vh.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            vh.tv_preset_name = (TextView) view.findViewById(R.id.tv_preset_name);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        vh.iv_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        final PtzPresetPosition item = getItem(position);
        vh.tv_preset_name.setText(item.text);
        vh.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's item is looked up again, since indices shift after a removal; it leaves
                // the adapter's list and the listener gets it with its current index.
                int index = ptzPositionPresetList.indexOf(item);
                if (index < 0) {
                    return;
                }
                PtzPresetPosition ptzPositionPresetChannelInfo = ptzPositionPresetList.remove(index);
                notifyDataSetChanged();
                onDeleteListener.delete(ptzPositionPresetChannelInfo, index);
            }
        });

        // The image is reset to the placeholder first, so a recycled row never shows the previous
        // item's picture while the new one loads.
        vh.iv_preset.setImageResource(R.drawable.pic_seat_s1);

        String seatPic=item.picture;
        final String localPath = FileUtils.getPresetPath(UserInfo.getUserName(), deviceId) + File.separator+seatPic;
        // The holder remembers the path it was bound to, which lets the download callback detect
        // that the row has since been reused for another item.
        vh.picPath = localPath;

        File pic = new File(localPath);
        if (pic.exists()) {//显示本地图片
            Glide.with(mContext).load(pic).placeholder(R.drawable.pic_seat_s1).error(R.drawable.pic_seat_s1).into(vh.iv_preset);

        } else {
            // The remote key is deviceId followed by the picture name, and the file is saved to
            // localPath, so later binds of this item take the local branch.
            OssUtil.downLoadFile(deviceId + File.separator +seatPic, localPath, new OssUtil.OnDownLoadFinish() {
                @Override
                public void onFinish(final String filePath) {
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the row was rebound to another preset before the download ended,
                            // the result is dropped rather than overwriting the newer picture.
                            if (!localPath.equals(vh.picPath)) {
                                return;
                            }
                            Glide.with(mContext).load(filePath).placeholder(R.drawable.pic_seat_s1).error(R.drawable.pic_seat_s1).into(vh.iv_preset);
                        }
                    });

                }
            });

        }


        return view;
    }

    /**
     * Flipping the flag and rebinding every row shows or hides all delete icons at once, and the
     * method returns the new state.
     */
    public boolean switchEdit() {
        isEdit = !isEdit;
        notifyDataSetChanged();
        return isEdit;
    }

    public interface OnDeleteListener {
        void delete(PtzPresetPosition ptzPositionPreseChannelInfo, int position);


    }

    public class ViewHolder {
        ImageView iv_preset;
        ImageView iv_delete;
        TextView tv_preset_name;
        /**
         * This is the local picture path the row was last bound to, and the download callback
         * compares against it.
         */
        String picPath;
    }

    public boolean isEdit() {
        return isEdit;
    }


}
