package com.android.sqwsxms.service;

import com.android.sqwsxms.StubServerTest;

import org.junit.After;
import org.robolectric.android.controller.ServiceController;

/** Base of the band tests: the band service a test starts is stopped, and the test devices forgotten, after each test. */
public abstract class BandSteps extends StubServerTest {

    protected ServiceController<ReceiveBluetoothNotifyService> service;

    @After
    public void stopBand() {
        if (service != null) {
            service.destroy();
        }
        TestDevice.forgetAll();
    }
}
