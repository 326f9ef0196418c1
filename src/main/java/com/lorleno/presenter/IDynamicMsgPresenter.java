/*
 * Empty interface with no methods, so implementers need to provide nothing.
 */
package com.lorleno.presenter;

public interface IDynamicMsgPresenter {
}
