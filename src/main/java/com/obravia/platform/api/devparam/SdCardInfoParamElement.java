/*
 * Mirrors SdCardInfoParam's status and three sizes, using long for the sizes.
 */
package com.obravia.platform.api.devparam;

class SdCardInfoParamElement extends ParamElement {
    public int a_sd_status;
    public long a_total_size;
    public long a_used_size;
    public long a_free_size;


}
