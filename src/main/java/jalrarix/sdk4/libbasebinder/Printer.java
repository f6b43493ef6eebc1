package jalrarix.sdk4.libbasebinder;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jalrarix.sdk4.base.IBaseService;
import jalrarix.sdk4.base.ICommonCallback;

/**
 * Thin client wrapper over the shared printer service: nearly every method forwards straight to
 * the remote interface, turns enum arguments into their int codes, and passes any RemoteException
 * on to the caller.
 */
public class Printer extends BaseBinder{
	private String pkgName = "";
	/**
	 * Paper width in dots. It is used both for line measurement in printString and as the default
	 * PDF417 width and height.
	 */
	public static final int PAPER_WIDTH = 384;
	/**
	 * 构造函数
	 */
	public Printer(Context mContext) {
		BaseBinder.init(mContext);
		// Handle -1 is passed to getBinder. service is assigned on every construction, so a later
		// Printer replaces the instance used by all earlier ones, including the static
		// printMultiseriateString.
		service = IBaseService.Stub.asInterface(getBinder(-1));
	}

	/**
	 * 打印机内芯纸控制指令
	 */

	public  int Get_ClearPrinterMileage(int cmd, byte[] mileage)throws RemoteException {
		return service.Get_ClearPrinterMileage(cmd, mileage);
	}
	/**
	 * 打印机无纸检测 打印机测试
	 */
	public  int SDK_Printer_Test() throws RemoteException {
		return service.SDK_Printer_Test();
	}
	/**
	 * 初始化蓝牙打印<br>
	 * @return 0标识成功 负数标识失败
	 */
	public  int bluetoothPrintInit(BluetoothDevice dev) throws RemoteException {
		return service.bluetoothPrintInit(dev);
	}
	
	/**
	 * 清除打印缓存 <br>
	 */
	public  int clearPrintDataCache() throws RemoteException {
		return service.clearPrintDataCache();
	}
	
	/**
	 * 打印纸切刀动作 <br>
	 */
	public  int cutPaper() throws RemoteException {
		return service.cutPaper();
	}
	
	/**
	 * 打印文字使用自定义字库<br>
	 */
	public  void enableCustomFont(boolean isSet) throws RemoteException {
		// One-byte flag for the service, 1 to enable the custom font and 0 to disable it.
		// setPrintFontType sends the same byte after copying a font file.
		byte[] th={isSet==true?(byte)0x01:0x00};
		service.printString_TypeFace(th);
	}
	
	/**
	 * ESCPOS蓝牙打印<br>
	 */
	public  int escposBlueToothPrint(byte[] cmd) throws RemoteException {
		return service.BTPrintESCPOS(cmd);
	}
	
	/**
	 * 打印完成，结束打印<br>
	 */
	public  int finishBlueToothPrint() throws RemoteException {
		// Control code 10 ends the session. The USB variant below sends the identical call, so the
		// two finish paths are interchangeable.
		return service.blueToothPrintControl(10, null);
	}
	public  int finishUSBPrint() throws RemoteException {
		return service.blueToothPrintControl(10, null);
	}
	/**
	 * 打印机状态检测<br>
	 * 此指令为查询指令，不一定有效。<br>
	 * 返回此指令，不一定真实，仅供参考。<br>
	 * 适合接收数据，或是用于分包时进行的等待处理<br>
	 * @return printerStatus[0] 0标识打印机正常状态<br>
	 * 	 	       1标识 打印机缺纸<br>
	 * 	 	       2 故障（过热或者正在升温）
	 * 	    printerStatus[1] 0标识打印机驱动版本号<br> 
	 * 	    printerStatus[2] 0标识打印机库版本号
	 */
	public  int getPrinterStatus(int[] printerStatus) throws RemoteException {
		return service.getPrinterStatus(printerStatus);
	}
	
