package com.zaldefen.ulifeplus.ui.cloud.pay;

/*
 * 启用云服务
 */
public class EnableCloudActivityCM extends EnableCloudActivity{

}
