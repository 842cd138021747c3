/*
 * Tests for the device widgets other plug-ins build with. Each test first writes three devices to
 * the devices file: w1 and w3 are serial ports labelled "B serial" and "A serial", and w2 is "A
 * adapter" with no type. It then waits until the manager holds exactly those three, and builds
 * widgets in a fresh shell that is disposed afterwards. The tests cover DeviceComposite in every
 * configuration type, two small subclasses acting as a plug-in's own selection and checkbox
 * widgets, filtering, sorting and labelling by a viewer configuration, and a clipboard round trip.
 * A recording listener turns callbacks into strings, so the tests can assert which events arrived
 * and how many.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.properties.types.CoreDeviceTypes;
import com.pelnelio.foundation.device.ui.DeviceViewerComparator;
import com.pelnelio.foundation.device.ui.DeviceViewerConfiguration;
import com.pelnelio.foundation.device.ui.view.DeviceTransfer;
import com.pelnelio.foundation.device.widget.BaseDeviceCheckboxComposite;
import com.pelnelio.foundation.device.widget.BaseDeviceSelectionComposite;
import com.pelnelio.foundation.device.widget.DeviceComposite;
import com.pelnelio.foundation.device.widget.DeviceCompositeConfiguration;
import com.pelnelio.foundation.device.widget.IDeviceSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The widgets other plug-ins build with, used the way a calling plug-in would. */
class WidgetsTest {
    private Shell shell;
    private IDevice serial;
    private IDevice adapter;

