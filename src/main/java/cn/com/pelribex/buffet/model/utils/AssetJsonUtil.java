/*
 * Reads bundled JSON files from the app's assets and returns a fixed JSON error body in place of
 * any file that cannot be read.
 */
package cn.com.pelribex.buffet.model.utils;

import cn.com.pelribex.buffet.BuffetApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetJsonUtil {
	public static String readAssetJson(String type,String fileName) {
		try {
			// Path is built as json/type/fileName.json, so type "a" and fileName "b" open
			// json/a/b.json.
			return readStream(BuffetApplication.getInstance().getAssets().open("json/"+type+"/"+fileName+".json"));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing asset, yields a body with result 0, errorCode 200
			// and a message that names fileName.
			return "{\"result\":0,\"errorCode\":"+200+",\"msg\":\""+fileName+"没有演示数据\"}";
		}
	}
	private static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i;
		byte[] b;
		b = new byte[1 << 12];// 4K
		try {
			// Copies the stream in 4 KB chunks until read returns 0 or less.
			while ((i = is.read(b)) > 0) {
				bo.write(b, 0, i);
			}
			return new String(bo.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Streams are closed in finally before the rethrow reaches readAssetJson's fallback.
			throw e;
		} finally {
			try {
				bo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
