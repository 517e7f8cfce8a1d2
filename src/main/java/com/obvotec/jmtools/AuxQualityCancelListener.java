/*
 * Closes the missing-file confirmation without downloading, leaving the saved sound-quality choice
 * unchanged.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

//Cancel listener
class AuxQualityCancelListener implements DialogInterface.OnClickListener {
    AuxQualityCancelListener(AuxQualityCheckListener owner){
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
