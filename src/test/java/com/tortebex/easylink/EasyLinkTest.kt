/*
 * Tests the EasyLink pieces: Frame parsing and byte output, EasyLinkUtils framing with a checksum,
 * action-code mapping, service lookup and file reading, TLV encoding and parsing, ReportDispatcher
 * handing JSON reports to a listener and building the reply, and the Logger switch. Byte data is
 * written as hex text and packed by hex(), and parsed TLVs are turned back into "tag:value"
 * strings so lists compare as text.
 */
package com.tortebex.easylink

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSONObject
import com.pax.gl.utils.impl.Convert
import com.tortebex.easylink.frame.Frame
import com.tortebex.easylink.listener.IReportStatusListener
import com.tortebex.easylink.model.AppSelectResponse
import com.tortebex.easylink.model.DataModel.DataType
import com.tortebex.easylink.model.TLVDataObject
import com.tortebex.easylink.model.UIRespInfo.EUIActionType
import com.tortebex.easylink.util.EasyLinkUtils
import com.tortebex.easylink.util.Logger
import com.tortebex.easylink.util.ReportDispatcher
import com.tortebex.easylink.util.TlvUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Packs two hex digits per byte; the test at 304 shows "0A0B" packing to the bytes 10 and 11.
 */
private fun hex(s: String) = Convert.strToBcd(s, Convert.EPaddingPosition.PADDING_LEFT)

@RunWith(RobolectricTestRunner::class)
class EasyLinkTest {
    // Parses into a fresh list and renders each entry's tag and value as hex, joined by a colon.
    private fun parse(type: DataType, data: String) = ArrayList<TLVDataObject>().also { TlvUtils.parseTlv(type, hex(data), it) }
        .map { Convert.bcdToStr(it.tag) + ":" + Convert.bcdToStr(it.value) }

    @Test
    fun framesParseTheirHeaderAndBody() {
        val frame = Frame()
        // Header bytes 01 02 00 00 01 F4 give length 0x01F4 = 500; with 72 bytes in all the body
        // is two sevens, with 16 it is empty, with 70 it is null.
        frame.parse(hex("0102000001F4") + ByteArray(66) { 7 })
        assertEquals(500, frame.length)
        assertArrayEquals(byteArrayOf(7, 7), frame.body)
        frame.parse(hex("0102000001F4") + ByteArray(10))
        assertEquals(0, frame.body.size)
        frame.parse(hex("0102000001F4") + ByteArray(64))
        assertNull(frame.body)
        assertArrayEquals(hex("0A0B0102"), Frame(10, 11, hex("0102")).toBytes())
        // Without a body only the two header bytes are written.
        assertArrayEquals(hex("0A0B"), Frame(10, 11).toBytes())
    }

    @Test
    fun utilsBuildFramesMapActionsFindServicesAndReadFiles() {
        // The output is 00 03 ahead of the three data bytes, then their XOR: 0^3=3, 3^1=2, 2^2=0,
        // 0^3=3.
        assertArrayEquals(hex("0003010203" + "03"), EasyLinkUtils.buildFrame(hex("010203"))) // 00^03^01^02^03
        // Codes 0 to 6 map in order and code 7 gives null.
        assertEquals(listOf(EUIActionType.UI_ACTION_MESSAGE, EUIActionType.UI_ACTION_INPUT, EUIActionType.UI_ACTION_MENU,
            EUIActionType.UI_ACTION_PICC_LIGHT, EUIActionType.UI_ACTION_SIGNATURE, EUIActionType.UI_ACTION_COMMENT_STAR,
            EUIActionType.UI_ACTION_RFU, null), (0..7).map { EasyLinkUtils.toUiActionType(it.toByte()) })

        val context = ApplicationProvider.getApplicationContext<Context>()
        val pm = shadowOf(context.packageManager)
        fun addService(pkg: String) = ComponentName(pkg, "$pkg.LinkService").also {
            pm.addServiceIfNotPresent(it)
            pm.addIntentFilterForService(it, IntentFilter("easylink.SERVICE"))
        }
        assertNull(EasyLinkUtils.findServiceIntent(context, "easylink.SERVICE"))
        val one = addService("com.pinpad.one")
        assertEquals(one, EasyLinkUtils.findServiceIntent(context, "easylink.SERVICE")!!.component)
        addService("com.pinpad.two")
        // One matching service gives an intent for its component; none or two give null.
        assertNull(EasyLinkUtils.findServiceIntent(context, "easylink.SERVICE"))

        val file = File.createTempFile("easylink", ".bin").apply { writeBytes(hex("CAFE01")); deleteOnExit() }
        assertArrayEquals(hex("CAFE01"), EasyLinkUtils.readFile(file.path))
        // A missing file gives an empty array rather than null or an exception.
        assertEquals(0, EasyLinkUtils.readFile(file.path + ".missing").size)
    }

