package com.tortebex.easylink.model;

/** The reply to a stream report: the status it answers and its data. */
public class ReportResponse<T> {
    private String currentStatus;
    /**
     * T varies per report; both fields stay null until set.
     */
    private T jsonData;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public T getJsonData() {
        return jsonData;
    }

    public void setJsonData(T jsonData) {
        this.jsonData = jsonData;
    }
}
