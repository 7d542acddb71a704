/*
 * Holds one instance of each of four dialog kinds built on the same frame, and routes
 * setVisible(int, boolean) and getValue to whichever was initialised last. Each init method hides
 * the other three before initialising its own and recording it as current. Until the first init
 * call, both routed methods fall through to the ok dialog.
 */
package com.talsarel.jukeanator.view;

import javax.swing.JFrame;
import javax.swing.border.LineBorder;

/**
 * Wraps the selection confirmation, priority selection, ok and yes/no
 * dialogs; initialising one hides the others and makes it the current one.
 */
public final class ConfirmationDialog {
    public static final int YES_OPTION = 0;
    public static final int NO_OPTION = 1;
    /**
     * Compared by identity; a null or unmatched value routes to okDialog.
     */
    private Object currentDialog;
    private SelectionConfirmationDialog selectionDialog;
    private PrioritySelectionDialog priorityDialog;
    private OkDialog okDialog;
    private YesNoDialog yesNoDialog;

    public ConfirmationDialog(JFrame frame) {
        selectionDialog = new SelectionConfirmationDialog(frame);
        priorityDialog = new PrioritySelectionDialog(frame);
        okDialog = new OkDialog(frame);
        yesNoDialog = new YesNoDialog(frame);
    }

    public void initLanguageElements() {
        selectionDialog.initLanguageElements();
        priorityDialog.initLanguageElements();
        okDialog.initLanguageElements();
        yesNoDialog.initLanguageElements();
    }

    public void initSelectionConfirmationDialog(String title, LineBorder border, String confirmMsg, String msg1, String msg2) {
        priorityDialog.setVisible(false);
        okDialog.setVisible(false);
        yesNoDialog.setVisible(false);
        selectionDialog.init(title, border, confirmMsg, msg1, msg2);
        currentDialog = selectionDialog;
    }

    public void initPrioritySelectionDialog(String title, LineBorder border, String confirmMsg, String msg1, String msg2, int entryCount) {
        okDialog.setVisible(false);
        yesNoDialog.setVisible(false);
        selectionDialog.setVisible(false);
        // The priority dialog's init receives msg2 before msg1, the reverse of this method's
        // parameter order.
        priorityDialog.init(title, border, confirmMsg, msg2, msg1, entryCount);
        currentDialog = priorityDialog;
    }

    public void initOkDialog(String colorKeyword, String title, String msg) {
        yesNoDialog.setVisible(false);
        selectionDialog.setVisible(false);
        priorityDialog.setVisible(false);
        okDialog.init(colorKeyword, title, msg);
        currentDialog = okDialog;
    }

    public void initYesNoDialog(String colorKeyword, String title, String msg) {
        okDialog.setVisible(false);
        selectionDialog.setVisible(false);
        priorityDialog.setVisible(false);
        yesNoDialog.init(colorKeyword, title, msg);
        currentDialog = yesNoDialog;
    }

    /**
     * Passes idx and state through unchanged to the current dialog's own setVisible overload.
     */
    public void setVisible(int idx, boolean state) {
        if (currentDialog == selectionDialog) {
            selectionDialog.setVisible(idx, state);
        } else if (currentDialog == priorityDialog) {
            priorityDialog.setVisible(idx, state);
        } else if (currentDialog == yesNoDialog) {
            yesNoDialog.setVisible(idx, state);
        } else {
            okDialog.setVisible(idx, state);
        }
    }

    public int getValue() {
        if (currentDialog == selectionDialog) {
            return selectionDialog.getValue();
        } else if (currentDialog == priorityDialog) {
            return priorityDialog.getValue();
        } else if (currentDialog == yesNoDialog) {
            return yesNoDialog.getValue();
        } else {
            return okDialog.getValue();
        }
    }
}
