/*
 * Last step of a successful transfer, posted with a 1000 ms delay on BaseActivity's handler: it
 * shows the server message, dismisses the wait dialog and finishes ChangeActivity.
 */
package com.brilevia.batteryleasing.ui.mine;

import com.brilevia.batteryleasing.base.BaseDialog;

class TransferDoneRunnable implements Runnable {
    final TransferCallback outer;
    final String message;
    final BaseDialog dialog;

    TransferDoneRunnable(TransferCallback outer, String message, BaseDialog dialog) {
        this.outer = outer;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        outer.changeActivity.toast(message);
        dialog.dismiss();
        outer.changeActivity.finish();
    }
}
