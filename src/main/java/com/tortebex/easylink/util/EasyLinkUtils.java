/*
 * Stateless static helpers. findServiceIntent turns an implicit service action into an explicit
 * Intent, and toUiActionType maps protocol action codes to UI action types. readFile loads a whole
 * file into memory. buildFrame wraps data in a two-byte length prefix followed by a one-byte XOR
 * check, with sizes taken from the constants declared at the end of the class.
 */
package com.tortebex.easylink.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.model.UIRespInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class EasyLinkUtils {

    public static Intent findServiceIntent(Context context, String action) {
        Intent req = new Intent(action);
        // Only services installed on the device that match the action string are returned, and no
        // flags are passed.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(req, 0);
        if (infos == null || infos.isEmpty()) {
            Logger.error("No servers found.");
            return null;
        }
        // An explicit component is set only when exactly one service matches. Both zero and
        // several matches log an error and return null, so callers must check for null.
        if (infos.size() == 1) {
            Intent service = new Intent(req);
            ServiceInfo serviceInfo = infos.get(0).serviceInfo;
            service.setComponent(new ComponentName(serviceInfo.applicationInfo.packageName,
                    serviceInfo.name));
            return service;
        }
        Logger.error("Multiple servers found.");
        return null;
    }

    /**
     * Codes 0 to 6 map one-to-one in that order; any other code returns null.
     */
    public static UIRespInfo.EUIActionType toUiActionType(byte action){
        if (action == 4) {
            return UIRespInfo.EUIActionType.UI_ACTION_SIGNATURE;
        }else if (action == 5) {
            return UIRespInfo.EUIActionType.UI_ACTION_COMMENT_STAR;
        }else if (action == 0) {
            return UIRespInfo.EUIActionType.UI_ACTION_MESSAGE;
        }else if (action == 1) {
            return UIRespInfo.EUIActionType.UI_ACTION_INPUT;
        }else if (action == 2) {
            return UIRespInfo.EUIActionType.UI_ACTION_MENU;
        }else if(action == 3){
            return UIRespInfo.EUIActionType.UI_ACTION_PICC_LIGHT;
        }else if(action == 6){
            return UIRespInfo.EUIActionType.UI_ACTION_RFU;
        }else
            return null;
    }


    // 读取整个文件, 出错时返回空数组
    public static byte[] readFile(String fileName) {
        File file = new File(fileName);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() before any read takes place.
            byte[] buffer = new byte[fileInputStream.available()];
            while (fileInputStream.read(buffer) > 0) {
            }
            return buffer;
        } catch (IOException e) {
            // Errors are logged and then fall through to the empty-array return after the stream
            // is closed.
            Logger.logError("", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.logError("", e);
                }
            }
        }
        return new byte[0];
    }
    /**
     * 按照长度域+数据域+校验和构造报文
     */
    public static byte[] buildFrame(byte[] data) {
        //计算数据域长度
        short slen = (short) data.length;
        byte[] len = new byte[2];

        // Written big-endian, so a 3-byte data field gives the length bytes 00 03.
        Convert.shortToByteArray(slen, len, 0, Convert.EEndian.BIG_ENDIAN);

        //计算长度域校验
        byte lenCheck = (byte) (len[0] ^ len[1]);

        //计算数据域异或
        for (byte datum : data) {
            // The check byte is the XOR of both length bytes and every data byte. For data 01 02:
            // 00^02=02, ^01=03, ^02=01, so the packet is 00 02 01 02 01.
            lenCheck ^= datum;
        }

        //拼接报文
        byte[] pack = new byte[TRANSFER_LENGTH_SIZE + data.length + TRANSFER_LENGTH_CHECK_BYTES_SIZE];

        //拼接长度域
        pack[0] = len[0];
        pack[1] = len[1];

        //拼接数据域
        System.arraycopy(data, 0, pack, TRANSFER_LENGTH_SIZE, data.length);

        //拼接校验域
        pack[TRANSFER_LENGTH_SIZE + data.length] = lenCheck;
        return pack;
    }

    /**
     * This is the size of the length prefix; data starts at this offset in the built packet.
     */
    public static final int TRANSFER_LENGTH_SIZE = 2;
    private static final int TRANSFER_LENGTH_CHECK_BYTES_SIZE = 1; //校验码
}
