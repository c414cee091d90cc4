/*
 * Wire form of the current temperature reading, held as a double.
 */
package com.obravia.platform.api.devparam;

class CurTempParamElement extends ParamElement {
    public double temperature;
}
