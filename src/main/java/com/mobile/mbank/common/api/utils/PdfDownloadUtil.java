/*
 * Fetches a file over HTTP GET and returns its bytes. The two-argument download caches the body in
 * "ynet_pdf" under the MD5 of the URL, reuses that copy unless isOnline is set, then reads it
 * back. The one-argument download keeps nothing on disk. Both return null for an empty path or a
 * non-200 response and let URL and I/O exceptions propagate.
 */
package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfDownloadUtil {
	private static final String TAG = "PdfDownloadUtil";
	public static byte[] download(String path, boolean isOnline) throws Exception{
        if (TextUtils.isEmpty(path)){
            return null;
        }
		// The same URL always maps to the same cache file name, so a later offline call finds the
		// earlier download.
		String name = com.alipay.mobile.common.logging.util.MD5Util.encrypt(path);
		File cacheFolder = FileUtil.getCacheDir(LauncherApplicationAgent.getInstance().getApplicationContext(), "ynet_pdf");
		// keep at most a few cached files: drop the oldest one
		if(cacheFolder != null && cacheFolder.exists()){
			File[] cacheFiles = cacheFolder.listFiles();
			// With five or more entries, the least recently modified one is deleted before the new
			// file is written. One file is removed per call, and it can be this path's own file,
			// which is then downloaded again.
			if(cacheFiles != null && cacheFiles.length >= 5){
				int index = 0;
				long oldTime = cacheFiles[0].lastModified() ;
				for(int i = 0 ; i < cacheFiles.length; i++){
					if(oldTime > cacheFiles[i].lastModified()){
						index = i;
						oldTime = cacheFiles[i].lastModified();
					}
				}
				if(index >= 0 && index < cacheFiles.length){
					MPLogger.info(TAG, "file del " + cacheFiles[index].getName());
					cacheFiles[index].delete();
				}
			}
		}
		File file = FileUtil.getCacheFile(LauncherApplicationAgent.getInstance().getApplicationContext(), "ynet_pdf", name);

		MPLogger.info(TAG, "download start time " + System.currentTimeMillis());
		// Downloads when isOnline forces it or the cached file is absent; if the cache file
		// couldn't be resolved and isOnline is false, nothing is fetched and null is returned.
		if (isOnline || (file != null && !FileUtil.isFileExits(file.getPath()))){
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// 10 × 60 × 1000 = 600000 ms, a ten-minute limit on connecting only; no read timeout
			// is set.
			conn.setConnectTimeout(10 * 60 * 1000);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Proxy-Connection", "Keep-Alive");
			if (conn.getResponseCode() != 200) {
				if (conn != null) {
					conn.disconnect();
				}
				return null;
			}
			InputStream inSream = null;
			FileOutputStream outStream = null;
			// complete turns true only after the whole body is written and the stream closed; on
			// failure, the partial file is deleted so it isn't later taken as a cached copy.
			boolean complete = false;
			try {
				inSream = conn.getInputStream();
				outStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while( (len =  inSream.read(buffer)) != -1 ){
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				complete = true;
			} finally {
				if (!complete) {
					if (outStream != null) {
						try { outStream.close(); } catch (IOException e) { }
					}
					if (file != null) {
						file.delete();
					}
				}
				if (inSream != null) {
					try { inSream.close(); } catch (IOException e) { }
				}
				conn.disconnect();
			}
		}

		MPLogger.info(TAG, "download read file start time " + System.currentTimeMillis());
		if (file != null && FileUtil.isFileExits(file.getPath())){
			byte[] pdfData = new byte[(int)file.length()];
			FileInputStream fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int len = 0;
			int length = 0;
			while ((len = fis.read(buf)) > 0) {
				System.arraycopy(buf, 0, pdfData, length, len);
				length += len;
			}
			fis.close();
			// In online mode, the file is removed after reading, so it never serves as a cache.
			if (isOnline) {
				file.delete();
			}
			MPLogger.info(TAG,  "download end time " +  System.currentTimeMillis());

			return pdfData;
		}

		return  null;
	}

	/**
	 * Uses the same request settings, but the body goes straight into memory, and the connection
	 * is closed whether or not reading succeeds.
	 */
	public static byte[]  download(String path) throws Exception{
        if (TextUtils.isEmpty(path)){
            return null;
        }
		MPLogger.info(TAG, "download start time " + System.currentTimeMillis());
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(10 * 60 * 1000);
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Proxy-Connection", "Keep-Alive");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inSream = null;
			ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();
			try {
				inSream = conn.getInputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = inSream.read(buf)) != -1) {
					pdfStream.write(buf, 0, len);
				}
			} finally {
				if (inSream != null) {
					try { inSream.close(); } catch (IOException e) { }
				}
				conn.disconnect();
			}
			byte[] pdfData = pdfStream.toByteArray();
			MPLogger.info(TAG,  "download end time " +  System.currentTimeMillis());
			return pdfData;
		} else {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return  null;
	}
}
