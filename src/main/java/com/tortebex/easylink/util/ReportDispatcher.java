/*
 * Parses one JSON stream report, routes it by its currentStatus to the matching listener callback,
 * and returns the bytes to send back. Only setParamByClient and selectApp build a ReportResponse
 * from the listener's return value, echoing the status and serializing enums with toString. Every
 * other status, any unknown status, and a declined app selection return an empty array, which
 * signals that there is no reply.
 */
package com.tortebex.easylink.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.listener.IReportStatusListener;
import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.ProcessParamResponse;
import com.tortebex.easylink.model.ReportResponse;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 单次交易streamRepot的处理分发
 */
public class ReportDispatcher {

    /**
     * The bytes are decoded with the platform default charset, and jsonData is itself a JSON
     * string that must be parsed a second time. A report without currentStatus makes the string
     * switch throw a NullPointerException.
     */
    public static byte[] handleReport(IReportStatusListener listener, byte[] data) {
        JSONObject reportObj = JSONObject.parseObject(new String(data));
        String currentStatus = reportObj.getString("currentStatus");
        String prompts = reportObj.getString("prompts");
        String jsonData = reportObj.getString("jsonData");
        // Parsed once up front for selectApp, readCardStatus and searchMode; the other two cases
        // parse jsonData again themselves.
        JSONObject jsonObject = JSONObject.parseObject(jsonData);
        //根据状态分发给Listener回调
        switch (currentStatus) {
            case "setParamByClient":
                JSONObject setDataObject = JSONObject.parseObject(jsonData);
                String configTlv = setDataObject.getString("configTlv");
                String emvTlv = setDataObject.getString("emvTlv");
                // fastjson's getIntValue yields 0 when the key is absent.
                int timeOut = setDataObject.getIntValue("timeout");
                Logger.warn("configTlv:" + configTlv + "," + "\n emvTlv:" + emvTlv);
                //2. 解析streamReport中的TLV数据,并通知用户
                ArrayList<TLVDataObject> configList = new ArrayList<>();
                ArrayList<TLVDataObject> transationList = new ArrayList<>();
                // Both hex strings are converted to bytes with left padding. Configuration data is
                // then split on fixed two-byte tags and emvTlv on EMV-style tags of one to three
                // bytes.
                TlvUtils.parseTlv(DataModel.DataType.CONFIGURATION_DATA, Convert.strToBcd(configTlv, Convert.EPaddingPosition.PADDING_LEFT), configList);
                TlvUtils.parseTlv(DataModel.DataType.TRANSACTION_DATA, Convert.strToBcd(emvTlv, Convert.EPaddingPosition.PADDING_LEFT), transationList);
                //3. 通知调用者
                ArrayList<TLVDataObject> setDataTOPOS = listener.onSetParamToPinPad(
                        prompts, configList, transationList, timeOut);
                // The listener must return a non-null list, because size() is called on it here.
                Logger.info("setDataTOPOS.size=" + setDataTOPOS.size());
                //4. 组参数结果的请求
                ProcessParamResponse processParamDataRsp = new ProcessParamResponse();
                StringBuffer sb = new StringBuffer("");
                // An empty list leaves configTlv unset, so it is sent without that value.
                if (setDataTOPOS.size() > 0) {
                    for (TLVDataObject tlvDataObject : setDataTOPOS) {
                        // The hex of each encoded TLV is concatenated; an entry with an empty tag
                        // encodes as an empty string and adds nothing.
                        sb.append(TlvUtils.encodeTlv(tlvDataObject));
                    }
                    processParamDataRsp.setConfigTlv(sb.toString());
                }
                //5. 组装根对象
                ReportResponse<ProcessParamResponse> setParamRspObj = new ReportResponse<>();
                setParamRspObj.setCurrentStatus("setParamByClient");
                setParamRspObj.setJsonData(processParamDataRsp);
                String setParamRsp = JSON.toJSONString(setParamRspObj, SerializerFeature.WriteEnumUsingToString);
                Logger.info("setParamRsp" + setParamRsp);
                return setParamRsp.getBytes();
            case "selectApp":
                int timeout = jsonObject.getIntValue("timeout");
                JSONArray jsonArray = jsonObject.getJSONArray("appList");
                Logger.debug("selectApp timeout:" + timeout);
                Logger.debug("selectApp jsonArray:" + jsonArray);
                AppSelectResponse appSelectResponse;
                // A missing appList and an empty one both reach the listener as a null list rather
                // than an empty one.
                if (jsonArray != null) {
                    List<String> appLists = new ArrayList<String>();
                    for (Object object : jsonArray) {
                        // Each array element must be a JSON object, or the cast throws a
                        // ClassCastException.
                        JSONObject app = (JSONObject) object;
                        String appLabel = app.getString("appLabel");
                        appLists.add(appLabel);
                    }
                    if (appLists.isEmpty()) {
                        appSelectResponse = listener.onSelectApp(prompts, timeout, null);
                    } else {
                        appSelectResponse = listener.onSelectApp(prompts, timeout, appLists);
                    }
                    Logger.warn("callback onSelectApp,appLists.size()=" + appLists.size());
                } else {
                    appSelectResponse = listener.onSelectApp(prompts, timeout, null);
                    Logger.warn("callback onSelectApp,appList==null");
                }
                // A null response or a status of NO_APP means there is nothing to report back, so
                // an empty array is returned.
                if (appSelectResponse != null && !"NO_APP".equals(appSelectResponse.getStatus())) {
                    ReportResponse<AppSelectResponse> response = new ReportResponse<>();
                    response.setCurrentStatus("selectApp");
                    response.setJsonData(appSelectResponse);
                    String responseStr = JSON.toJSONString(response, SerializerFeature.WriteEnumUsingToString);
                    Logger.debug("report Response:" + responseStr);
                    Logger.warn("return report select app rsp");
                    return responseStr.getBytes();
                } else {
                    Logger.warn("return report select app byte 0");
                    return new byte[0];
                }

            // enterPin, readCardStatus and searchMode only notify the listener and then fall
            // through to the empty reply.
            case "enterPin":
                JSONObject enterPin = JSONObject.parseObject(jsonData);
                listener.onEnterPin(prompts, enterPin.getIntValue("pinLen"), enterPin.getString("pinStatus"));
                break;

            case "readCardStatus":
                int status = jsonObject.getIntValue("status");
                listener.onReadCard(prompts, jsonObject.getIntValue("detectType"), status);
                Logger.warn("callback onReadCard");
                break;

            case "searchMode":
                int curSearchMode = jsonObject.getIntValue("curSearchMode");
                listener.onReportSearchMode(prompts, curSearchMode);
                Logger.warn("callback onReportSearchMode");
                break;

            default:
                break;
        }
        Logger.warn("return report byte 0");
        return new byte[0];
    }
}
