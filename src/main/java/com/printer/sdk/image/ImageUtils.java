/*
 * Converts Android bitmaps into row-by-row printer byte streams, and offers helpers for run-length
 * compression, hex dumps and width scaling. The four converters start the same way: each turns the
 * alignment into a left margin, using PrinterConfig.paperWidth, rounded down to a multiple of 8
 * dots and clamped at zero. Each then packs 8 pixels into a byte, with the leftmost pixel in the
 * high bit. Every row is wrapped as a header byte, a length byte, the margin and data, and the
 * trailer 0x15 0x01. The raster path and the compressed dithered path pass the margin and data
 * through runLengthEncode and use the header 0x18 instead of 0x16.
 */
package com.printer.sdk.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.printer.sdk.PrinterConfig;
import com.printer.sdk.PrinterConfig.Alignment;

/**
 * Bitmap位图 ---> 打印机支持的打印数据 Byte
 *
 */
public class ImageUtils {

	/**
	 * Compares each pixel's grey level with a threshold instead of testing for exact white, so
	 * pale colours can still come out blank; each row is 0x16, the row length, the margin zeros,
	 * the data, then 0x15 0x01.
	 */
	public static byte[] bitmapToPrintBytesThreshold(Bitmap mBitmap, Alignment align, int left, int threshold) {
		Logger.debug("Utils","tmk at Utils.java originalBmpToPrintByte() ----begin");

		// Any threshold outside 0..254 falls back to 128, including exactly 255.
		if ((threshold < 0) | (threshold > 255)|(threshold == 255)) {
			threshold = 128;
		}

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();

		switch (align) {

			case CENTER:
				// Example: with a paper width of 384 and a bitmap width of 100, (384 - 100) / 2 =
				// 142, which rounds down to 136, so 17 margin bytes.
				left = (PrinterConfig.paperWidth - width) / 2;
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case END:
				left = PrinterConfig.paperWidth - width;
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case START:
				left = 0;
				break;

			case NONE:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			default:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}

				break;

		}

		// Centring or end alignment of a bitmap wider than the paper gives a negative margin;
		// (left / 8) * 8 rounds it toward zero, and this clamp then makes it 0.
		if (left < 0) {
			left = 0;
		}

		int mod = width % 8;// 横向像素值如果不是8的整数倍 补满成8的整数倍
		int wBytes;
		if (mod != 0) {
			wBytes = width / 8 + 1;
		} else {
			wBytes = width / 8;
		}

		Logger.debug("Utils", "tmk at Utils.java originalBmpToPrintByte() " + "图片数据每点行有多少个字节：" + wBytes);

		int wbytes2;
		// After the rounding above, left is a multiple of 8, so wbytes2 equals left / 8, the
		// number of zero bytes written per row.
		if (left % 8 != 0) {
			wbytes2 = left / 8 + 1;
		} else {
			wbytes2 = left / 8;
		}

		// Each row takes 2 header bytes, wbytes2 margin bytes, wBytes data bytes and 2 trailer
		// bytes, so the buffer is filled exactly; e.g. width 100 and left 136 give (13 + 17 + 4) *
		// height.
		byte[] bs = new byte[(wBytes + wbytes2 + 4) * height];
		int[] bb = {0, 0, 0, 0, 0, 0, 0, 0};// 一个整数像素的RGB分拆对应的分量：0 为白色 1 为黑色

