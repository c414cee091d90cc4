/*
 * Nests the selected coordinates in Position, whose package-private fields only code in this
 * package can set.
 */
package com.obravia.platform.api.devparam;

class PtzPositionPresetSelectedParamElement extends ParamElement {
    public int Privacy;//0：preset，1: privacy
    public Position Active;


    public static class Position{
        int x;
        int y;
    }
}
