/*
 * Carries the configTlv string in which parameter TLVs are sent back to the PIN pad.
 */
package com.tortebex.easylink.model;

public class ProcessParamResponse {
    private String configTlv;

    public String getConfigTlv() {
        return configTlv;
    }

    public void setConfigTlv(String configTlv) {
        this.configTlv = configTlv;
    }
}
