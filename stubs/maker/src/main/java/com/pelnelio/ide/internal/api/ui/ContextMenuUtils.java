// Stand-in for the maker's IDE API, which can't be had: the members its callers use.
package com.pelnelio.ide.internal.api.ui;

import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

public final class ContextMenuUtils {
    private ContextMenuUtils() {
    }

    /** What a context menu was opened on. */
    public static class MenuContext {
        public Object object;
        public Shell shell;
    }

    /** The element under the menu, or else the first selected one, and the control's shell. */
    public static MenuContext getSelectedObject(Control control, MenuDetectEvent e) {
        MenuContext context = new MenuContext();
        context.shell = control.getShell();
        Point p = control.toControl(e.x, e.y);
        Item item = null;
        if (control instanceof Tree) {
            Tree tree = (Tree) control;
            item = tree.getItem(p);
            if (item == null && tree.getSelectionCount() > 0) {
                item = tree.getSelection()[0];
            }
        } else if (control instanceof Table) {
            Table table = (Table) control;
            item = table.getItem(p);
            if (item == null && table.getSelectionCount() > 0) {
                item = table.getSelection()[0];
            }
        }
        context.object = item == null ? null : item.getData();
        return context;
    }
}