	/**
	 * 初始化打印机（蓝牙打印）<br>
	 */
	public  int initBlueToothPrint(ICommonCallback callBack) throws RemoteException {
		// The control codes used by this class are 1 for Bluetooth init, 4 for USB init, 2 for
		// start, 10 for finish and 12 for status check. The Bluetooth and USB variants differ only
		// at init.
		return service.blueToothPrintControl(1, callBack);
	}
	/**
	 * 初始化打印机（USB打印）<br>
	 */
	public  int initUSBPrint(ICommonCallback callBack) throws RemoteException {
		return service.blueToothPrintControl(4, callBack);
	}
	
	/**
	 * The int codes in this enum, and in BarcodeType, BarcodeWidth and Font, are what crosses to
	 * the service. Reordering the constants is harmless, but changing a code number changes what
	 * the service receives.
	 */
	public enum Align{
		/**
		 * 左对齐
		 */
		LEFT(0),
		/**
		 * 居中对齐
		 */
		CENTER(1),
		/**
		 * 右对齐
		 */
		RIGHT(2);
		private int mAlign;
		private Align(int value) {
			mAlign = value;
		}
		/**
		 * Throws NullPointerException on a null argument, so every wrapper that converts a null
		 * enum fails before any remote call is made.
		 */
		public static int getAlign(Align align){
			return align.mAlign;
		}
	}
	
