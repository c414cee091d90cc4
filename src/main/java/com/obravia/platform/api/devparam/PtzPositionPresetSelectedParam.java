/*
 * Carries a pan-tilt preset selection under the key "cap7". getParamElement packs the privacy flag
 * into the element and puts the x and y coordinates in a nested Position. fillParamElement copies
 * the same values back out.
 */
package com.obravia.platform.api.devparam;

public class PtzPositionPresetSelectedParam extends DevParam<PtzPositionPresetSelectedParamElement>{
    public int privacy;//0：preset，1: privacy
    public int x;
    public int y;

    public PtzPositionPresetSelectedParam(int privacy,int x,int y){
        super("cap7");
        this.privacy = privacy;
        this.x = x;
        this.y = y;
    }
    PtzPositionPresetSelectedParam(){
        super("cap7");
    }

    @Override
    PtzPositionPresetSelectedParamElement getParamElement() {
        PtzPositionPresetSelectedParamElement element = new PtzPositionPresetSelectedParamElement();
        element.Privacy  = privacy;
        PtzPositionPresetSelectedParamElement.Position position = new PtzPositionPresetSelectedParamElement.Position();
        position.x = x;
        position.y = y;
        element.Active = position;
        return element;
    }

    @Override
    void fillParamElement(PtzPositionPresetSelectedParamElement t) {
        if (t!=null){
            privacy = t.Privacy;
            // When the element has no Active position, x and y keep their previous values, while
            // privacy is still updated from the element.
            if (t.Active!=null){
                x = t.Active.x;
                y = t.Active.y;
            }
        }
    }
}
