package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter whose list always ends with one footer item; that last position is drawn as an
 * empty cell with a "load finished" header instead of a file.
 */
public class AlbumAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private List<AlbumFile> fileList;
	private LayoutInflater mInflater;
	Context context;
	//记录那些条目被点击了(注意:非head)  <索引,boolean>
	Map<Integer, Boolean> selectMap = new HashMap<>();
	/**
	 * 1 selects the picture wording in the delete dialog; any other value selects the video
	 * wording.
	 */
	int fileType = 1;
	boolean isEditMode = false;
	/**
	 * Only grows; a header id is an index into this list, so equal dates always get the same id.
	 */
	List<String> headerIds = new ArrayList<>();
	SimpleDateFormat yyyyMMddHHmmssFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");
	public AlbumAdapter(Context context, List<AlbumFile> fileList) {
		this.fileList = fileList;
		//在末尾添加一个底部条目
		this.fileList.add(new AlbumFile(null, "foot"));
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void addData(List<AlbumFile> fileList) {
		// Replaces the list and appends a new footer; the selection and header ids are kept.
		this.fileList = fileList;
		this.fileList.add(new AlbumFile(null, "foot"));
		notifyDataSetChanged();
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	//按文件日期分组,底部条目按设备名称分组
	@Override
	public long getHeaderId(int position) {
		// The footer is grouped by device name, so it gets its own header.
		if (position == fileList.size() - 1) {
			String deviceId = fileList.get(position).getDeviceName();
			if (!headerIds.contains(deviceId)) headerIds.add(deviceId);
			return headerIds.indexOf(deviceId);
		} else {
			File file = fileList.get(position).getFile();
			// Items without a file get -1 rather than a date group.
			if (file != null) {
				long time = file.lastModified();
				String month = context.getResources().getString(R.string.Month);
				String day = context.getResources().getString(R.string.Day);
				String headerStr = DateUtils.stampToDate(time, "yyyy-MM-dd");
				if (!headerIds.contains(headerStr)) headerIds.add(headerStr);
				return headerIds.indexOf(headerStr);
			}
		}
		return -1;
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.album_header_item, parent, false);
			holder = new HeaderViewHolder();
			holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
			holder.tv_footer = (TextView) convertView.findViewById(R.id.tv_footer);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		//如果是最后一个条目
		//加载到底了
		if (position == fileList.size() - 1) {
			holder.tv_footer.setText(context.getText(R.string.load_finish));
			holder.tv_footer.setVisibility(View.VISIBLE);
			holder.tv_header.setVisibility(View.GONE);
			return convertView;
		} else {
			//显示日期头部,隐藏底部
			holder.tv_header.setVisibility(View.VISIBLE);
			holder.tv_footer.setVisibility(View.GONE);
			long time = fileList.get(position).getFile().lastModified();
			String month = context.getResources().getString(R.string.month);
			String day = context.getResources().getString(R.string.day2);
			String m1 = DateUtils.stampToDate(time, "MM");
			String m2 = DateUtils.stampToDate(time, "dd");
			String headerStr = DateUtils.stampToDate(time, "yyyy-MM-dd");
			String time2 = DateUtils.stampToDate(time, "HH:mm");
			holder.tv_header.setText(headerStr);
		}
		return convertView;
	}

	protected class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_delete;
		public ImageView iv_select;
		public RelativeLayout rl_main;
		public TextView tv_time;
		public ImageView iv_play;
	}

	//最后一个head 加载更多
	protected class HeaderViewHolder {
		public TextView tv_header;
		public TextView tv_footer;
	}
	/**
	 * How many items are in the data set represented by getAdapter.
	 *
	 * @return Count of items.
	 */
	@Override
	public int getCount() {
		return fileList.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the getAdapter's
	 *                 data set.
	 * @return The data at the specified position.
	 */
	@Override
	public AlbumFile getItem(int position) {
		if (position >= 0 && position < fileList.size())
			return fileList.get(position);
		else return null;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the getAdapter's data set whose row id we want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are removed.
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters using
	 * {@link ViewGroup#generateLayoutParams(AttributeSet)}, or to a default
	 * layout parameters (ListView getAdapter choice).
	 *
	 * @param position    The position of the item within the adapter's data set of
	 *                    the item whose view we want.
	 * @param convertView The old view to reuse, if possible. Note: You should
	 *                    check that this view is non-null and of an appropriate type before
	 *                    using. If it is not possible to convert this view to display the
	 *                    correct data, this method can create a new view.
	 * @param parent      The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.album_item, parent, false);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 如果此条目不是最后一个  则显示正常的item
		 *
		 */
		if (position == fileList.size() - 1) {
			holder.rl_main.setVisibility(View.GONE);
			return convertView;
		}
		holder.rl_main.setVisibility(View.VISIBLE);
		// Cleared first because recycled views keep the previous item's time.
		holder.tv_time.setText("");
		//拿到原始条目
		final AlbumFile item = getItem(position);
		File albumFile = item.getFile();
		if (albumFile != null && albumFile.exists()) {

			String path = albumFile.getAbsolutePath();
			// A ".gov" file is shown through a ".jpg" with the same path, e.g. "a/b.gov" loads
			// "a/b.jpg", and the placeholder is shown if that file is absent.
			if (path.endsWith(".gov")) {
				holder.iv_play.setVisibility(View.VISIBLE);
				path = path.replace(".gov" , ".jpg");
				if (new File(path).exists()) {
					Glide.with(context)
							.load(path)
							.placeholder(R.drawable.pic_living_room)
							.error(R.drawable.pic_living_room)
							.crossFade(500)
							.override(100, 100)
							.skipMemoryCache(false)
							.diskCacheStrategy(DiskCacheStrategy.RESULT)
							.into(holder.iv_photo);
				} else {
					Glide.clear(holder.iv_photo);
					holder.iv_photo.setImageResource(R.drawable.pic_living_room);
				}
				long date = albumFile.lastModified();
				String dateTime = DateUtils.stampToDate(date, "HH:mm");
				holder.tv_time.setText(dateTime);
				holder.tv_time.setVisibility(View.VISIBLE);
			} else if (path.endsWith(".mp4")) {
				holder.iv_play.setVisibility(View.VISIBLE);
				String dateTime = DateUtils.stampToDate(albumFile.lastModified(), "HH:mm");
				holder.tv_time.setText(dateTime);
				holder.tv_time.setVisibility(View.VISIBLE);
				Glide.with(context)
							.load(albumFile)
							.placeholder(R.drawable.pic_living_room)
							.error(R.drawable.pic_living_room)
							.crossFade(500)
							.override(300, 300)
							.skipMemoryCache(false)
							.diskCacheStrategy(DiskCacheStrategy.RESULT)
							.into(holder.iv_photo);
			} else {
				holder.iv_play.setVisibility(View.GONE);
				Glide.with(context)
						.load(albumFile)
						.placeholder(R.drawable.pic_living_room)
						.error(R.drawable.pic_living_room)
						.crossFade(500)
						.override(300, 300)
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(holder.iv_photo);
				holder.tv_time.setVisibility(View.GONE);
			}
		} else {
			holder.iv_photo.setImageResource(R.drawable.pic_living_room);
			holder.iv_play.setVisibility(View.GONE);
			holder.tv_time.setVisibility(View.GONE);
		}


		if (!isEditMode) {//不是编辑状态
			holder.iv_select.setVisibility(View.GONE);

		} else {//编辑状态
			holder.iv_select.setVisibility(View.VISIBLE);
		}
		//设置选择
		if (selectMap.containsKey(position)) {
			Boolean aBoolean = selectMap.get(position);
			holder.iv_select.setImageResource(aBoolean ? R.drawable.btn_radio_checked : R.drawable.btn_radio_normal);
		} else {//没有此条目
			holder.iv_select.setImageResource(R.drawable.btn_radio_normal);
		}


		/**
		 * 删除按钮点击事件
		 */
		holder.tv_delete.setVisibility(View.GONE);
		// The listener captures this position, so it is set again on every bind.
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteDialog(position, fileType);
			}
		});

		return convertView;
	}

	/**
	 * Toggles the position: absent becomes true, and present values are flipped.
	 */
	public void setSelect(int position) {
		//先看是否已经点击过
		if (selectMap.containsKey(position)) {
			//取出
			Boolean aBoolean = selectMap.get(position);
			//改变boolean值
			selectMap.put(position, !aBoolean);
		} else {//没有此条目
			selectMap.put(position, true);
		}
	}

	public void checkDelete() {
		// Removes entries whose file is gone from disk; the footer has no file and is kept.
		// Listeners are not notified here.
		for (int i = 0; i < fileList.size(); i++) {
			AlbumFile albumFile = fileList.get(i);
			if (albumFile.getFile() != null && !albumFile.getFile().exists()) {
				fileList.remove(i);
				// Step back so the item that shifted into index i is also checked.
				i--;
			}
		}
	}

	public void showDeleteDialog(final int position, int type) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(R.layout.item_confirm_cancel_dialog);
		if (type == 1) {
			TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
			msg.setText(R.string.delete_pic);
		} else {
			TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
			msg.setText(R.string.delete_video);
		}
		TextView btn_sure = (TextView) dialog.findViewById(R.id.btn_sure);
		// The labels are swapped on purpose: "sure" shows "think about it" and only closes, while
		// "cancel" shows "yes" and deletes.
		btn_sure.setText(R.string.think_about_it);
		btn_sure.setTextColor(context.getResources().getColor(R.color._3CCF9B));
		TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setText(R.string.yes);
		btn_cancel.setTextColor(context.getResources().getColor(R.color._3CCF9B));

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when the dialog opened; the file is deleted from disk
				// before the item leaves the list.
				AlbumFile albumFile = fileList.get(position);

				File pic = albumFile.getFile();
				if (pic.exists()) {
					if (!pic.delete()) {
						dialog.dismiss();
						return;
					}
				}
				dialog.dismiss();
				fileList.remove(position);
				notifyDataSetChanged();
			}
		});
		dialog.show();
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean editMode) {
		isEditMode = editMode;
		// Leaving edit mode drops every selection.
		if (isEditMode == false) {//退出编辑模式
			selectMap.clear();
		}
	}


	/**
	 * Returns the live map, so callers see later changes and their edits affect the adapter.
	 */
	public Map<Integer, Boolean> getSelectMap() {
		return selectMap;
	}

}
