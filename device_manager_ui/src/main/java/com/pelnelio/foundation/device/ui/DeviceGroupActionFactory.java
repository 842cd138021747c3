package com.pelnelio.foundation.device.ui;

import com.ember.workbench.ui.ColorPool;
import com.ember.workbench.util.Rgb;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;
import com.pelnelio.foundation.device.ui.view.DeviceUIUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;

/**
 * Utility methods for creating actions that manage {@link DeviceGroup}s in a user interface.<p>
 *
 * This class provides static factory methods for actions to be used within context menus. The
 * factory methods will create the actions, attach them to the specified viewer, and return them.
 */
public class DeviceGroupActionFactory {

    /**
     * Create the "New Group" action.
     *
     * @param viewer the viewer for which the action is being defined
     * @param labelColumn the column number of the label editor of that viewer
     * @return an action that creates a new group
     */
    public static IAction newGroupAction(final ColumnViewer viewer, final int labelColumn) {

        return new Action("New Group", DeviceManagerIcon.GROUP_NEW.imageDescriptor()) {

            @Override
            public void run() {
                DeviceGroup group = new DeviceGroup("New Group");
                DeviceManager.instance().addDeviceGroup(group);

                // The refresh must come first: editElement only acts on elements the viewer
                // already shows, so without it the new group would not enter edit mode.
                viewer.refresh();

                // Once we've made our new group (and seen it from the viewer), we can immediately enter
                // edit mode for the label.
                viewer.editElement(group, labelColumn);
            }

        };
    }

    /**
     * Action that deletes the currently-selected group(s) after confirmation by the user.
     */
    public static final class DeleteGroupAction extends Action implements ISelectionChangedListener {

        protected final StructuredViewer viewer;

        /**
         * Registers itself as a selection listener, but the enabled state is only updated on the
         * first selection change. Until then the action keeps Action's default enabled state,
         * which is why run checks for an empty selection.
         */
        public DeleteGroupAction(String text, ImageDescriptor image, StructuredViewer viewer) {
            super(text, image);
            this.viewer = viewer;
            viewer.addSelectionChangedListener(this);
            // Binds the action to the standard workbench delete command id.
            setActionDefinitionId("org.eclipse.ui.edit.delete");
        }

        @Override
        public void run() {
            // This method sheds groups even if there are non-groups in the selection (it ignores the
            // non-groups).
            DeviceGroup[] groups = DeviceUIUtils.getSelectedGroups(viewer, true);
            if (groups.length == 0) {
                return;
            }

            // Gives a singular or plural prompt, e.g. one group gives "Delete group 'Lab'?" and
            // three give "Delete 3 groups?". Cancelling removes nothing.
            boolean conf = MessageDialog.openConfirm(viewer.getControl().getShell(),
                                                     "Delete Group(s)",
                                                     groups.length == 1
                                                     ? "Delete group '" + groups[0].label() + "'?"
                                                     : "Delete " + groups.length + " groups?");
            if (conf) {
                for (DeviceGroup group : groups) {
                    DeviceManager.instance().removeDeviceGroup(group);
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Allow deletion when there is at least one group in the selection.
            DeviceGroup[] groups = DeviceUIUtils.getSelectedGroups(viewer, true);
            setEnabled(groups.length > 0);
        }

    }

    /**
     * Factory creation method for {@link DeleteGroupAction}.
     *
     * @param viewer the viewer for which the action is being defined
     * @return an action that deletes the currently-selected group
     */
    public static IAction deleteGroupAction(StructuredViewer viewer) {
        return new DeleteGroupAction("Remove Group", DeviceManagerIcon.GROUP_DELETE.imageDescriptor(),
                                     viewer);
    }

    /**
     * Action to initiate a rename operation for a single {@link DeviceGroup} selected in the viewer.<p>
     *
     * Note that, once this action has been invoked, it is the responsibility of the viewer's
     * editing support (if any) to actually set the new name into the group.
     */
    public static final class RenameGroupAction extends Action implements ISelectionChangedListener {

        protected final ColumnViewer viewer;

        /** The particular column that will undergo editing. */
        protected int labelColumn;
        /**
         * Cached by selectionChanged, but run reads the selection again because it can run before
         * any selection event has arrived.
         */
        private DeviceGroup[] selectedGroups;

        public RenameGroupAction(String text, ImageDescriptor image,
                                 ColumnViewer viewer, int labelColumn) {
            super(text, image);

            this.viewer = viewer;
            this.labelColumn = labelColumn;
            viewer.addSelectionChangedListener(this);

            // Binds the action to the standard workbench rename command id.
            setActionDefinitionId("org.eclipse.ui.edit.rename");
        }

        @Override
        public void run() {
            // Same empty-selection guard as delete. The action may be enabled before the listener
            // has ever fired.
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);
            if (selectedGroups.length == 0) {
                return;
            }

            // Only rename the first of the groups in the selection
            viewer.editElement(selectedGroups[0], labelColumn);
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);
            setEnabled(selectedGroups.length > 0);
        }

    }

