package com.belrolio.utility.view;

/**
 * Buttons of the month/year picker (TimeWheelview): OK gives the selected index of each wheel.
 */
public interface OnClickTimeDialogButton {

    void onClickOk(int monthIndex, int yearIndex);

    void onClickCancel(Object data);
}
