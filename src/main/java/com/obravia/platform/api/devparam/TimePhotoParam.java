/*
 * Binds the key "cap12" to TimePhotoParamElement; both constructors pass only that key to
 * DevParam.
 */
package com.obravia.platform.api.devparam;

public class TimePhotoParam extends DevParam<TimePhotoParamElement> {


    public TimePhotoParam(int value){
        super("cap12");
    }

    TimePhotoParam(){
        super("cap12");
    }


    @Override
    TimePhotoParamElement getParamElement() {
        return new TimePhotoParamElement();
    }

    @Override
    void fillParamElement(TimePhotoParamElement t) {

    }
}
