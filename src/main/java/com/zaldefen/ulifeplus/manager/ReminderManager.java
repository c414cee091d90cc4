/*
 * Holds one shared, eagerly created list of reminder methods so several screens read and write the
 * same data.
 */
package com.zaldefen.ulifeplus.manager;

import com.obravia.platform.api.devparam.PeripheralElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 外设提醒方式列表，在提醒方式界面和它的两个子界面之间共用。
 */
public class ReminderManager {

    private static final ReminderManager INSTANCE = new ReminderManager();
    private final List<PeripheralElement.MethodBean> mMethodBeans = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    /** 用设备返回的列表替换 */
    public void saveMethod(List<PeripheralElement.MethodBean> beans) {
        // A null list leaves it empty rather than keeping the old entries.
        mMethodBeans.clear();
        if (beans != null) {
            mMethodBeans.addAll(beans);
        }
    }

    public List<PeripheralElement.MethodBean> getMethodBeans() {
        // Returns the live list itself, so changes made through it are seen by every screen using
        // the manager.
        return mMethodBeans;
    }

    /** 某事件类型的提醒方式，没有时返回 null */
    public PeripheralElement.MethodBean getMethodBean(int eventType) {
        // If several entries share an event type, the first one in list order wins.
        for (PeripheralElement.MethodBean bean : mMethodBeans) {
            if (bean.getEvent_type() == eventType) {
                return bean;
            }
        }
        return null;
    }

    public void clearList() {
        mMethodBeans.clear();
    }
}
