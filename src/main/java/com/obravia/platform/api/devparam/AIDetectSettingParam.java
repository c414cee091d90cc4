/*
 * Carries the AI detection setting, which is one mode number plus optional switch and sensitivity
 * pairs for pet, car, face and cross detection. getParamElement copies the public fields into an
 * AIDetectSettingParamElement for sending. fillParamElement copies a received element back. Each
 * direction converts the nested Detect to or from DetectInfo, field for field.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.domain.DetectInfo;

public class AIDetectSettingParam extends DevParam<AIDetectSettingParamElement> {
    public int aiMode;
    public DetectInfo petDetect;
    public DetectInfo carDetect;
    public DetectInfo faceDetect;
    public DetectInfo crossDetect;

    /**
     * Any of the four DetectInfo arguments may be null, and that category is then left out of the
     * element built by getParamElement.
     */
    public AIDetectSettingParam(int aiMode, DetectInfo petDetect, DetectInfo carDetect, DetectInfo faceDetect, DetectInfo crossDetect) {
        super(DevParamCmdType.AIDetectSetting);
        this.aiMode = aiMode;
        this.petDetect = petDetect;
        this.carDetect = carDetect;
        this.faceDetect = faceDetect;
        this.crossDetect = crossDetect;
    }

    /**
     * Package-private no-argument form that leaves aiMode at 0 and every DetectInfo null until
     * fillParamElement sets them.
     */
    AIDetectSettingParam() {
        super(DevParamCmdType.AIDetectSetting);
    }

    /**
     * Builds a fresh element on each call, mapping unSwitch and unSensitivity to un_switch and
     * un_sensitivity. A null DetectInfo leaves the matching Detect field null rather than filling
     * it with zeros.
     */
    @Override
    AIDetectSettingParamElement getParamElement() {
        AIDetectSettingParamElement element = new AIDetectSettingParamElement();
        element.AiMode = aiMode;
        if(petDetect != null){
            AIDetectSettingParamElement.Detect petDetectS = new AIDetectSettingParamElement.Detect();
            petDetectS.un_switch = petDetect.unSwitch;
            petDetectS.un_sensitivity = petDetect.unSensitivity;
            element.Pet_detect = petDetectS;
        }

        if(carDetect != null){
            AIDetectSettingParamElement.Detect carDetectS = new AIDetectSettingParamElement.Detect();
            carDetectS.un_switch = carDetect.unSwitch;
            carDetectS.un_sensitivity = carDetect.unSensitivity;
            element.Car_detect = carDetectS;
        }

        if(faceDetect != null){
            AIDetectSettingParamElement.Detect faceDetectS = new AIDetectSettingParamElement.Detect();
            faceDetectS.un_switch = faceDetect.unSwitch;
            faceDetectS.un_sensitivity = faceDetect.unSensitivity;
            element.Face_detect = faceDetectS;
        }

        if(crossDetect != null){
            AIDetectSettingParamElement.Detect crossDetectS = new AIDetectSettingParamElement.Detect();
            crossDetectS.un_switch = crossDetect.unSwitch;
            crossDetectS.un_sensitivity = crossDetect.unSensitivity;
            element.Cross_detect = crossDetectS;
        }

        return element;
    }

    /**
     * Only categories present in the element get a new DetectInfo. A category missing from the
     * element keeps whatever value this object already held, so a reused instance can mix old and
     * new values. A null element changes nothing.
     */
    @Override
    void fillParamElement(AIDetectSettingParamElement element) {
        if (element != null) {
            aiMode = element.AiMode;
            if(element.Cross_detect != null){
                crossDetect = new DetectInfo();
                crossDetect.unSwitch = element.Cross_detect.un_switch;
                crossDetect.unSensitivity = element.Cross_detect.un_sensitivity;
            }

            if(element.Car_detect != null){
                carDetect = new DetectInfo();
                carDetect.unSwitch = element.Car_detect.un_switch;
                carDetect.unSensitivity = element.Car_detect.un_sensitivity;
            }

            if(element.Face_detect != null){
                faceDetect = new DetectInfo();
                faceDetect.unSwitch = element.Face_detect.un_switch;
                faceDetect.unSensitivity = element.Face_detect.un_sensitivity;
            }

            if(element.Pet_detect != null){
                petDetect = new DetectInfo();
                petDetect.unSwitch = element.Pet_detect.un_switch;
                petDetect.unSensitivity = element.Pet_detect.un_sensitivity;
            }
        }
    }
}
