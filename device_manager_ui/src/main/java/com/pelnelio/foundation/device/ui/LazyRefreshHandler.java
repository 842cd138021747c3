/*
 * Batches viewer refresh requests: refresh only signals a scheduler, and the scheduled task
 * refreshes the viewer on the UI thread, calling cancel on the scheduler just before. The
 * scheduler starts in the constructor and is disposed along with the viewer's control.
 */
package com.pelnelio.foundation.device.ui;

import com.pelnelio.ide.internal.api.core.PooledRunnableScheduler;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Display;

public class LazyRefreshHandler implements IDeviceContentRefreshHandler {

  /**
   * A scheduler that will call the runnable at regular intervals if refresh is requested.
   */
  private PooledRunnableScheduler scheduler;

  /**
   * Constructor.
   *
   * @param viewer the viewer to force updates on if needed
   */
  public LazyRefreshHandler(final StructuredViewer viewer) {
    scheduler = new PooledRunnableScheduler("Device Viewer Update", 100, new Runnable() {
      @Override
      public void run() {
        // syncExec holds the scheduler thread until the UI thread has run the check and refresh,
        // since SWT widgets may only be touched there.
        Display.getDefault().syncExec(new Runnable() {
          @Override
          public void run() {
            if (viewer != null && !viewer.getControl().isDisposed()) {
              // While a cell editor is active, the refresh is skipped and cancel is not called, so
              // editing is not disturbed.
              if (viewer instanceof ColumnViewer && ((ColumnViewer) viewer).isCellEditorActive()) {
                return;
              }
              scheduler.cancel();
              viewer.refresh();
            }
          }
        });
      }
    });
    scheduler.start(0);

    // Attach a dispose listener.
    viewer.getControl().addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        // Stops the scheduler once the control is gone, so it no longer runs for a dead viewer.
        scheduler.dispose();
      }
    });
  }

  @Override
  public void refresh(Viewer viewer) {
    // Only records the event; the actual refresh happens later in the scheduled task.
    scheduler.eventOccurred();
  }
}
