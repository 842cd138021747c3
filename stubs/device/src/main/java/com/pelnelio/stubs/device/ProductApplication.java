// Stand-in for the maker's product, which can't be had: an application that starts the workbench
// with one perspective showing the Devices view.
package com.pelnelio.stubs.device;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ProductApplication implements IApplication {
    public static final String PERSPECTIVE_ID = "com.pelnelio.stubs.device.perspective";
    public static final String DEVICE_VIEW_ID = "com.pelnelio.foundation.device.ui.view.DeviceView";

    /** The perspective: the Devices view alone. */
    public static class Perspective implements IPerspectiveFactory {
        @Override
        public void createInitialLayout(IPageLayout layout) {
            layout.setEditorAreaVisible(false);
            layout.addView(DEVICE_VIEW_ID, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
        }
    }

    /** Opens the window on the perspective; subclasses may act once the workbench is up. */
    public static class Advisor extends WorkbenchAdvisor {
        @Override
        public String getInitialWindowPerspectiveId() {
            return PERSPECTIVE_ID;
        }

        @Override
        public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
            return new WorkbenchWindowAdvisor(configurer) {
                @Override
                public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer c) {
                    return new ActionBarAdvisor(c);
                }

                @Override
                public void preWindowOpen() {
                    getWindowConfigurer().setTitle("Device Manager");
                    getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(900, 700));
                }
            };
        }
    }

    @Override
    public Object start(IApplicationContext context) throws Exception {
        return run(new Advisor());
    }

    /** Runs the workbench with the advisor until it closes. */
    public static Object run(WorkbenchAdvisor advisor) {
        Display display = PlatformUI.createDisplay();
        try {
            int code = PlatformUI.createAndRunWorkbench(display, advisor);
            return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            Display display = PlatformUI.getWorkbench().getDisplay();
            display.syncExec(() -> PlatformUI.getWorkbench().close());
        }
    }
}