    @BeforeEach
    void devices() throws Exception {
        // Each line is an address followed by tab-separated properties written as key=class:value.
        Ui.writeDevices("w1\tCoreDeviceTokens.LABEL=java.lang.String:B serial\tCoreDeviceTokens.TYPE="
                        + CoreDeviceTypes.class.getName() + ":SERIAL_PORT",
                "w2\tCoreDeviceTokens.LABEL=java.lang.String:A adapter",
                "w3\tCoreDeviceTokens.LABEL=java.lang.String:A serial\tCoreDeviceTokens.TYPE="
                        + CoreDeviceTypes.class.getName() + ":SERIAL_PORT");
        // The file is picked up asynchronously, so the test waits for all three addresses before
        // using them.
        Ui.waitUntil("devices found", () -> Ui.device("w1") != null && Ui.device("w2") != null && Ui.device("w3") != null);
        // A second wait is needed because devices written by earlier tests may still be present;
        // the count must drop to exactly 3.
        Ui.waitUntil("old devices gone", () -> DeviceManager.instance().devices().length == 3);
        serial = Ui.device("w1");
        adapter = Ui.device("w2");
        // The shell is never opened; widgets only need a parent.
        shell = new Shell(Display.getCurrent());
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    @Test
    void deviceCompositeSelectsInEveryType() {
        for (DeviceCompositeConfiguration.Type type : DeviceCompositeConfiguration.Type.values()) {
            DeviceCompositeConfiguration config = DeviceCompositeConfiguration.as(type);
            // COMBO is the only single-selection type; every other type is tested with
            // multi-selection.
            boolean multi = type != DeviceCompositeConfiguration.Type.COMBO;
            config = multi ? config.multiSelection() : config.singleSelection();
            DeviceComposite comp = new DeviceComposite(shell, SWT.NONE, config);
            comp.setSelectedDevices(new IDevice[]{serial, adapter});
            // Given two devices, a single-selection composite is expected to keep only the first,
            // serial.
            List<IDevice> expected = multi ? List.of(serial, adapter) : List.of(serial);
            assertEquals(expected, List.of(comp.selectedDevices()), type.name());
            StructuredViewer viewer = comp.getViewer();
            // Checkbox viewers show the selection as checked elements and the others as the viewer
            // selection, so the shown list is read from whichever applies.
            List<?> shown = viewer instanceof ICheckable
                    ? Arrays.asList(viewer instanceof CheckboxTableViewer ? ((CheckboxTableViewer) viewer).getCheckedElements()
                            : ((org.eclipse.jface.viewers.CheckboxTreeViewer) viewer).getCheckedElements())
                    : ((IStructuredSelection) viewer.getSelection()).toList();
            assertTrue(shown.containsAll(expected), type + " shows " + shown);
            // Each composite is disposed so the next type starts with a clean shell.
            comp.dispose();
        }
    }

    /** A plug-in's own selection widget: a table of devices. */
    static class SelectionWidget extends BaseDeviceSelectionComposite {
        SelectionWidget(Composite parent) {
            super(parent, SWT.NONE);
            createUI(SWT.MULTI);
        }

        @Override
        protected DeviceViewerConfiguration createConfiguration() {
            return DeviceViewerConfiguration.asList();
        }

        @Override
        protected StructuredViewer createSelectorViewer(Composite parent, int style) {
            return new TableViewer(parent, style);
        }

        @Override
        protected boolean isMultiSelection() {
            return true;
        }
    }

    /** A plug-in's own checkbox widget. */
    static class CheckboxWidget extends BaseDeviceCheckboxComposite {
        CheckboxWidget(Composite parent) {
            super(parent, SWT.NONE);
            createUI(SWT.NONE);
        }

        @Override
        protected DeviceViewerConfiguration createConfiguration() {
            return DeviceViewerConfiguration.asList();
        }

        @Override
        protected StructuredViewer createSelectorViewer(Composite parent, int style) {
            return CheckboxTableViewer.newCheckList(parent, style);
        }

        @Override
        protected boolean isMultiSelection() {
            return true;
        }

        @Override
        protected Object[] getCheckedElements() {
            return ((CheckboxTableViewer) deviceViewer).getCheckedElements();
        }

        @Override
        protected void setCheckedElements(Object[] elements) {
            ((CheckboxTableViewer) deviceViewer).setCheckedElements(elements);
        }
    }

    /**
     * Records selection changes as "selected N" and double-clicks as "open " plus the label.
     */
    private static IDeviceSelectionListener recorder(List<String> into) {
        return new IDeviceSelectionListener() {
            @Override
            public void selectionChanged(IDevice[] devices) {
                into.add("selected " + devices.length);
            }

            @Override
            public void doubleClicked(IDevice device) {
                into.add("open " + device.label());
            }
        };
    }

    @Test
    void selectionWidgetFollowsTheViewerAndReportsOpen() {
        SelectionWidget widget = new SelectionWidget(shell);
        List<String> events = new ArrayList<>();
        widget.addDeviceSelectionListener(recorder(events));
        widget.selectAll();
        assertEquals(3, widget.selectedDevices().length);
        widget.selectNone();
        assertEquals(0, widget.selectedDevices().length);
        // Selection set directly on the viewer must show up in selectedDevices.
        widget.getViewer().setSelection(new StructuredSelection(adapter));
        assertEquals(List.of(adapter), List.of(widget.selectedDevices()));
        // DefaultSelection is what the control sends on a double-click or Enter. The single
        // expected entry also shows that selectAll, selectNone and the viewer selection above sent
        // no selectionChanged.
        widget.getControl().notifyListeners(SWT.DefaultSelection, new Event());
        assertEquals(List.of("open A adapter"), events);
    }

    @Test
    void checkboxWidgetFollowsChecksAndReportsSelections() {
        CheckboxWidget widget = new CheckboxWidget(shell);
        List<String> events = new ArrayList<>();
        widget.addDeviceSelectionListener(recorder(events));
        widget.setSelectedDevices(new IDevice[]{serial});
        CheckboxTableViewer viewer = (CheckboxTableViewer) widget.getViewer();
        assertEquals(List.of(serial), List.of(viewer.getCheckedElements()));

        TableItem item = (TableItem) viewer.testFindItem(adapter);
        // setChecked does not notify anyone; the Selection event with detail CHECK and the item is
        // what a user's click sends, and it is what updates the widget.
        item.setChecked(true);
        Event check = new Event();
        check.detail = SWT.CHECK;
        check.item = item;
        viewer.getTable().notifyListeners(SWT.Selection, check);
        assertEquals(List.of(serial, adapter), List.of(widget.selectedDevices()));

        widget.selectAll();
        // Only selectAll is reported, with all three devices; neither setSelectedDevices nor the
        // check click produced an event.
        assertEquals(List.of("selected 3"), events);
        assertEquals(3, viewer.getCheckedElements().length);
    }

    @Test
    void viewerConfigurationFiltersByTypeSortsAndLabels() {
        TableViewer viewer = new TableViewer(shell);
        // With the SERIAL_PORT filter and the comparator, "A serial" (w3) comes before "B serial"
        // (w1) even though w1 is written first, and each label gets the "# " prefix.
        DeviceViewerConfiguration.asList().withDeviceTypes(CoreDeviceTypes.SERIAL_PORT)
                .withComparator(new DeviceViewerComparator())
                .withLabelProvider(new LabelProvider() {
                    @Override
                    public String getText(Object element) {
                        return "# " + ((IDevice) element).label();
                    }
                }).configure(viewer);
        viewer.setInput(DeviceManager.instance());
        List<String> texts = Arrays.stream(viewer.getTable().getItems()).map(TableItem::getText).toList();
        assertEquals(List.of("# A serial", "# B serial"), texts);

        TableViewer untyped = new TableViewer(shell);
        // w2 has no TYPE property, yet it is expected as the only match for DEBUG_ADAPTER, while
        // both serial ports are excluded.
        DeviceViewerConfiguration.asList().withDeviceTypes(CoreDeviceTypes.DEBUG_ADAPTER).configure(untyped);
        untyped.setInput(DeviceManager.instance());
        assertEquals(List.of(adapter), Arrays.stream(untyped.getTable().getItems()).map(TableItem::getData).toList());
    }

    @Test
    void deviceTransferCarriesDevicesByTheirIds() {
        Clipboard clipboard = new Clipboard(shell.getDisplay());
        try {
            // The devices are put on the system clipboard through DeviceTransfer and read back.
            // assertArrayEquals compares by equals and in order.
            clipboard.setContents(new Object[]{new IDevice[]{serial, adapter}}, new Transfer[]{DeviceTransfer.getInstance()});
            IDevice[] back = (IDevice[]) clipboard.getContents(DeviceTransfer.getInstance());
            assertArrayEquals(new IDevice[]{serial, adapter}, back);
        } finally {
            // Disposed in finally so the native clipboard is released even when the assertion
            // fails.
            clipboard.dispose();
        }
    }
}
