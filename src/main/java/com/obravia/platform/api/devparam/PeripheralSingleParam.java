/*
 * Binds three public fields to a DevParam whose constructor receives the string "cap87-1", and
 * converts between those fields and an inner element object in both directions. getParamElement
 * copies the fields into a new element, and fillParamElement copies an element's values back into
 * the fields. A null element leaves the current values untouched.
 */
package com.obravia.platform.api.devparam;

public class PeripheralSingleParam extends DevParam<PeripheralSingleParam.PeripheralSingleElement> {

    public String subDevId;
    public int online;
    public int batteryLevel;

    /**
     * A non-static inner class, so each instance needs an enclosing PeripheralSingleParam.
     * getParamElement supplies this outer instance through its implicit this.
     */
    public class PeripheralSingleElement extends ParamElement {
        public String SubDevId;
        public int online;
        public int battery_level;
    }

    public PeripheralSingleParam(){
        super("cap87-1");
    }

    @Override
    PeripheralSingleElement getParamElement() {
        PeripheralSingleElement param = new PeripheralSingleElement();
        param.SubDevId = subDevId;
        param.online = online;
        param.battery_level = batteryLevel;
        return param;
    }

    @Override
    void fillParamElement(PeripheralSingleElement peripheralElement) {
        if (peripheralElement != null) {
            subDevId = peripheralElement.SubDevId;
            online = peripheralElement.online;
            batteryLevel = peripheralElement.battery_level;
        }
    }
}
