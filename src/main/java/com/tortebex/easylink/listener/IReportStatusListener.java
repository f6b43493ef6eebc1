package com.tortebex.easylink.listener;

import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.ArrayList;
import java.util.List;

/** The caller's handler of a transaction's stream reports. */
public interface IReportStatusListener {
    /** The parameters the PIN pad asks for; the returned TLVs are sent back as configTlv. */
    ArrayList<TLVDataObject> onSetParamToPinPad(String prompts, ArrayList<TLVDataObject> configList,
                                                ArrayList<TLVDataObject> transactionList, int timeout);

    /** apps is null when the PIN pad listed none. */
    AppSelectResponse onSelectApp(String prompts, int timeout, List<String> apps);

    /**
     * Called without a return value, so nothing the host does here is sent back through this
     * interface.
     */
    void onEnterPin(String prompts, int pinLen, String pinStatus);

    /**
     * detectType and status are passed through as plain ints; this interface gives them no
     * meaning.
     */
    void onReadCard(String prompts, int detectType, int status);

    void onReportSearchMode(String prompts, int searchMode);
}
