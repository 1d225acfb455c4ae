/*
 * Supplies the Apache HttpClient objects the sync code sends requests through, plus helpers for
 * reading their responses. getHttpClient builds pooled connection settings and a
 * ThreadSafeClientConnManager, keeps them in static fields, and wraps whatever manager and params
 * those fields hold in a new DefaultHttpClient on each call. readResponseString turns a response
 * stream into text. It decompresses the stream when its first two bytes are the gzip magic number.
 * isGzipEncoded checks whether the server declared gzip in its Content-Encoding header.
 */
package com.velmefen.mhmoney.sync.net;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientUtil {

	private static ClientConnectionManager connectionManager;
	private static HttpClient client;
	private static HttpParams params;

	/**
	 * 读取接口返回的输入流，如为gzip格式则先解压
	 */
	public static String readResponseString(InputStream response,
			String enCharSet) throws IOException {

		String resultString = "";
		byte[] b = new byte[2];
		BufferedInputStream buffStream = new BufferedInputStream(response);
		// 标记开始位置
		buffStream.mark(2);
		// Peeks at up to two bytes, then resets so the decoder below still sees them; mark(2)
		// keeps those bytes buffered. An empty stream gives -1 and is read as plain text.
		int len = buffStream.read(b);
		// 回到开始位置
		buffStream.reset();
		// Combines the bytes little-endian: a gzip stream starts 0x1f 0x8b, giving 0x1f | (0x8b <<
		// 8) = 0x8b1f. If only one byte was read, b[1] stays 0 and the check fails.
		int magicHex = (b[0] & 0xff) | ((b[1] & 0xff) << 8);
		InputStream contentStream = ((len == -1) || (magicHex != 0x8b1f)) ? buffStream
				: new GZIPInputStream(buffStream);
		InputStreamReader inputStreamReader = new InputStreamReader(
				contentStream, enCharSet);
		BufferedReader bufReader = new BufferedReader(inputStreamReader);

		StringBuilder result = new StringBuilder();
		String line = "";
		// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
		while ((line = bufReader.readLine()) != null) {
			result.append(line);
		}
		// Closing the reader also closes the wrapped streams; the caller's stream is closed here
		// too, so it cannot be read again afterwards.
		bufReader.close();
		inputStreamReader.close();
		response.close();
		resultString = result.toString();
		return resultString;
	}

	public synchronized static HttpClient getHttpClient() {
		if (connectionManager == null) {
			params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 设置最大连接数
			ConnManagerParams.setMaxTotalConnections(params, 800);
			// 设置获取连接的最大等待时间
			ConnManagerParams.setTimeout(params, 60000);
			// 设置每个路由最大连接数
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(400);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			// 初始化 SchemeRegistry
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			connectionManager = new ThreadSafeClientConnManager(params,
					schemeRegistry);
		}

		return new DefaultHttpClient(connectionManager, params);
	}

	/**
	 * 检查是否使用了gzip压缩
	 */
	public static boolean isGzipEncoded(HttpResponse response) {
		boolean IsEncoded = false;
		Header[] headerArray = response.getAllHeaders();
		for (int i = 0; i < headerArray.length; i++) {
			String headerName = headerArray[i].getName();
			if (headerName
					.equalsIgnoreCase("Content-Encoding")) {
				// Re-reads the value under the name as the server spelled it; contains also
				// matches values such as "x-gzip" or "gzip, deflate".
				String headerValue = response.getFirstHeader(headerName)
						.getValue();
				if (headerValue.contains("gzip")) {
					IsEncoded = true;
					break;
				}
			}
		}
		return IsEncoded;
	}
}
