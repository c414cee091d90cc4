/*
 * Declares registering a typed callback and removing callbacks without an argument.
 */
package com.zaldefen.ulifeplus.data;

/**添加和删除回调接口**/

public interface IModule<T> {
    void addCallback(T callback);
    void removeCallback();
}