    /**
     * Factory creation method for {@link RenameGroupAction}.
     *
     * @param viewer the viewer for which the action is being defined
     * @param labelColumn the column number of the label editor of that viewer
     * @return an action that initiates an editing action for the label of the currently-selected group
     */
    public static IAction renameGroupAction(ColumnViewer viewer, int labelColumn) {
        return new RenameGroupAction("Rename Group", DeviceManagerIcon.GROUP_RENAME.imageDescriptor(),
                                     viewer, labelColumn);
    }

    /**
     * Action to let the user pick a label color for all the currently-selected groups.
     */
    public static final class SetGroupColorAction extends Action implements ISelectionChangedListener {

        protected final ColumnViewer viewer;
        protected int labelColumn;
        private DeviceGroup[] selectedGroups;

        public SetGroupColorAction(String text, ImageDescriptor image, ColumnViewer viewer) {
            super(text, image);
            this.viewer = viewer;
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);
            if (selectedGroups.length == 0) {
                return;
            }

            ColorDialog dialog = new ColorDialog(viewer.getControl().getShell());
            // Get the "first" label color we can find to show as initial value in the color picker.
            for (DeviceGroup group : selectedGroups) {
                // The COLOR setting must hold an Rgb, or this cast throws. If no selected group
                // has a color, the dialog opens with its own default.
                Rgb rgb = (Rgb) group.settings().get(DeviceGroupTokens.COLOR);
                if (rgb != null) {
                    dialog.setRGB(ColorPool.color(rgb).getRGB());
                    break;
                }
            }

            // Returns null when the user cancels, in which case no group is changed.
            RGB newRgb = dialog.open();
            if (newRgb != null) {
                // User chose a new color.
                Rgb rgb = new Rgb(newRgb.red, newRgb.green, newRgb.blue);
                for (DeviceGroup group : selectedGroups) {
                    group.settings().set(DeviceGroupTokens.COLOR, rgb);
                }
                // Null properties request a full label update, so the label provider's
                // getForeground is asked again and the new color shows.
                viewer.update(selectedGroups, null);
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);
            setEnabled(selectedGroups.length > 0);
        }

    }

    /**
     * Factory creation method for {@link SetGroupColorAction}.
     *
     * @param viewer the viewer for which the action is being defined
     * @return an action that sets label color of the currently-selected group
     */
    public static IAction setGroupColorAction(ColumnViewer viewer) {
        return new SetGroupColorAction("Set label color...", null, viewer);
    }

    /**
     * Action to clear any Color settings from the selected group(s).
     */
    public static final class ClearGroupColorAction extends Action implements ISelectionChangedListener {

        protected final ColumnViewer viewer;
        protected int labelColumn;
        private DeviceGroup[] selectedGroups;

        public ClearGroupColorAction(String text, ImageDescriptor image, ColumnViewer viewer) {
            super(text, image);
            this.viewer = viewer;
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            // There is no empty check: an empty selection unsets nothing and updates nothing.
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);

            // Clear the color
            for (DeviceGroup group : selectedGroups) {
                // With the setting removed, DeviceLabelProvider.getForeground returns null and the
                // group falls back to the default text color.
                group.settings().unset(DeviceGroupTokens.COLOR);
            }
            viewer.update(selectedGroups, null);
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selectedGroups = DeviceUIUtils.getSelectedGroups(viewer, true);
            setEnabled(selectedGroups.length > 0);
        }

    }

    /**
     * Factory creation method for {@link ClearGroupColorAction}.
     *
     * @param viewer the viewer for which the action is being defined
     * @return an action that clears label color of the currently-selected group, if any.
     */
    public static IAction clearGroupColorAction(ColumnViewer viewer) {
        return new ClearGroupColorAction("Clear label color", null, viewer);
    }

}
