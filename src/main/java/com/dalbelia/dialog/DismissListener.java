/*
 * Click listener that closes the given FileDetailDialog when the view it is attached to is tapped.
 */
package com.dalbelia.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener {

    final FileDetailDialog dialog;

    DismissListener(FileDetailDialog detailDialog) {
        this.dialog = detailDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
