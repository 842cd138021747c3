// Stand-in for the maker's workbench UI library, which can't be had: the members its callers use.
package com.ember.workbench.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

public final class GUIUtilities {
    private GUIUtilities() {
    }

    public static void showErrorDialog(Shell shell, String title, String message) {
        MessageDialog.openError(shell, title, message);
    }

    /** The first element of a structured selection, else null. */
    public static Object getSelectedObject(ISelection selection) {
        return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    }
}
