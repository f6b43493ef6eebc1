/*
 * Holds one tag-value pair as raw byte arrays; each setter stores the given array and each getter
 * returns that same array, with no copying or length checks.
 */
package com.tortebex.easylink.model;

public class TLVDataObject {
    private byte[] tag;
    private byte[] value;

    public byte[] getTag() {
        return tag;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
