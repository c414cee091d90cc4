package com.zaldefen.ulifeplus.ui.aistore.observe;

/**
 * 主题一对多的观察者接口
 */
public interface AiPackageObserver {

    /**
     * 注册
     */
    void onAttach(AiPackageSubscriber subscriber);

    /**
     * 取消注册
     */
    void unAttach();
}
