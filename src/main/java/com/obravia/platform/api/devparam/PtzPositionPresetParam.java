/*
 * Converts between a list of PtzPresetPosition objects and the nested Preset and Position element
 * shape for CMDType cap7-1, copying index, x, y, text and picture each way.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.domain.PtzPresetPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * PTZ预置点信息列表
 */
public class PtzPositionPresetParam extends DevParam<PtzPositionPresetParamElement> {

    public List<PtzPresetPosition> ptzPositionPresetList;
    public PtzPositionPresetParam(List<PtzPresetPosition> ptzPositionPresetList) {
        super("cap7-1");
        this.ptzPositionPresetList = ptzPositionPresetList;
    }

    PtzPositionPresetParam() {
        super("cap7-1");
    }

    @Override
    PtzPositionPresetParamElement getParamElement() {
        PtzPositionPresetParamElement t=new PtzPositionPresetParamElement();
        List<PtzPositionPresetParamElement.Preset> list=new ArrayList<>();
        // A null list gives an element with an empty Preset list, never a null one. Example: one
        // position with index 2 at x 10, y 20 becomes one Preset with index 2 and position x 10, y
        // 20, plus its text and picture.
        for(int i =0; ptzPositionPresetList!=null&&i< ptzPositionPresetList.size(); i++){
            PtzPresetPosition ptzPresetPosition=ptzPositionPresetList.get(i);
            PtzPositionPresetParamElement.Preset preset=new PtzPositionPresetParamElement.Preset();
            preset.index =ptzPresetPosition.index;
            PtzPositionPresetParamElement.Position position=new PtzPositionPresetParamElement.Position();
            position.x= ptzPresetPosition.x;
            position.y= ptzPresetPosition.y;
            preset.position =position;
            preset.text=ptzPresetPosition.text;
            preset.picture=ptzPresetPosition.picture;
            list.add(preset);
        }
        t.Preset = list;
        return t;
    }

    @Override
    void fillParamElement(PtzPositionPresetParamElement t) {
        // A null element keeps the existing list; otherwise the list is replaced, not merged.
        if(t!=null){
            ptzPositionPresetList=new ArrayList<>();
            // A missing Preset array yields an empty list.
            for(int i=0; t.Preset !=null&&i< t.Preset.size(); i++){
                PtzPositionPresetParamElement.Preset preset= t.Preset.get(i);
                PtzPresetPosition ptzPresetPosition=new PtzPresetPosition();
                ptzPresetPosition.index=preset.index;
                // Without a position, x and y keep whatever a new PtzPresetPosition starts with.
                if(preset.position !=null){
                    ptzPresetPosition.x=preset.position.x;
                    ptzPresetPosition.y=preset.position.y;
                }
                ptzPresetPosition.text=preset.text;
                ptzPresetPosition.picture=preset.picture;

                ptzPositionPresetList.add(ptzPresetPosition);
            }
        }
    }
}
