package com.tortebex.easylink.model;

/** The host's answer to selectApp: its status ("NO_APP" when none) and the chosen index. */
public class AppSelectResponse {
    private String status;
    /**
     * An int field, so it reads 0 until set; status is what tells a real choice from "NO_APP".
     */
    private int selectedIndex;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
