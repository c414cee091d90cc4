/*
 * Pairs a View that takes album file lists or single positions to redraw with a Presenter, typed
 * to that View, which refreshes files.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AlbumContract {
	
	interface View {
		void refreshGridViewData(List<AlbumFile> files);

		void refreshItem(int position);
	}

	interface Presenter extends IPresenter<View> {
		void refreshFile();

		void setFileType(int fileType);
	}
}
