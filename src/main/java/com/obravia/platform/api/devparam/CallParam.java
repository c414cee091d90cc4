/*
 * Holds a list of call entries, each a key plus a list of user info strings, and hands that list
 * to and from its nested element.
 */
package com.obravia.platform.api.devparam;

import java.util.ArrayList;
import java.util.List;

public class CallParam extends DevParam<CallParam.CallParamElement> {
    public List<CallBean> call_info = new ArrayList<>();

    public CallParam() {
        super(DevParamCmdType.CallParam);
    }

    /**
     * The element gets the same list object rather than a copy, so later changes to call_info also
     * show in the element.
     */
    @Override
    CallParamElement getParamElement() {
        CallParamElement element = new CallParamElement();
        element.call_info = call_info;
        return element;
    }

    /**
     * Adopts the element's list by reference. A null element keeps the current list, but a null
     * call_info inside the element replaces it with null.
     */
    @Override
    void fillParamElement(CallParamElement element) {
        if (element != null) {
            call_info = element.call_info;
        }
    }

    public static class CallBean {
        private int key;
        private List<String> user_info;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public List<String> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<String> user_info) {
            this.user_info = user_info;
        }
    }

    public class CallParamElement extends ParamElement {
        List<CallBean> call_info = new ArrayList<>();
    }
}
