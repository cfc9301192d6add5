/*
 * Logs the outcome of a log upload request, a fault as an error and any reply body as a warning,
 * without parsing or retrying.
 */
package com.landeza.integrate.helper;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;

final class UploadLogCallback implements HttpConnectionUtil.HttpConnectionCallback {

    @Override
    public final void onFault() {
        LogUtil.e(UploadServer.TAG + "onFault...");
    }

    @Override
    public final void onComplete(final String response, final Object extra) {
        LogUtil.w(UploadServer.TAG + response);
    }
}
