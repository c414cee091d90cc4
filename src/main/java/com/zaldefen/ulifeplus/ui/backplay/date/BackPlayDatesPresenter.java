/*
 * Asks the device module for the days that hold recordings and turns its reply into view calls.
 * getDateList shows a loading state and sends the request. The reply arrives through onDevEvent,
 * which dismisses loading and hands getFileForMonth results to dealGetFileForMonthResp. A success
 * reply is sorted newest first, stripped of days without files and passed to the view. The other
 * codes become a toast or the no-card notice.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.View> implements BackPlayDatesContract.Presenter {
    /**
     * Response codes of the getFileForMonth reply; codes outside these four are turned into a
     * message by ErrorCodeUtil.
     */
    private static final int GET_FILE_LIST_SUCCESS_RESP_CODE = 0;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    @Override
    public void onDevEvent(String s, DevResult devResult) {
        // Only getFileForMonth replies are handled; other commands are ignored and leave the
        // loading state unchanged.
        switch (devResult.getDevCmd()){
            case getFileForMonth:
                dismissLoading();
                dealGetFileForMonthResp(devResult);
                break;
            default:
                break;
        }
    }

    private void dealGetFileForMonthResp(DevResult devResult) {
        if (devResult == null)
            return;
        switch (devResult.getResponseCode()) {
            case GET_FILE_LIST_FAILED_RESP_CODE:
                // A failure shows the reply's own text.
                showToast(devResult.toString());
                break;
            case GET_FILE_LIST_SUCCESS_RESP_CODE:
                GetFileForMonthResult fileForMonthResult=(GetFileForMonthResult)devResult;
                if (fileForMonthResult == null)
                    return;
                List<FileForMonth.ForMonth> mothFile = fileForMonthResult.fileForMoth.mothFile;
                // 按时间降序排列
                Collections.sort(mothFile, new ComparatorDate());
                // Days whose fileNum is below one are removed after sorting; removal keeps the
                // order of the rest, so the view still gets them newest first.
                Iterator<FileForMonth.ForMonth> iterator = mothFile.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().fileNum < 1) {
                        iterator.remove();
                    }
                }

                mView.updateDateList(mothFile);

                break;
            case FILE_LIST_IS_EMPTY_RESP_CODE:
                showToast(mActivity.getString(R.string.no_data));
                break;
            case HAS_NO_TF_CARD_RESP_CODE:
                mView.noTFCard();
                break;
            default:
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
                break;
        }
    }

    @Override
    public void getDateList() {
        showLoading();
        if (mDevModule != null) {
            // The reply comes back through onDevEvent, not as a return value.
            mDevModule.getFileForMonth(0, 0, "");
        } else {
            // Without a device module the request cannot be sent, so the screen closes after the
            // toast.
            showToast("no this device");
            mActivity.finish();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    /**
     * Orders days newest first: each monthTime is parsed as yyyyMMdd, and when o1's day is after
     * o2's, -1 places o1 ahead; otherwise 1 places it behind.
     */
    class ComparatorDate implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            FileForMonth.ForMonth forMonth1 = (FileForMonth.ForMonth) o1;
            FileForMonth.ForMonth forMonth2 = (FileForMonth.ForMonth) o2;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date1 = DateUtils.strToDate(forMonth1.monthTime, simpleDateFormat);
            Date date2 = DateUtils.strToDate(forMonth2.monthTime, simpleDateFormat);
            return date1.after(date2) ? -1 : 1;
        }
    }
}
