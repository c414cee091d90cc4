/*
 * Callback through which a subject pushes price, device count and discount details.
 */
package com.zaldefen.ulifeplus.ui.aistore.observe;

/**
 * 观察者接口，订阅了主题的对象
 */
public interface AiPackageSubscriber {
    void updatePrice(int type, String vipTitle, int deviceNum, float price, boolean isSupportDiscounted, String saveUrl);
}
