package com.tortebex.easylink.util;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.List;

/**
 * Converts between TLV bytes and TLVDataObject. encodeTlv writes one object as tag, length and
 * value and returns the result as hex. parseTlv walks a buffer and appends one object per complete
 * element, stopping silently at the first element that is truncated or inconsistent. Tag width
 * depends on the data type: transaction data uses EMV tag rules of one to three bytes, while
 * configuration data always uses two-byte tags.
 */
public class TlvUtils {

    /**
     * 将TLV对象编码为十六进制字符串, tag为空时返回空串
     */
    public static String encodeTlv(TLVDataObject tlv) {
        if (tlv != null) {
            byte[] tag = tlv.getTag();
            byte[] value = tlv.getValue();
            Logger.warn("tag:" + Convert.bcdToStr(tag) + ", value:" + Convert.bcdToStr(value));

            if (tag == null || tag.length == 0) {
                return "";
            }

            // The TLV is assembled in a scratch buffer and trimmed to its real size before
            // conversion.
            byte[] destTlv = new byte[1024];
            int index = 0;
            System.arraycopy(tag, 0, destTlv, 0, tag.length);
            index += tag.length;

            byte[] len = new byte[1];
            // Lengths below 0x80 take one byte; longer values get a 0x81 or 0x82 prefix. For
            // example, 200 gives 81 C8 and 300 gives 82 01 2C.
            if (value == null || value.length == 0)
                len[0] = 0x00;
            else if (value.length < 0x80)
                len[0] = (byte) value.length;
            else if (value.length < 0x100)
                len = new byte[]{(byte) 0x81, (byte) value.length};
            else
                len = new byte[]{(byte) 0x82, (byte) (value.length >> 8), (byte) value.length};

            System.arraycopy(len, 0, destTlv, index, len.length);
            index += len.length;

            // A null value is encoded the same way as an empty one: a length of 00 and no value
            // bytes.
            int valueLen = (value == null ? 0 : value.length);
            if (value != null) {
                System.arraycopy(value, 0, destTlv, index, valueLen);
            }
            index += valueLen;

            byte[] theTlv = new byte[index];
            System.arraycopy(destTlv, 0, theTlv, 0, index);
            return Convert.bcdToStr(theTlv);
        } else {
            return "";
        }
    }

    /**
     * 解析TLV数据并加入列表
     */
    public static void parseTlv(DataModel.DataType dataType, byte[] tlvData,
                                List<TLVDataObject> tlvDataObjectList) {
        int subLength = tlvData.length;
        int idx = 0;
        int tlvIdx = 0;
        int len;
        int nNumberType = 0;
        // The loop needs at least two unread bytes to start another element.
        while (idx < subLength - 1) {
            if (dataType == DataModel.DataType.TRANSACTION_DATA) // emvTlvs
            {
                if (subLength < idx + 2) {
                    return;
                }

                // If the low five bits of the first byte are all set, the tag continues. For
                // example, 5A is one byte, 9F 02 is two bytes, and 9F 81 xx is three.
                if (0x1F != (tlvData[idx] & 0x1F)) // single-byte tag
                {
                    tlvIdx = 1;
                } else if (0x80 == (tlvData[idx + 1] & 0x80)) // Determine whether it is three bytes
                {
                    tlvIdx = 3;
                } else {
                    tlvIdx = 2;
                }
            } else if (dataType == DataModel.DataType.CONFIGURATION_DATA) // two-byte tag
            {
                // Three bytes are required here: two for the tag and at least one for the length.
                if (subLength < idx + 3)
                {
                    return;
                }
                else {
                    tlvIdx = 2;
                }
            }

            // idx now points at the first length byte.
            idx += tlvIdx;
            if (subLength <= idx) {
                return;
            }

            if ((tlvData[idx] & 0x80) != 0x80) //length field occupies a single byte
            {
                len = tlvData[idx];
                nNumberType = 0;
            } else //A plurality of bytes occupied length field
            {
                // For the long form, the low seven bits give the number of following length bytes.
                // For example, 81 C8 means one byte, so len is 200, and 82 01 2C gives 300.
                nNumberType = tlvData[idx] & 0x7F; //how many bytes occupied Length field

                if (subLength <= idx + nNumberType) {
                    return;
                }

                len = 0; //Length field value

                //Determine the value of the length field
                for (int i = 1; i <= nNumberType; i++) {
                    len += ((tlvData[idx + i] & 0xFF) << 8 * (nNumberType - i));
                }
            }

            // With enough length bytes the shift can overflow into a negative value, which ends
            // parsing.
            if (len < 0) {
                return;
            }

            TLVDataObject tlvDataObject = new TLVDataObject();

            byte[] tag = new byte[tlvIdx];
            System.arraycopy(tlvData, idx - tlvIdx, tag, 0, tlvIdx);
            tlvDataObject.setTag(tag);
            // The value must fit within the bytes that follow the length field; otherwise parsing
            // stops and this element is dropped.
            if (len > subLength - idx - nNumberType - 1) {
                return ;
            }
            //长度为0的tag设置空value
            if (0 != len) {
                byte[] value = new byte[len];
                System.arraycopy(tlvData, idx + 1 + nNumberType, value, 0, len);
                tlvDataObject.setValue(value);
            } else {
                tlvDataObject.setValue(new byte[0]);
            }

            tlvDataObjectList.add(tlvDataObject);

            // Tag Field and length field plus field value
            idx += (nNumberType + 1 + len);
        }
    }
}
