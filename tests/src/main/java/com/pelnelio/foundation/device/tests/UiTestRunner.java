package com.pelnelio.foundation.device.tests;

import com.pelnelio.stubs.device.ProductApplication;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/** Starts the workbench as the product does and runs the UI tests on its UI thread once it is up. */
public class UiTestRunner implements IApplication {
    private int result = 1;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        ProductApplication.run(new ProductApplication.Advisor() {
            @Override
            public void postStartup() {
                Display.getCurrent().timerExec(300, () -> {
                    try {
                        result = TestRunner.runTests("ui");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PlatformUI.getWorkbench().close();
                });
            }
        });
        return result;
    }

    @Override
    public void stop() {
    }
}
