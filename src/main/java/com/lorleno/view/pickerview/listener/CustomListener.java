/*
 * Single callback that hands a View to the implementer.
 */
package com.lorleno.view.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
