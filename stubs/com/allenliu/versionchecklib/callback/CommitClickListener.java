// Stand-in for com.allenliu.versionchecklib.callback.CommitClickListener (versionchecklib library, not served): the update dialog's confirm button was tapped.
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
