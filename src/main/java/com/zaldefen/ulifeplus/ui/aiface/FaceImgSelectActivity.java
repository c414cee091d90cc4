/*
 * Shows the images in FaceAddUpdateActivity.faceBaseImgs as a three-column grid. When one is
 * tapped, it posts a FaceInfoEt of type 3 carrying that image's faceId on the default EventBus,
 * then closes. The adapter reads that static list on every bind and count, so the grid shows
 * whatever the list holds at that moment.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceImage;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.bus.FaceInfoEt;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FaceImgSelectActivity extends BaseActivity {
    /**
     * No extras are passed; the data comes from the static list.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FaceImgSelectActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ImgSelectAdapter adapter = new ImgSelectAdapter();
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_img_select;
    }


    @Override
    protected void getIntentExtras(Intent intent) {
    }

    class ImgSelectAdapter extends RecyclerView.Adapter<ImgSelectAdapter.VH> implements View.OnClickListener {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_img, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            FaceImage faceImage = FaceAddUpdateActivity.faceBaseImgs.get(position);
            File file = new File(faceImage.faceImagePath);
            // The file's last-modified time becomes the Glide signature, so a file that changes at
            // the same path is loaded again rather than served from cache.
            String timestamp = "";
            if (file.exists()) {
                timestamp = "" + file.lastModified();
            }
            // The cell's current drawable is the placeholder, so a recycled cell keeps its old
            // image until the new one loads.
            Glide.with(UlifeplusApp.app).load(faceImage.faceImagePath).placeholder(holder.iv.getDrawable())
                    .signature(new StringSignature(timestamp)).crossFade(300)
                    .error(R.drawable.pic_living_room).into(holder.iv);
            // The position is stored as a tag so the one shared click listener knows which image
            // was tapped.
            holder.iv.setTag(R.id.image_view_tag, position);
            holder.iv.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return FaceAddUpdateActivity.faceBaseImgs == null ? 0 : FaceAddUpdateActivity.faceBaseImgs.size();
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.image_view_tag);
            FaceImage image = FaceAddUpdateActivity.faceBaseImgs.get(position);
            FaceInfoEt faceInfoEt = new FaceInfoEt();
            faceInfoEt.type = 3;
            // Only faceTopId is filled in; the rest of the new FaceInfo keeps its defaults.
            faceInfoEt.faceInfo = new FaceInfo();
            faceInfoEt.faceInfo.faceTopId = image.faceId;
            EventBus.getDefault().post(faceInfoEt);
            // The event goes to the subscribers registered when it is posted; this screen then
            // closes.
            finish();

        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

}
