/*
 * Carries a peripheral's reminder methods for one event type. SubDevId, eventTypeId and
 * reminderMethod map to and from the nested element's SubDevId, event_type and reminder_method,
 * and the command tag comes from the caller.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * 外设的提醒方式 ("cap87-1-" + 子设备ID)：每个事件类型一条 MethodBean
 */
public class ReminderMethodParam extends DevParam<ReminderMethodParam.ReminderMethodParamElement> {
    public String SubDevId;
    public int eventTypeId;
    public List<PeripheralElement.MethodBean> reminderMethod;

    /**
     * There is no fixed tag here; the fields stay null or 0 until they are set or filled.
     */
    public ReminderMethodParam(String cmdType) {
        super(cmdType);
    }

    public static class ReminderMethodParamElement extends ParamElement {
        public String SubDevId;
        public int event_type;
        public List<PeripheralElement.MethodBean> reminder_method;
    }

    @Override
    ReminderMethodParamElement getParamElement() {
        ReminderMethodParamElement element = new ReminderMethodParamElement();
        element.SubDevId = SubDevId;
        element.event_type = eventTypeId;
        // The list is shared by reference with the element, not copied.
        element.reminder_method = reminderMethod;
        return element;
    }

    @Override
    void fillParamElement(ReminderMethodParamElement element) {
        if (element != null) {
            SubDevId = element.SubDevId;
            eventTypeId = element.event_type;
            reminderMethod = element.reminder_method;
        }
    }
}
