/*
 * Reports how a flow ended: result JSON, or an error message id.
 */
package com.zy.sdk.api.callback;

public interface IDispatcherCallback {

    /** 流程成功结束时调用 */
    void onFinished(int type, String resultJson);

    /** 流程中出现错误时调用 */
    void onFault(int type, int errorMsgId);
}
