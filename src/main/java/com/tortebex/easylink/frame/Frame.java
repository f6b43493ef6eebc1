/*
 * Holds one message frame, either built for sending from a major and minor byte with an optional
 * payload, or filled from received bytes through parse. toBytes serializes the outgoing side as
 * major, minor, then payload. parse keeps a copy of the received buffer and reads a big-endian
 * length from offset 2, and getBody returns whatever follows a 70-byte header. equals and hashCode
 * compare all five fields, so two frames match only if both their built and their parsed state
 * agree.
 */
package com.tortebex.easylink.frame;

import com.pax.gl.utils.impl.Convert;

import java.util.Arrays;

public class Frame {

    private byte major;
    private byte minor;
    private byte[] payload;
    private byte[] raw = null;
    /**
     * Stays -1 until parse succeeds or setLength is called.
     */
    private int length = -1;

    public Frame() {
        major = 0x00;
        minor = 0x00;
        payload = null;
    }

    public Frame(byte major, byte minor) {
        this.major = major;
        this.minor = minor;
        this.payload = null;
    }

    public Frame(byte major, byte minor, byte[] payload) {
        this.major = major;
        this.minor = minor;
        this.payload = payload;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void parse(byte[] raw) {
        // Cleared first so a null or too-short input leaves no stale buffer behind, although
        // length keeps its previous value.
        this.raw = null;
        if (raw == null || raw.length < 6) {
            return;
        }
        this.raw = new byte[raw.length];
        System.arraycopy(raw, 0, this.raw, 0, raw.length);
        // The minimum of 6 bytes guarantees that offsets 2 to 5 exist for this read.
        length = Convert.intFromByteArray(raw, 2, Convert.EEndian.BIG_ENDIAN);
    }

    public byte[] getBody() {
        // The header is 6 + 4 * 16 = 70 bytes, and the body is everything after it.
        if (raw == null || raw.length < 6 + 4 * 16) {
            return new byte[0];
        }
        byte[] body = null;
        if (raw.length > 6 + 4 * 16) {
            body = new byte[raw.length - 6 - 4 * 16];
            System.arraycopy(raw, 6 + 4 * 16, body, 0, body.length);
        }
        return body;
    }

    public byte[] toBytes() {
        if (payload != null) {
            int length = payload.length;
            // For example, a 3-byte payload gives a 5-byte array: major, minor, then the three
            // payload bytes.
            byte[] bytes = new byte[length + 2];
            bytes[0] = major;
            bytes[1] = minor;
            System.arraycopy(payload, 0, bytes, 2, length);
            return bytes;
        }
        return new byte[]{major, minor};
    }

    public int getLength() {
        return length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Frame other = (Frame) obj;
        if (major != other.major) return false;
        if (minor != other.minor) return false;
        if (!Arrays.equals(payload, other.payload)) return false;
        if (!Arrays.equals(raw, other.raw)) return false;
        return length == other.length;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + major;
        result = prime * result + minor;
        result = prime * result + Arrays.hashCode(payload);
        result = prime * result + Arrays.hashCode(raw);
        result = prime * result + length;
        return result;
    }
}
