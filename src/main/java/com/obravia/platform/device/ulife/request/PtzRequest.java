/*
 * Builds a PTZ control request that carries a control value. Only the second constructor adds a
 * virtual position.
 */
package com.obravia.platform.device.ulife.request;

public class PtzRequest extends UlifeDevRequest {
    /**
     * This constructor leaves virtual_pos null, so only the control value is set.
     */
    public PtzRequest(String devId, int control) {
        super(devId, 0x1001);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.control = control;
    }

    public PtzRequest(String devId, int control, int mX, int mY) {
        super(devId, 0x1001);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.control = control;
        deviceParam.virtual_pos = new virtual_pos(mX,mY);
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int control;
        virtual_pos virtual_pos;
    }

   /**
    * This is an inner class, so each instance needs an enclosing PtzRequest. The second
    * constructor supplies that instance implicitly.
    */
   public class virtual_pos{
        int x,y;
       public virtual_pos(int mX, int mY) {
            x = mX;
            y = mY;
       }
    }
}
