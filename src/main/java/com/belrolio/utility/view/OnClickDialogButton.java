package com.belrolio.utility.view;

/**
 * Buttons of the single-wheel picker (MyWheelview): OK gives the selected index and its value.
 */
public interface OnClickDialogButton {

    void onClickOk(int index, Object data);

    void onClickCancel(Object data);
}
