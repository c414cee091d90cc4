package com.zaldefen.ulifeplus.ui.base;

/**
 * MVP中的业务逻辑中的V的接口
 *
 */

public interface IView {

}
