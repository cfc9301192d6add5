package com.landeza.integrate.sdk;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZhangyuChannelTest {

    @Test
    public void initThroughTheVendorChannelGivesTheGameInitSuccess() throws Exception {
        VendorGame.start();
        assertNotNull(StandInServer.start().lastRequest("user/submitInit"));
    }
}
