package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;

import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeColumnViewerLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Editing support for device groups in a column. This editing support will display a simple text editor
 * for the nominated column. When the user edits the group label, the change will be stored in the
 * {@link DeviceGroupTokens#LABEL} setting of the group. Only groups known to the {@link DeviceManager}
 * are treated as editable.
 */
public class DeviceGroupEditingSupport extends EditingSupport {

    /**
     * Set up the group label column of the viewer as an editable column.
     *
     * @param viewer a tree or table viewer
     * @param labelColumn the index of the label column, used if the control already has columns
     * @return the viewer column carrying the label editing support
     */
    @SuppressWarnings("restriction")
    public static ViewerColumn setupGroupLabelEditing(ColumnViewer viewer,
                                                             int labelColumn) {
        ViewerColumn viewerColumn;
        Item column;

        if (viewer instanceof TreeViewer) {
            Tree tree = (Tree) viewer.getControl();
            // An existing column is picked by labelColumn, and an out-of-range index makes SWT
            // throw IllegalArgumentException. A control with no columns gets a new left-aligned
            // column, and labelColumn is ignored.
            if (tree.getColumnCount() > 0) {
                column = tree.getColumn(labelColumn);
            } else {
                column = new TreeColumn(tree, SWT.LEFT);
            }

            viewerColumn = new TreeViewerColumn((TreeViewer) viewer, (TreeColumn) column);
        } else if (viewer instanceof TableViewer) {
            Table table = (Table) viewer.getControl();
            if (table.getColumnCount() > 0) {
                column = table.getColumn(labelColumn);
            } else {
                column = new TableColumn(table, SWT.LEFT);
            }

            viewerColumn = new TableViewerColumn((TableViewer) viewer, (TableColumn) column);
        } else {
            // Only tree and table viewers are supported, because the columns and editors below are
            // specific to those two kinds.
            throw new IllegalArgumentException("Cannot use this viewer here: " + viewer.getClass());
        }

        // Wraps the viewer's current label provider, so the column shows the same text, image,
        // color and font as the viewer.
        viewerColumn.setLabelProvider(new TreeColumnViewerLabelProvider(viewer.getLabelProvider()));
        // Replaces any existing header text of the chosen column.
        column.setText("Name");

        viewerColumn.setEditingSupport(new DeviceGroupEditingSupport(viewer));

        // Activate editing for the group label on key press or programmatic request only
        ColumnViewerEditorActivationStrategy activationStrategy = new ColumnViewerEditorActivationStrategy(viewerColumn.getViewer()) {
            @Override
            protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
                // Mouse clicks never start editing. Only a key press or an editElement call does,
                // which is how the new-group and rename actions start editing.
                if (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED
                    || event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC) {
                    return true;
                }
                return false;
            }
        };

        if (viewer instanceof TreeViewer) {
            // Tab moves between editable cells of the same row and wraps around within it.
            TreeViewerEditor.create((TreeViewer) viewer, activationStrategy, ColumnViewerEditor.TABBING_CYCLE_IN_ROW);
        } else if (viewer instanceof TableViewer) {
            TableViewerEditor.create((TableViewer) viewer, activationStrategy, ColumnViewerEditor.TABBING_CYCLE_IN_ROW);
        }

        return viewerColumn;
    }

    /** The text editor */
    private TextCellEditor editor;

    private ColumnViewer viewer;

    public DeviceGroupEditingSupport(ColumnViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        // A single text editor is created on first use and reused for every row.
        if (editor == null) {
            editor = new TextCellEditor((Composite) viewer.getControl(), SWT.BORDER);
        }
        return editor;
    }

    /**
     * Only groups in the manager's current list can be edited. A group removed from the manager
     * stops being editable even while it is still displayed.
     */
    @Override
    protected boolean canEdit(Object element) {
        // Only groups managed by the device manager can be edited.
        return Arrays.asList(DeviceManager.instance().deviceGroups()).contains(element);
    }

    @Override
    protected Object getValue(Object element) {
        // JFace asks canEdit before editing starts, so this cast only sees groups that canEdit
        // accepted.
        DeviceGroup group = (DeviceGroup) element;
        return group.label();
    }

    @Override
    protected void setValue(Object element, Object value) {
        DeviceGroup group = (DeviceGroup) element;
        // String.valueOf turns a null value into the text "null".
        group.settings().set(DeviceGroupTokens.LABEL, String.valueOf(value));

        // Refreshes the whole viewer, not just this element.
        viewer.refresh();
    }

}
