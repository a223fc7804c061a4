package com.telvalix.xiazmswipdel.App;

/**
 * One callback serves both outcomes, so check success before using msg.
 */
public interface OnBasicListener {

    /**
     * 返回结果
     * @param success 是否成功
     * @param msg 失败的提示信息或者成功的提示信息
     */
    void result(boolean success, String msg);

}
