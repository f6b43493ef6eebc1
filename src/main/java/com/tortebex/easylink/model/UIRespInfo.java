package com.tortebex.easylink.model;

/** A UI request from the PIN pad; its action type says what the host must show. */
public class UIRespInfo {
    /**
     * UIRespInfo holds no fields itself; it only scopes this enum.
     */
    public enum EUIActionType {
        UI_ACTION_MESSAGE,
        UI_ACTION_INPUT,
        UI_ACTION_MENU,
        UI_ACTION_PICC_LIGHT,
        UI_ACTION_SIGNATURE,
        UI_ACTION_COMMENT_STAR,
        UI_ACTION_RFU
    }
}