    @Test
    fun tlvEncodesAndParsesEmvAndConfigurationTags() {
        // Tag, a one-byte length 04, then the value, as uppercase hex.
        assertEquals("9F020400000100", TlvUtils.encodeTlv(TLVDataObject().apply { tag = hex("9F02"); value = hex("00000100") }))
        assertEquals("5A00", TlvUtils.encodeTlv(TLVDataObject().apply { tag = hex("5A") }))
        // No tag, or no object, gives an empty string.
        assertEquals("", TlvUtils.encodeTlv(TLVDataObject().apply { value = hex("01") }))
        assertEquals("", TlvUtils.encodeTlv(null))

        // Under BER-TLV, 9F needs a second tag byte because its low five bits are all set, and
        // DF8101 runs to three bytes because 81 has its high bit set.
        assertEquals(listOf("5A:1234", "9F02:0100", "DF8101:AA"), parse(DataType.TRANSACTION_DATA, "5A021234" + "9F02020100" + "DF810101AA"))
        val long = "AB".repeat(130)
        // Length 81 82: 81 says one length byte follows, and 0x82 = 130 bytes, the 130 "AB"s.
        assertEquals(listOf("9F10:$long"), parse(DataType.TRANSACTION_DATA, "9F108182$long"))
        for (value in listOf("AB".repeat(10), long)) { // lengths past 9 and past 127, read back by parseTlv
            assertEquals(listOf("9F10:$value"), parse(DataType.TRANSACTION_DATA, TlvUtils.encodeTlv(TLVDataObject().apply { tag = hex("9F10"); this.value = hex(value) })))
        }
        // The second entry declares 5 bytes with only 2 left, so it is dropped and the first is
        // kept.
        assertEquals(listOf("5A:12"), parse(DataType.TRANSACTION_DATA, "5A0112" + "9F0205AABB")) // declared past the end
        // Configuration data reads two-byte tags: 0102, length 01, value 41; then 0103 with length
        // 00 gives an empty value.
        assertEquals(listOf("0102:41", "0103:"), parse(DataType.CONFIGURATION_DATA, "01020141" + "010300"))
    }

    // Records each callback as a line; setParam always answers tag 0102 with value 41, and
    // selectApp answers whatever select holds.
    private class Listener : IReportStatusListener {
        val heard = ArrayList<String>()
        var select: AppSelectResponse? = null
        override fun onSetParamToPinPad(prompts: String?, configList: ArrayList<TLVDataObject>, transactionList: ArrayList<TLVDataObject>, timeout: Int): ArrayList<TLVDataObject> {
            heard += "setParam $prompts ${configList.map { Convert.bcdToStr(it.tag) }} ${transactionList.map { Convert.bcdToStr(it.tag) }} $timeout"
            return arrayListOf(TLVDataObject().apply { tag = hex("0102"); value = hex("41") })
        }
        override fun onSelectApp(prompts: String?, timeout: Int, apps: List<String>?): AppSelectResponse? {
            heard += "selectApp $timeout $apps"
            return select
        }
        override fun onEnterPin(prompts: String?, pinLen: Int, pinStatus: String?) { heard += "enterPin $pinLen $pinStatus" }
        override fun onReadCard(prompts: String?, detectType: Int, status: Int) { heard += "readCard $detectType $status" }
        override fun onReportSearchMode(prompts: String?, searchMode: Int) { heard += "searchMode $searchMode" }
    }

    // Wraps the status, prompts "p" and jsonData into one JSON report; an empty reply string means
    // no reply.
    private fun report(listener: Listener, status: String, data: String) = String(ReportDispatcher.handleReport(listener,
        """{"currentStatus":"$status","prompts":"p","jsonData":$data}""".toByteArray()))

    @Test
    fun reportsReachTheListenerAndBuildTheReply() {
        val listener = Listener()
        val reply = JSONObject.parseObject(report(listener, "setParamByClient", """{"configTlv":"01020100","emvTlv":"9F020100","timeout":30}"""))
        assertEquals("setParamByClient", reply.getString("currentStatus"))
        // The listener's 0102=41 answer is encoded back into jsonData.configTlv, and the status is
        // echoed.
        assertEquals("01020141", reply.getJSONObject("jsonData").getString("configTlv"))

        listener.select = AppSelectResponse().apply { status = "OK"; selectedIndex = 1 }
        val selected = JSONObject.parseObject(report(listener, "selectApp", """{"timeout":20,"appList":[{"appLabel":"VISA"},{"appLabel":"RUPAY"}]}"""))
        assertEquals(1, selected.getJSONObject("jsonData").getIntValue("selectedIndex"))
        listener.select = AppSelectResponse().apply { status = "NO_APP" }
        // A status other than OK gives no reply, and an empty appList reaches the listener as
        // null, like a missing one.
        assertEquals("", report(listener, "selectApp", """{"timeout":20,"appList":[]}"""))
        listener.select = null
        assertEquals("", report(listener, "selectApp", """{"timeout":20}"""))
        assertEquals("", report(listener, "enterPin", """{"pinLen":4,"pinStatus":"DONE"}"""))
        assertEquals("", report(listener, "readCardStatus", """{"detectType":2,"status":1}"""))
        assertEquals("", report(listener, "searchMode", """{"curSearchMode":3}"""))
        // These statuses reply nothing, and "beep" reaches no callback at all, as the list below
        // shows.
        assertEquals("", report(listener, "beep", """{}"""))
        assertEquals(listOf("setParam p [0102] [9F02] 30", "selectApp 20 [VISA, RUPAY]", "selectApp 20 null", "selectApp 20 null",
            "enterPin 4 DONE", "readCard 2 1", "searchMode 3"), listener.heard)
    }

    @Test
    fun loggerIsSilentUntilEnabled() {
        // The Logger is one shared instance, so the test starts it disabled and switches it off
        // again at the end.
        Logger.getInstance().isEnabled = false
        Logger.error("hidden")
        assertTrue(ShadowLog.getLogsForTag("EasyLinkSdkManager").isEmpty())
        Logger.getInstance().isEnabled = true
        Logger.error("shown")
        // single() also proves the disabled call left no entry under the tag.
        assertEquals("shown", ShadowLog.getLogsForTag("EasyLinkSdkManager").single().msg)
        Logger.getInstance().isEnabled = false
    }
}
