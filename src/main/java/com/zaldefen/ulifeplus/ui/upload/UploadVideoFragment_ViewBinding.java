/*
 * Binds the four views of the video-upload screen, found by resource id under the given root, into
 * the fragment's fields, and nulls them again in unbind. Every lookup must find a view of the
 * stated type, or the constructor fails.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UploadVideoFragment_ViewBinding implements Unbinder {
  private UploadVideoFragment target;

  public UploadVideoFragment_ViewBinding(UploadVideoFragment target, View source) {
    this.target = target;

    target.mUpload = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mUpload'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mBlack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBlack'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadVideoFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpload = null;
    target.mTitle = null;
    target.mBlack = null;
    target.mRecycler = null;
  }
}
