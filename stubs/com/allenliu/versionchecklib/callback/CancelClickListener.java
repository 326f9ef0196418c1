// Stand-in for com.allenliu.versionchecklib.callback.CancelClickListener (versionchecklib library, not served): the update dialog's cancel button was tapped.
package com.allenliu.versionchecklib.callback;

public interface CancelClickListener {
    void onCancelClick();
}
