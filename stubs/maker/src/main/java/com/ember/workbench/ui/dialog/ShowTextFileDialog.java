// Stand-in for the maker's workbench UI library, which can't be had: the member its callers use.
package com.ember.workbench.ui.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** A dialog showing a read-only text. */
public class ShowTextFileDialog extends Dialog {
    private final String text;
    private final String title;

    protected ShowTextFileDialog(Shell shell, String text, String title) {
        super(shell);
        this.text = text;
        this.title = title;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /** Opens the dialog; the flag (file mode) is not used by the stand-in. */
    public static int open(Shell shell, String text, String title, boolean isFile) {
        return new ShowTextFileDialog(shell, text, title).open();
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Text t = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        t.setText(text);
        t.setLayoutData(new GridData(GridData.FILL_BOTH));
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }

    @Override
    protected Point getInitialSize() {
        return new Point(600, 450);
    }
}
