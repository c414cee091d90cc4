/*
 * Parses the AI store function-tag reply into one flat list: a free section header, then the free
 * tags, then a paid section header, then the paid tags. response requires a 200 result and code
 * "0", turns the two JSON arrays into bean lists with the inherited gson, and passes them to
 * mergeList, which rebuilds aiTagBeanList. Header rows set only isHead and a tag name, so readers
 * tell them apart from tag rows by isHead. The list stays null until a successful reply that
 * carries a data object arrives.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiStoreFunctionTagResult extends PlatResult {
    private String TAG = getClass().getSimpleName();

    /**
     * Null until the first successful parse. Later parses clear and refill this same list object,
     * so a caller holding it sees the new contents.
     */
    public List<AiTagBean> aiTagBeanList;


    public AiStoreFunctionTagResult(int reqId, String asId) {
        super(PlatCmd.aiStoreFunctionTags, 0, reqId, asId);
    }


    @Override protected void response(String asId) {
        super.response(asId);
        Log.e("FunctionTagResult", "response: " + asId);

        if (responseCode != 200) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(asId);
            // optString gives "" for a missing code, so equals cannot throw here. Any code other
            // than "0" leaves responseCode at 200 and the list unchanged.
            if (jsonObject.optString("code").equals("0")) {
                responseCode = 0;
                JSONObject data = jsonObject.optJSONObject("data");
                // Without a data object, mergeList is skipped and aiTagBeanList keeps its previous
                // value.
                if (data != null) {
                    JSONArray freeAiFunctionTags = data.optJSONArray("freeAiFunctionTags");
                    JSONArray payAiFunctionTags = data.optJSONArray("payAiFunctionTags");
                    // Missing arrays become empty ones, so gson yields empty lists and both
                    // headers are still emitted; e.g. free tags [a,b] with no paid array give
                    // [free header, a, b, paid header].
                    if (freeAiFunctionTags == null) freeAiFunctionTags = new JSONArray();
                    if (payAiFunctionTags == null) payAiFunctionTags = new JSONArray();

                    // The TypeToken captures the generic List type, so gson builds
                    // FreeAiFunctionTagsBean elements rather than plain maps.
                    List<FreeAiFunctionTagsBean> freeList = gson.fromJson(freeAiFunctionTags.toString(),
                        new TypeToken<List<FreeAiFunctionTagsBean>>() {
                        }.getType());

                    List<PayAiFunctionTagsBean> payList = gson.fromJson(payAiFunctionTags.toString(),
                        new TypeToken<List<PayAiFunctionTagsBean>>() {
                        }.getType());
                    mergeList(freeList, payList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Returns the shared list itself, not a copy; the value is null before any successful parse.
     */
    public List<AiTagBean> getAiTagBeanList() {
        return aiTagBeanList;
    }

    /**
     * Rebuilds the list in order: free header, free tags, paid header, paid tags. Both headers are
     * added even when their section is empty. Each tag's fields are copied one by one, and isFree
     * records which input list the tag came from.
     */
    private void mergeList(List<FreeAiFunctionTagsBean> free, List<PayAiFunctionTagsBean> pay) {
        if (aiTagBeanList == null) {
            aiTagBeanList = new ArrayList<>();
        }

        // Clearing rather than replacing keeps the same list object, so references taken earlier
        // see the rebuilt rows.
        aiTagBeanList.clear();

        AiTagBean freeHead = new AiTagBean();
        freeHead.isHead = true;
        // Header rows keep the default id 0 and tagType 0, with null type, image and remark.
        freeHead.tagName = "免费使用";
        aiTagBeanList.add(freeHead);

        for (FreeAiFunctionTagsBean tagsBean : free) {
            Log.e(TAG, "mergeList: " + tagsBean.toString());
            AiTagBean aiTagBean = new AiTagBean();
            aiTagBean.isFree = true;
            aiTagBean.id = tagsBean.getId();
            aiTagBean.type = tagsBean.getType();
            aiTagBean.tagName = tagsBean.getTagName();
            aiTagBean.image = tagsBean.getImage();
            aiTagBean.remark = tagsBean.getRemark();
            aiTagBean.tagType = tagsBean.getTagType();

            aiTagBeanList.add(aiTagBean);
        }

        AiTagBean payHead = new AiTagBean();
        payHead.isHead = true;
        payHead.tagName = "收费使用";
        aiTagBeanList.add(payHead);
        for (PayAiFunctionTagsBean bean : pay) {
            Log.e(TAG, "mergeList: bean " + bean.toString());
            AiTagBean aiTagBean = new AiTagBean();
            aiTagBean.isFree = false;
            aiTagBean.id = bean.getId();
            aiTagBean.type = bean.getType();
            aiTagBean.tagName = bean.getTagName();
            aiTagBean.image = bean.getImage();
            aiTagBean.remark = bean.getRemark();
            aiTagBean.tagType = bean.getTagType();

            aiTagBeanList.add(aiTagBean);
        }

    }

    /**
     * One row of the merged list: either a section header (isHead true, with only tagName set) or
     * a tag copied from a free or paid bean. mergeList writes the private fields directly from the
     * outer class, and readers use the getters.
     */
    public class AiTagBean {
        private boolean isFree;
        private int id;
        private String type;
        private String tagName;
        private String image;
        private String remark;
        private boolean isHead;

        private int tagType;


        public boolean isFree() {
            return isFree;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTagName() {
            return tagName;
        }

        public String getImage() {
            return image;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isHead() {
            return isHead;
        }

        public int getTagType() {
            return tagType;
        }
    }

    /**
     * Gson target for one entry of freeAiFunctionTags; gson fills the fields by matching their
     * names to the JSON keys.
     */
    public class FreeAiFunctionTagsBean {

        private int id;
        private String type;
        private String tagName;
        private String image;
        private String remark;
        private int tagType;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

    }


    /**
     * Gson target for payAiFunctionTags entries. It has the same fields as the free bean but is a
     * separate type, so the two lists keep distinct element types.
     */
    public class PayAiFunctionTagsBean {

        private int id;
        private String type;
        private String tagName;
        private String image;
        private String remark;
        private int tagType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }
    }
}
