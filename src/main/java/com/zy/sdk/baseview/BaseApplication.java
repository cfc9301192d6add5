package com.zy.sdk.baseview;

import com.landeza.integrate.ZApplication;

/**
 * The game's Application base: the integration layer's ZApplication sets up logging, the crash
 * handler and the application proxy.
 */
public class BaseApplication extends ZApplication {
}