		int nIndex = 0;
		try {
			for (int y = 0; y < height; y++) {

				byte[] bits = new byte[wBytes];
				int greyValue; // 图片数据像素灰度值
				// 横向整数字节
				for (int j = 0; j < width / 8; j++) {
					// k 是存字节的位数
					for (int k = 0; k < 8; k++) {
						// 得到每个像素值
						int p = mBitmap.getPixel((j * 8 + k), y);

						// 这个像素灰度值
						greyValue = (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));// 灰度转化公式

						// 像素灰度值与阈值进行比较，较小的则为打印的像素点
						if (greyValue < threshold) { // 根据像素灰度值与阈值进行分拆
							bb[k] = 1;

						} else {
							bb[k] = 0;
						}

					}
					// Pixel k of the group lands in bit 7 - k, so the leftmost pixel is the most
					// significant bit.
					bits[j] = (byte) (bb[0] * 128 + bb[1] * 64 + bb[2] * 32 + bb[3] * 16 + bb[4] * 8 + bb[5] * 4 + bb[6] * 2 + bb[7] * 1);
				}

				// 不足8位整数的处理
				if (mod > 0) {
					// A freshly zeroed array keeps the unused low bits of the last byte white
					// instead of carrying values over from the previous full byte.
					bb = new int[8];
					int greyValue2 = 0;
					// k是字节的位数
					for (int k = 0; k < mod; k++) {
						// 得到每个像素值
						int p2 = mBitmap.getPixel(width - mod + k, y);

						greyValue2 = (int) (0.299 * Color.red(p2) + 0.587 * Color.green(p2) + 0.114 * Color.blue(p2));// 灰度转化公式

						if (greyValue2 < threshold) { // 根据像素灰度值与阈值进行分拆
							bb[k] = 1;

						} else {
							bb[k] = 0;
						}
					}
					bits[wBytes - 1] = (byte) (bb[0] * 128 + bb[1] * 64 + bb[2] * 32 + bb[3] * 16 + bb[4] * 8 + bb[5] * 4 + bb[6] * 2 + bb[7] * 1);

				}
				if (y != 0) {
					bs[nIndex++] = (byte) 0x16;
					// The length byte counts the margin and data bytes only, not the header or
					// trailer, and is stored in a single byte.
					bs[nIndex++] = (byte) (wbytes2 + wBytes);

				} else {
					bs[nIndex++] = (byte) 0x16;
					bs[nIndex++] = (byte) (wbytes2 + wBytes);

				}
				// 左边距补0
				for (int j = 0; j < left / 8; j++) {
					bs[nIndex++] = 0x0;

				}

				for (int j = 0; j < wBytes; j++) {
					bs[nIndex++] = bits[j];

				}

				bs[nIndex++] = (byte) 0x15;
				bs[nIndex++] = (byte) 0x01;
			}
		} catch (Exception e) {
			// An exception from getPixel is only logged; the buffer is still returned, with any
			// rows not yet written left as zeros.
			Log.e("Utils", e.toString());
		}

		Logger.debug("Utils", "tmk at Utils.java originalBmpToPrintByte() " + "length:" + bs.length);
		Logger.debug("Utils","tmk at Utils.java originalBmpToPrintByte() ----end");
		return bs;
	}

	/**
	 * Uses the same row layout as the threshold variant, but a pixel counts as white only when its
	 * colour int equals Color.WHITE exactly; any other value, including translucent white, becomes
	 * a black dot.
	 */
	public static byte[] bitmapToPrintBytes(Bitmap bitmap, Alignment align, int left) {
		switch (align) {

			case CENTER:
				left = (PrinterConfig.paperWidth - bitmap.getWidth()) / 2;
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case END:
				left = PrinterConfig.paperWidth - bitmap.getWidth();
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case START:
				left = 0;
				break;

			case NONE:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			default:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

		}

		if (left < 0) {
			left = 0;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 宽度不是8的倍数时，不够一个字节的部分补满一个字节
		int wBytes;
		if (bitmap.getWidth() % 8 != 0) {
			wBytes = width / 8 + 1;
		} else {
			wBytes = width / 8;
		}

		Logger.info("Utils", "wBytes " + wBytes);

		int wbytes2;
		if (left % 8 != 0) {
			wbytes2 = left / 8 + 1;
		} else {
			wbytes2 = left / 8;
		}
		int mod = bitmap.getWidth() % 8;

		byte[] bs = new byte[(wBytes + wbytes2 + 4) * height];

		Logger.info("Utils", "+++++++++++++++ Total Bytes: " + bs.length);

		// 每位对应一个像素：0 为白色 1 为黑色
		int[] bb = {0, 0, 0, 0, 0, 0, 0, 0};

		int nIndex = 0;
		double p;
		for (int y = 0; y < height; y++) {

			byte[] bits = new byte[wBytes];
			// 横向整数字节
			for (int j = 0; j < width / 8; j++) {
				// k 是存字节的位数
				for (int k = 0; k < 8; k++) {
					// 得到每个像素值
					p = bitmap.getPixel((j * 8 + k), y);
					if (p == Color.WHITE) {
						bb[k] = 0;// 白色

					} else {
						bb[k] = 1;// 黑色
					}

				}
				byte bytes = (byte) (bb[0] * 128 + bb[1] * 64 + bb[2] * 32 + bb[3] * 16 + bb[4] * 8 + bb[5] * 4 + bb[6] * 2 + bb[7] * 1);
				bits[j] = bytes;

			}

			if (mod > 0) { // 不足8位整数的处理

				bb = new int[8];
				// k是字节的位数
				int sum = 0;
				for (int k = 0; k < mod; k++) {

					p = bitmap.getPixel(bitmap.getWidth() - mod + k, y);
					// 白色
					if (p == Color.WHITE) {
						sum = sum + 0;

					} else {
						// Adds the bit for pixel k directly; e.g. mod 3 with black, white, black
						// gives 128 + 32 = 160.
						sum = sum + (int) Math.pow(2, 7 - k);
					}

				}

				bits[wBytes - 1] = (byte) sum;

			}
			if (y != 0) {
				bs[nIndex++] = (byte) 0x16;
				bs[nIndex++] = (byte) (wbytes2 + wBytes);

			} else {
				bs[nIndex++] = (byte) 0x16;
				bs[nIndex++] = (byte) (wbytes2 + wBytes);

			}
			// 左边距补0
			for (int j = 0; j < left / 8; j++) {
				bs[nIndex++] = 0x0;
			}
			for (int j = 0; j < wBytes; j++) {
				bs[nIndex++] = bits[j];
			}

			bs[nIndex++] = (byte) 0x15;
			bs[nIndex++] = (byte) 0x01;

		}

		return bs;
	}

	/**
	 * 光栅：对每行数据进行行程长度压缩，每行格式[18 长度 压缩数据... 15 01]
	 */
	public static byte[] bitmapToRasterBytes(Bitmap bitmap, Alignment align, int left) {
		/*
		 * 每个像素点取出判断，非白色即视为黑点。
		 */
		switch (align) {

			case CENTER:
				left = (PrinterConfig.paperWidth - bitmap.getWidth()) / 2;
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case END:
				left = PrinterConfig.paperWidth - bitmap.getWidth();
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case START:
				left = 0;
				break;

			case NONE:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			default:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

		}
		if (left < 0) {
			left = 0;
		}
		int width;
		int height;
		byte[] bs;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// Works in a 10 MiB scratch buffer and copies only the first index bytes out at the end;
		// index advances in step with nIndex.
		bs = new byte[10485760];
		int[] bb = new int[8];

		byte[] imgbuf = null;
		int index = 0;
		int nIndex = 0;
		// Only width / 8 whole bytes are built per row, so the last width % 8 columns are not
		// encoded here.
		int wei = width / 8;
		byte[] rowBytes = new byte[wei];

		System.out.println("+++++++++++++++ Total Bytes: " + ((width / 8) + 4) * height);

		for (int y = 0; y < height; y++) {
			// 横向整数字节
			for (int j = 0; j < width / 8; j++) {
				// k 是存字节的位数
				for (int k = 0; k < 8; k++) {
					// 得到每个像素值
					int p = bitmap.getPixel((j * 8 + k), y);

					if (p == Color.WHITE) {
						bb[k] = 0;// 白色

					} else {
						bb[k] = 1;// 黑色
					}

				}
				byte bytes = (byte) (bb[0] * 128 + bb[1] * 64 + bb[2] * 32 + bb[3] * 16 + bb[4] * 8 + bb[5] * 4 + bb[6] * 2 + bb[7] * 1);
				rowBytes[j] = bytes;

			}
			byte[] tempBuffer = new byte[1024];
			for (int j = 0; j < left / 8; j++) {
				tempBuffer[j] = 0x00;
			}

			// 位移后拷贝到顺行容器中
			System.arraycopy(rowBytes, 0, tempBuffer, left / 8, rowBytes.length);

			byte[] bufs = new byte[left / 8 + rowBytes.length];
			System.arraycopy(tempBuffer, 0, bufs, 0, bufs.length);
			bufs = runLengthEncode(bufs);

			if (y != 0) {
				bs[nIndex++] = (byte) 0x18;
				// The length byte holds the compressed size, which varies from row to row.
				bs[nIndex++] = (byte) bufs.length;

			} else {
				bs[nIndex++] = (byte) 0x18;
				bs[nIndex++] = (byte) bufs.length;

			}

			// 拷贝数据
			index += 2;
			for (int j = 0; j < bufs.length; j++) {
				bs[nIndex++] = bufs[j];
			}

			index += bufs.length;

			Logger.info("acme", "长度:" + bufs.length);

			bs[nIndex++] = (byte) 0x15;
			bs[nIndex++] = (byte) 0x01;

			index += 2;
		}
		Logger.info("acme", "count:" + index);

		imgbuf = new byte[index];
		System.arraycopy(bs, 0, imgbuf, 0, index);

		Logger.verbose("imgbuf", "数据长度:" + imgbuf.length);
		Logger.verbose("imgbuf", bytesToHexString(imgbuf, imgbuf.length));
		return imgbuf;
	}

	/**
	 * 对数据进行行程长度编码，压缩数据，输出为[次数 字节]对
	 *
	 * @return 压缩后的数据，输入为空时返回 null
	 */
	public static byte[] runLengthEncode(byte[] bytesIn) {
		// Output is capped at 768 bytes, that is 384 count/value pairs.
		byte[] bytesOut = new byte[768];

		if (bytesIn == null || bytesIn.length == 0) {
			return null;
		}
		int sizeCount = 0;

		int count = 0;
		byte dst = -1;

		// A run is closed whenever the byte changes and once more at the last element; e.g. {0, 0,
		// 0, 5} yields {3, 0, 1, 5}.
		for (int i = 0; i < bytesIn.length; i++) {
			if (i == 0) {
				dst = bytesIn[0];
			}
			if (dst != bytesIn[i]) {
				// The count is stored in one byte, so only its low 8 bits are kept.
				bytesOut[sizeCount++] = (byte) count;
				bytesOut[sizeCount++] = bytesIn[i - 1];
				dst = bytesIn[i];
				count = 1;
			} else {
				count++;
			}
			if (i == bytesIn.length - 1) {
				bytesOut[sizeCount++] = (byte) count;
				bytesOut[sizeCount++] = bytesIn[bytesIn.length - 1];
			}
		}
		byte[] compressBytes = new byte[sizeCount];

		System.arraycopy(bytesOut, 0, compressBytes, 0, sizeCount);
		return compressBytes;

	}

	/**
	 * byte[] 转 为 16进制字符串
	 *
	 * @param src 数据
	 * @param len 转换的字节数
	 * @return 以空格分隔的16进制字符串，数据为空时返回 null
	 */
	public static String bytesToHexString(byte[] src, int len) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		// Reads len bytes rather than src.length; each byte becomes two lowercase hex digits
		// followed by a space, e.g. {0x0A, 0xFF} gives "0a ff ".
		for (int i = 0; i < len; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
			stringBuilder.append(" ");
		}
		return stringBuilder.toString();
	}

	/**
	 * 灰度化后用8x8 Bayer有序抖动转换为打印数据，isCompress 为 true 时每行进行行程长度压缩
	 *
	 * @param originBitmap 原始图片
	 * @param align 对齐方式
	 * @param left 左边距
	 * @param isCompress 是否压缩
	 * @return 打印数据
	 */
	public static byte[] bitmapToDitheredBytes(Bitmap originBitmap, Alignment align, int left, boolean isCompress) {
		switch (align) {

			case CENTER:
				left = (PrinterConfig.paperWidth - originBitmap.getWidth()) / 2;
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			case END:
				left = PrinterConfig.paperWidth - originBitmap.getWidth();
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}

				break;

			case START:
				left = 0;
				break;

			case NONE:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;

			default:
				if (left % 8 != 0) {
					left = (left / 8) * 8;
				}
				break;
		}
		if (left < 0) {
			left = 0;
		}

		Logger.info("lhp", "paperWidth" + PrinterConfig.paperWidth);
		Logger.info("lhp", "wid:" + originBitmap.getWidth() + "---hei:" + originBitmap.getHeight());
		Logger.info("lhp", "left:" + left);
		int[] pixels;
		byte[][] imagePos;
		int grayPixel;
		int p;
		int red;
		int green;
		int blue;
		int width = originBitmap.getWidth();
		int height = originBitmap.getHeight();
		// Bayer threshold matrix holding the values 0..63, indexed by y % 8 and x % 8.
		byte[][] gm = {{0, 32, 8, 40, 2, 34, 10, 42}, /* 8X8 Bayer ordered dithering */
				{48, 16, 56, 24, 50, 18, 58, 26}, /* pattern. Each input pixel */
				{12, 44, 4, 36, 14, 46, 6, 38}, /* is scaled to the 0..63 range */
				{60, 28, 52, 20, 62, 30, 54, 22}, /* before looking in this table */
				{3, 35, 11, 43, 1, 33, 9, 41}, /* to determine the action. */
				{51, 19, 59, 27, 49, 17, 57, 25}, {15, 47, 7, 39, 13, 45, 5, 37}, {63, 31, 55, 23, 61, 29, 53, 21}};
		int wBytes = (width + 7) / 8;
		imagePos = new byte[height][wBytes];
		pixels = new int[width * height];

		originBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int x, y = 0, i = wBytes; y < height; y++)
			for (x = 0; x < i; x++) {
				imagePos[y][x] = 0;
			}

		for (int x, y = 0; y < height; y++)
			for (x = 0; x < width; x++) {
				p = pixels[x + y * width];
				// Alpha is masked off, so a transparent pixel is judged only by its RGB values.
				red = (p & 0x00FF0000) >> 16;
				green = (p & 0x0000FF00) >> 8;
				blue = p & 0x000000FF;
				grayPixel = (int) (0.3 * red + 0.59 * green + 0.11 * blue);
				// Shifting right by 2 maps 0..255 to 0..63, and a dot prints when the result is
				// below the matrix entry; e.g. grey 100 gives 25, which prints at column 1 of row
				// 0 (entry 32) but not at column 0 (entry 0).
				if (grayPixel >> 2 < gm[y % 8][x % 8]) {
					imagePos[y][x / 8] |= ((byte) 1) << (7 - x % 8);
					pixels[x + y * width] = grayPixel;
				}
			}
		int n;
		byte[] wifishop = new byte[2];
		byte[] splice = {0, 0};
		byte[] printBuffer;
		int tempByte = 0;

		wifishop[0] = 0x18;
		splice[0] = 0x15;
		splice[1] = 0x01;

		if (!isCompress) {
			// Uncompressed rows take a fixed rowLen each; the compressed buffer is doubled because
			// run-length output can reach two bytes per input byte.
			printBuffer = new byte[(wBytes + 4 + left / 8) * height];
		} else {
			printBuffer = new byte[(wBytes + 4 + left / 8) * height * 2];
		}
		for (int m, i = 0, j; i < imagePos.length; i++) {
			byte[] rowBytes = new byte[1024];
			rowBytes[0] = 0x16;
			int count = 1;
			rowBytes[count] = (byte) (wBytes + left / 8);

			for (j = 0; j < left / 8; j++) {
				rowBytes[++count] = 0x0;
			}
			for (m = 0; m < wBytes; m++) {
				rowBytes[++count] = imagePos[i][m];
			}
			rowBytes[++count] = 0x15;
			rowBytes[++count] = 0x01;
			int rowLen = wBytes + 4 + left / 8;

			if (isCompress) {
				// tempSrc holds only the margin and data bytes: starting at index 2 and taking
				// rowLen - 4 bytes skips the 0x16 header and leaves out the 0x15 0x01 trailer, and
				// both are added back around the compressed data.
				byte[] tempSrc = new byte[rowLen - 4];

				System.arraycopy(rowBytes, 2, tempSrc, 0, tempSrc.length);//移除双数据头位

				tempSrc = runLengthEncode(tempSrc);//去除两个数据头位加算法压缩

				wifishop[1] = (byte) tempSrc.length;

				System.arraycopy(wifishop, 0, printBuffer, tempByte, 2);//拼接数据头位

				tempByte += 2;

				n = tempSrc.length;

				System.arraycopy(tempSrc, 0, printBuffer, tempByte, n);// 拼接数据

				tempByte += n;

				System.arraycopy(splice, 0, printBuffer, tempByte, 2);// 拼接行尾 15 01

				tempByte += 2;
			} else {
				// Each uncompressed row is placed at i * rowLen and keeps its 0x16 header.
				System.arraycopy(rowBytes, 0, printBuffer, i * rowLen, rowLen);
			}
		}
		if (isCompress) {
			int size = (wBytes + 4 + left / 8) * height;
			Logger.info("lhp", "压缩前大小：" + size);
			byte[] btPrt = new byte[tempByte];

			System.arraycopy(printBuffer, 0, btPrt, 0, tempByte);
			int sp = size - tempByte;
			// The saving is reported against the uncompressed size; e.g. 4800 bytes down to 1200
			// gives 75%.
			Logger.info("lhp", "压缩后大小：" + tempByte + "------相差：" + sp + "压缩率：" + sp * 100 / size + "%");

			return btPrt;
		} else {
			Logger.info("lhp", "原始大小:" + printBuffer.length);
			return printBuffer;
		}
	}

	/**
	 * Scales both axes by maxWidth / width, so the aspect ratio is kept; e.g. 768 x 200 with
	 * maxWidth 384 becomes 384 x 100, with filtering on.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double maxWidth) {
		float passedWidth = bitmap.getWidth();
		float passedHeight = bitmap.getHeight();

		//计算缩放比
		float scaleWidth = (float) (maxWidth / bitmap.getWidth());

		//构建缩放矩阵
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);

		//将原始图像按照变换矩阵进行变换，获得缩略图像
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) passedWidth, (int) passedHeight, matrix, true);
		return bitmap;
	}
}