	/**
	 * 一行上下两行打印<br>
	 * @param contentLeft  打印内容的左侧
	 * @param contentRight  打印内容的右侧
	 * @param percentage 左侧打印内容所占比例<br>
	 * @param align 对齐方式<br>
	 * @param fontSize 文字大小<br>
	 * @param isBold 是否加粗显示<br>
	 * @param isItalic 是否斜体显示<br>
	 * @param isUnderline 是否下划线<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int print2StringInLine(String contentLeft, String contentRight,float percentage,
			Font font, int fontSize,Align align, boolean isBold, boolean isItalic,boolean isUnderline)throws RemoteException {
		return service.print2StringInLine(contentLeft, contentRight, percentage, Font.getFont(font), fontSize,Align.getAlign(align), isBold, isItalic, isUnderline);
	}
	/**
	 * 打印一维条形码图片<br>
	 * @param data 打印的一维码数据<br>
	 * @param height 一维码图片高度<br>
	 * @param isShowText 是否显示打印的一维码数据<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printBarCode(String data, int height,boolean isShowText)throws RemoteException{
		return service.printBarCode(data, height, isShowText);
	}
	
	public enum BarcodeType {
		/**
		* Aztec 2D barcode format.
		*/
		AZTEC(0),
		/**
		* CODABAR 1D format.
		*/
		CODABAR(1),
		/**
		* Code 39 1D format.
		*/
		CODE_39(2),
		/**
		* Code 93 1D format.
		*/
		CODE_93(3),
		/**
		* Code 128 1D format.
		*/
		CODE_128(4),
		/**
		* Data Matrix 2D barcode format.
		*/
		DATA_MATRIX(5),
		/**
		* EAN-8 1D format.
		*/
		EAN_8(6),
		/**
		* EAN-13 1D format.
		*/
		EAN_13(7),
		/**
		* ITF (Interleaved Two of Five) 1D format.
		*/
		ITF(8),
		/**
		* MaxiCode 2D barcode format.
		*/
		MAXICODE(9),
		/**
		* PDF417 format.
		*/
		PDF_417(10),
		/**
		* QR Code 2D barcode format.
		*/
		QR_CODE(11),
		/**
		* RSS 14
		*/
		RSS_14(12),
		/**
		* RSS EXPANDED
		*/
		RSS_EXPANDED(13),
		/**
		* UPC-A 1D format.
		*/
		UPC_A(14),
		/**
		* UPC-E 1D format.
		*/
		UPC_E(15),
		/**
		* UPC/EAN extension format. Not a stand-alone format.
		*/
		UPC_EAN_EXTENSION(16);
		private int mType;
		private BarcodeType(int type){
			this.mType = type;
		}
		public static int getType(BarcodeType b){
			return b.mType;
		}

	}
	/**
	 * Values 2 to 5 are sent unchanged as the module width of the barcode.
	 */
	public enum BarcodeWidth{
		/**
		 * 窄条码
		 */
		SMALL(2),
		/**
		 * 一般
		 */
		NORMAL(3),
		/**
		 * 宽条码
		 */
		LARGE(4),
		/**
		 * 特宽
		 */
		HUGE(5);
		private final int mValue;
		private BarcodeWidth(int value){
			mValue = value;
		}
		public static int getWidthValue(BarcodeWidth width){
			return width.mValue;
		}
	}
	/**
	 * 一维码打印
	 * @param content 一维码内容
	 * @param type {@link BarcodeType}
	 * @param width {@link BarcodeWidth}
	 * @param height 图片高度
	 * @param align 对齐方式
	 * @throws RemoteException
	 */
	public int printBarCodeBase(String content, BarcodeType type, BarcodeWidth width, int height, int align)throws RemoteException{
		// Unlike the other print methods, align here is a raw int and is passed through without
		// any enum conversion.
		return service.printBarCodeBase(content, BarcodeType.getType(type), BarcodeWidth.getWidthValue(width), height, align);
	}
	/**
	 * 打印完成，结束打印
	 * @return 0标识成功  负数标识失败
	 */
	public  int printFinish() throws RemoteException {
		return service.printFinish();
	}
	/**
	 * 打印图片<br>
	 * @param bitmap 需要打印的图片 <br>
	 * @param space  图片打印行间距
	 * @param align 设置对齐方式
	 * @return 0标识成功  负数标识失败
	 */
	public  int printImage(Bitmap bitmap,int space, Align align)throws RemoteException{
		return service.printImage(bitmap, space, Align.getAlign(align));
	}
	/**
	 * 扩展打印图片,可以设置打印图片的宽高<br>
	 * @param bitmap 需要打印的图片 <br>
	 * @param width 图片打印宽度 <br>
	 * @param height 图片打印高度 <br>
	 * @param align 设置对齐方式
	 * @param space  图片打印行间距
	 * @return 0标识成功  负数标识失败
	 */
	public  int printImageBase(Bitmap bitmap, int width, int height,Align align, int space)throws RemoteException{
		return service.printImageBase(bitmap, width, height, Align.getAlign(align), space);
		
	}

	/**
	 * 初始化打印机<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printInit()throws RemoteException{
		return service.printInit();
	}

	/**
	 * 打印PDF417二维码图片<br>
	 * @param content 二维码数据 <br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printPDF417(String content) throws RemoteException {
		// Without size arguments the PDF417 overloads default to a 384 by 384 image, centred.
		// Overloads that take a space argument switch to printPDF417WithSpace.
		return service.printPDF417(content,PAPER_WIDTH,PAPER_WIDTH,Align.getAlign(Align.CENTER));
	}
	/**
	 * 打印PDF417二维码图片
	 * @param content 二维码数据
	 * @param space 图片间距
	 * @throws RemoteException
	 */
	public  int printPDF417(String content,int space) throws RemoteException {
		return service.printPDF417WithSpace(content, PAPER_WIDTH, PAPER_WIDTH, Align.getAlign(Align.CENTER),space);
	}
	/**
	 * 打印PDF417二维码图片<br>
	 * @param content 二维码数据 <br>
	 * @param width 图片打印宽度 <br>
	 * @param height 图片打印高度 <br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printPDF417(String content,int width,int height) throws RemoteException {
		return service.printPDF417(content,width,height,Align.getAlign(Align.CENTER));
	}
	/**
	 * 打印PDF417二维码
	 * @param content 二维码数据
	 * @param width 图片宽度
	 * @param height 图片高度
	 * @param space 图片间距
	 * @throws RemoteException
	 */
	public  int printPDF417(String content,int width,int height,int space) throws RemoteException{
		return service.printPDF417WithSpace(content,width,height,Align.getAlign(Align.CENTER),space);
	}
	/**
	 * 打印PDF417二维码图片<br>
	 * @param content 二维码数据 <br>
	 * @param width 图片打印宽度 <br>
	 * @param height 图片打印高度 <br>
	 * @param align 对齐方式  <br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printPDF417(String content,int width,int height,Align align) throws RemoteException{
		return service.printPDF417(content,width,height,Align.getAlign(align));
		
	}
	/**
	 * 打印PDF417二维码
	 * @param content 二维码数据
	 * @param width 图片宽度
	 * @param height 图片高度
	 * @param align {@link Align}
	 * @param interval 图片间距
	 * @throws RemoteException
	 */
	public  int printPDF417(String content,int width,int height,Align align,int interval) throws RemoteException{
		return service.printPDF417WithSpace(content,width,height,Align.getAlign(align),interval);
	}
 
	/**
	 * 走纸
	 */
	public  int printPaper(int length) throws RemoteException {
		return service.printPaper(length);
	}
	/**
	 * 条码的走纸
	 * @param cmd 1标识一维码的走纸 2标识二维码走纸 <br>
	 * @param length 长度
	 * @throws RemoteException
	 */
	public  int printPaper_trade(int cmd, int length) throws RemoteException{
		return service.printPaper_trade(cmd, length);
	}
	/**
	 * 打印照片可以设置打印高度
	 * @param data 图片数据,大小高度设置有限制<br>
	 * @param imgWidth 应该是打印的宽度 <br>
	 * @param imgHeight 打印高度<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printPhoto(Bitmap data,int imgWidth,int imgHeight,Align align,int align_index)throws RemoteException{
		return service.printPhoto(data, imgWidth, imgHeight, Align.getAlign(align), align_index);
	}
	
	/**
	 * 打印二维码
	 * @param content 二维码数据
	 * @return  0标识成功  负数标识失败
	 */
	public  int printQRCode(String content) throws RemoteException{
		return service.printQRCode(content);
	}
	
	/**
	 * 打印二维码<br>
	 * @param content 二维码数据<br>
	 * @param dimension 二维码边长<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int printQRCode(String content,int dimension) throws RemoteException{
		// The charset is always fixed to UTF-8. Overloads without an align argument centre the
		// code.
		return service.printQRCodeByWH(content, "UTF-8", dimension, Align.getAlign(Align.CENTER));
	}
	/**
	 * 
	 * @param content 二维码内容
	 * @param dimension 图片宽度
	 * @param align {@link Align}
	 * @throws RemoteException
	 */
	public  int printQRCode(String content,int dimension,Align align) throws RemoteException{
		return service.printQRCodeByWH(content,"UTF-8",dimension,Align.getAlign(align));
	}
	/**
	 * 
	 * @param align {@link Align}
	 * @param isNew true表示新二维码命令
	 * @throws RemoteException
	 */
	public int printQRCode(String content, int dimension, Align align, boolean isNew)throws RemoteException{
		return service.printQRCodeEx(content, "UTF-8",dimension, Align.getAlign(align), isNew);
		
	}
	
	public enum Font{
		/**
		 * 正常
		 */
		DEFAULT(0),
		/**
		 * 等宽字体
		 */
		MONOSPACE(1),
		/**
		 * 衬线字体
		 */
		SERIF(2),
		/**
		 * 无衬线字体
		 */
		SANS_SERIF(3),
		/**
		 * 粗体
		 */
		DEFAULT_BOLD(4),
		/**
		 * 宋体
		 */
		SONG(5);
		private final int mFont;
		private Font(int value){
			mFont = value;
		}

		public static int getFont(Font font){
			return font.mFont;
		}
	}
	/**
	 * 打印文字内容<br>
	 * @param content 字体内容<br>
	 * @param fontSize 字体大小<br>
	 * @param align 对齐方式<br>
	 * @param isBold 是否加粗显示<br>
	 * @param isItalic 是否斜体显示<br>
	 * @return 0标识成功 负数失败
	 */
	public  int printString(String content, int fontSize, Align align, boolean isBold, boolean isItalic)throws RemoteException{
		return service.printString(content, fontSize, Align.getAlign(align), isBold, isItalic);
		
	}
	
	/**
	 * 打印文字信息<br>
	 * @param content 字体内容<br>
	 * @param fontSize 字体大小<br>
	 * @param align 对齐方式<br>
	 * @param isBold 是否加粗显示<br>
	 * @param isItalic 是否斜体显示<br>
	 * @param isUnderline 是否下划线<br>
	 * @return 0标识成功 负数失败
	 */
	public  int printString(String content, int fontSize, Align align, boolean isBold, boolean isItalic,boolean isUnderline) throws RemoteException{
		return service.printStringExtBTW(content, fontSize, Align.getAlign(align), isBold, isItalic, isUnderline);
	}
	/**
	 * 打印文字
	 * @param content 打印内容
	 * @param font 字体 可以被修改
	 * @param fontSize 字体大小
	 * @param align 对齐方式
	 * @param isBold 是否加粗显示
	 * @param isItalic 是否斜体显示
	 * @param isUnderline 是否下划线
	 * @throws RemoteException
	 */
	public  int printString(String content,Font font, int fontSize, Align align,boolean isBold, boolean isItalic,boolean isUnderline)throws RemoteException{
		// The local TextPaint is used only to measure the string width in pixels against the 384
		// paper width. The service gets the raw style flags and does its own rendering.
		TextPaint paint = new TextPaint();
		paint.setTextSize(fontSize);
		if(isBold) {
			paint.setFakeBoldText(true);
		}
		if(isItalic) {
			// A skew of -0.5 gives a synthetic italic. It widens the glyphs, so italic text can
			// measure into more lines than upright text.
			paint.setTextSkewX(-0.5f);
		}
		if(isUnderline) {
			paint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		}
		Typeface typeface = Typeface.DEFAULT;
		// Only codes 1 to 4 select a typeface. DEFAULT (0) and SONG (5) both fall through to
		// Typeface.DEFAULT, so for SONG the local measurement uses a different face than the font
		// code sent to the service.
		switch(Font.getFont(font)) {
		case 1:
			typeface = Typeface.MONOSPACE;
			break;
		case 2:
			typeface = Typeface.SERIF;
			break;
		case 3:
			typeface = Typeface.SANS_SERIF;
			break;
		case 4:
			typeface = Typeface.DEFAULT_BOLD;
			break;
		}
		paint.setTypeface(typeface);
		float width = paint.measureText(content);
		float line;
		if (width <= PAPER_WIDTH) {
			line = 1;
		}else {
			// Worked example: width 1000 gives (int)1000 / 384 = 2 lines, and since 1000 % 384 =
			// 232 > 0, 1.5 more is added, so line = 3.5. Width 768 gives exactly 2.0, and any
			// width up to 384 gives 1. The value travels as the rowSpacing argument of
			// printStringExt.
			line = (int)width / PAPER_WIDTH;
			if(width%PAPER_WIDTH > 0) 
				line += 1.5;
		}
		Log.d("send--BasePrint", "fontSize==" + fontSize +
				"\ncontentSize==" + width +
				"\nlineSpacing==" + line +
				"\nalign==" + align +
				"\nisBold==" + isBold + "\nisItalic==" + isItalic);
		// lineSpacing and rowSpace go out as 0 and 0.0f. The computed line count fills the float
		// slot that the printStringExt wrapper below calls rowSpacing.
		return service.printStringExt(content, 0, 0.0f, line, Font.getFont(font), fontSize, Align.getAlign(align), isBold, isItalic, isUnderline);
	}
	public  int printString(String content, Font font, int fontSize, Align align,boolean isBold, boolean isItalic, boolean isUnderline, boolean isOpen)throws RemoteException{
		// With isOpen set, LEFT and RIGHT are swapped and CENTER is left unchanged. The swap
		// happens before delegating, so the measurement and the service both see the swapped
		// value.
		if(isOpen && Align.RIGHT == align) {
			align = Align.LEFT;
		}else if(isOpen && Align.LEFT == align) {
			align = Align.RIGHT;
		}
		return printString(content, font, fontSize, align, isBold, isItalic, isUnderline);
	}
	/**
	 * 打印文字(扩展)<br>
	 * @param content 打印内容<br>
	 * @param lineSpace 打印内容Y方向偏移值<br>
	 * @param rowSpace 打印内容字间距<br>
	 * @param align 对齐方式 <br>
	 * @param isBold 是否加粗显示<br>
	 * @param isItalic 是否斜体显示<br>
	 * @param isUnderline 是否下划线<br>
	 * @return 0标识成功 负数失败
	 */
	public  int printStringBase(String content, int lineSpace, float rowSpace,float lineSpacing,int fontSize, Align align, boolean isBold, boolean isItalic, boolean isUnderline)throws RemoteException{
		return service.printStringBase(content, lineSpace, rowSpace, lineSpacing,fontSize, Align.getAlign(align), isBold, isItalic, isUnderline);
	}
	/**
	 * 打印扩展文字<br>
	 *字体、字号目前和安卓开放接口类型对应 <br>
	 *<br>TypeFace.DEFAULT==0;
	 *<br>TypeFace.MONOSPACE==1;
	 *<br>TypeFace.SERIF==2;
	 *<br>TypeFace.SANS_SERIF==3;
	 *<br>TypeFace.DEFAULT_BOLD==4;
	 *@param lineSpacing 打印内容Y方向偏移值<br>
	 *@param rowSpace 不确定功能,传0 <br>
	 *@param rowSpacing 字间距设置<br>
	 *@param fontType 0-默认字体, 1-等宽字体, 2-衬线字体, 3-非衬线字体, 4-粗体, 5-宋体<br> 
	 *@param fontSize 字号<br>
	 *@param align  设置对齐方式<br>
	 *@param isBold 是否粗体<br>
	 *@param isItalic 是否斜体<br>
	 *@param isUnderline 是否下划线<br>
	 * @return 0标识成功 其他标识失败
	 */
	public  int printStringExt(String text, int lineSpacing, float rowSpace,float rowSpacing,Font fontType, int fontSize, Align align, boolean isBold, boolean isItalic, boolean isUnderline)throws RemoteException{
		return service.printStringExt(text, lineSpacing, rowSpace ,rowSpacing, Font.getFont(fontType), fontSize, Align.getAlign(align), isBold, isItalic, isUnderline);
	}
	
	/**
	 * 打印文字设置行高<br>
	 * @param pszStr 打印字符串 <br>
	 * @param smooth 是否平滑<br>
	 * @param rowSpace 行间距<br>
	 * @param scaleXX 字间距<br>
	 * @param fontSize 字体大小 <br>
	 * @param align 对齐方式<br>
	 * @param isBold 是否加粗<br>
	 * @param isItalic 是否斜体<br>
	 * @param isUnderline 是否下划线<br>
	 * @return 0标识成功 负数失败
	 */
	public int printStringWithScaleX(String pszStr, int smooth, float rowSpace,float scaleXX,float scaleYY, Font fontType, int fontSize,Align align, boolean isBold, boolean isItalic, boolean isUnderline)throws RemoteException{
		return service.printStringWithScaleX(pszStr, smooth, rowSpace, scaleXX,scaleYY,Font.getFont(fontType), fontSize, Align.getAlign(align), isBold, isItalic, isUnderline);
		
	}
	/**
	 * 设置打印的灰色等级<br>
	 **/
	public int setGrayLevel(int level) throws RemoteException{
		return service.SetGrayLevel(level);
	}
	
	/**
	 * 获取assets目录中的文件并保存到打印机<br>
	 * @param context 上下文 例如（Activity）,不能为Application/Service
	 * @param strFileName 文件名字 <br>
	 */
	public void setPrintFontType(Context context,String strFileName)throws RemoteException, IOException{
		byte[] th={0x00};
		// An empty name sends flag 0 and writes no file. Any other name copies that asset to a
		// fixed path and then sends flag 1, the same byte enableCustomFont sends for true. A null
		// name gets past this check and fails later when the asset is opened.
		if(!"".equals(strFileName)){
			InputStream i = null;
			String fontFileName = strFileName;
			i = context.getAssets().open(new File(fontFileName).getPath());
			OutputStream out = null;
			try {
				// Fixed destination file: each call overwrites the font written by the previous call.
				File sdFileDir = new File("/sdcard/FontType.TTF");
				out = new FileOutputStream(sdFileDir);
				int bytesRead = 0;
				byte[] buffer = new byte[1024*1];
				// read returns -1 only at end of stream. The zero-count branch falls back to a
				// single-byte read so a stream that returns 0 cannot loop forever.
				while ((bytesRead=i.read(buffer))!=-1) {
					if(0!=bytesRead)
					{
						out.write(buffer,0,bytesRead);
					}
					else
					{
						int data = i.read();
						if(data<0){
							break;
						}
						out.write(data);
					}
				}
			} finally {
				// Both streams are closed, even when the copy throws. th is set to 1 only after
				// the whole file has been written.
				i.close();
				if (out != null) out.close();
			}
			th[0]=0x01;
		}
		else {
			th[0]=0x00;
		}
		service.printString_TypeFace(th);
	}
	
	/**
	 * 设置打印行间距<br>
	 * @param value 针对打印的行间距
	 * @return 0标识成功  负数标识失败
	 */
	public  int setPrintLineSpacing(int value) throws RemoteException {
		return service.setPrintLineSpacing(value);
	}
	/**
	 * 设置标签模式无黑标出纸间距控制<br>
	 * @param distance (20~80mm)范围 20标识20mm 80标识80mm，默认40mm
	 * @return 其他标识失败
	 */
	public int setPrintPaperType(int distance)throws RemoteException{
		return service.setPrintPaperType(distance);
	}
	
	/**
	 * 设置打印方式
	 * @param type 0标识 热敏  1标识 机内热敏其他暂时没用
	 * @return 0标识设置成功
	 */
	public  int setPrintType(int type) throws RemoteException {
		return service.setPrintType(type);
	}
	
	/**
	 * 启动蓝牙打印<br>
	 * @return 0标识成功  负数标识失败
	 */
	public  int startBlueToothPrint() throws RemoteException {
		return service.blueToothPrintControl(2, null);
	}
	
	public  int startUSBPrint() throws RemoteException {
		return service.blueToothPrintControl(2, null);
	}
	/**
	 * 检测蓝牙连接状态(只检测蓝牙设备是否连接等问题)<br>
	 * 没连接或者无法连接返回异常，正常返回
	 */
	public void CheckBlueToothPrintStatus() throws RemoteException{
		// The result code is discarded here, so the only failure a caller sees is a
		// RemoteException.
		service.blueToothPrintControl(12, null);
	}
	public void CheckUSBPrintStatus()throws RemoteException{
		service.blueToothPrintControl(12, null);
	}
	/**
	 * 连续分辨每列打印文字(仅支持蓝牙无线打印使用)<br>
	 * @param width_list  多列打印每列占比%(每个占比之和等于100)，
	 * @param printmessage_list 每列打印文字<br>
	 * @param fontsize 字体大小<br>
	 * @return 0标识成功  负数标识失败
	 */
	public static int printMultiseriateString(int[] width_list,String[] printmessage_list,int fontsize,Align align,boolean isbold,boolean isitalic) throws RemoteException{
		return service.printMultiseriateString(width_list, printmessage_list, fontsize, Align.getAlign(align), isbold, isitalic);
	}
	
}
