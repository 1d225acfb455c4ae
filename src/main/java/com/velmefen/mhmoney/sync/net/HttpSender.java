/*
 * Sends the sync service's HTTP requests and turns their responses into a string result or an
 * exception. sendRequest takes a client from HttpClientUtil and runs either a POST or a GET. A
 * POST can be gzip-compressed and carry a session id in its query. It then reads the body, and on
 * status 200 writes the body and optional paging headers into the caller's list. Any other status
 * becomes a thrown exception. The notify methods post small session and flow-result messages.
 * Every method passes checked exceptions up unchanged through rethrow, so none of them declares
 * one.
 */
package com.velmefen.mhmoney.sync.net;

import android.util.Log;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpSender {

    public static String charset = "UTF-8";
    /**
     * Overwritten by every sendRequest call and shared by all threads that use this class.
     */
    protected static HttpClient client = null;

    // HTTP 请求的过程: 发送-发送到服务器端-服务器端处理-服务器端返回数据-客户端接收
    public static int send(String url, String json, ArrayList<String> list,
            RequestMethod method, String postEncode, String sessionId) throws DataException {

        // Plain call: no paging headers, and no gzip in either direction.
        return sendRequest(url, json, list, method, postEncode,
                sessionId, false, false);
    }

    // HTTP 请求的过程: 发送-发送到服务器端-服务器端处理-服务器端返回数据-客户端接收
    public static int sendRequest(String url, String json, ArrayList<String> list,    // json字符串
            RequestMethod method, String postEncode, String sessionId,
            boolean isGetDataField, boolean isGzipEncoded) throws DataException {
        // Returns 0 on success; every failure, including a non-200 status, is thrown rather than
        // returned. The list, when given, receives the body at index 0 and, with isGetDataField,
        // the startid and recordcount headers at indexes 1 and 2.
        try {
            String innerMessage = "";

            HttpResponse httpResponse = null;
            client = HttpClientUtil.getHttpClient();
            try {
                if (method == RequestMethod.POST) {

                    httpResponse = executePost(client, url, json,
                            postEncode, sessionId, isGzipEncoded);

                } else if (method == RequestMethod.GET) {
                    // 执行Get请求
                    httpResponse = executeGet(client, url);
                }
            } catch (java.lang.Exception e) {
                Log.d("httpResponseException----", e.getMessage());
                // Replaces any request failure with a plain Exception that carries only its
                // message, so the original type and stack trace are lost.
                throw new Exception(e.getMessage());
            }

            int code = -1;

            // 读取响应内容
            HttpEntity resEntity = httpResponse.getEntity();
            // An entity of unknown length reports -1 and is read like one of known length.
            if (resEntity.getContentLength() == 0) {
                innerMessage = "";
            } else if (HttpClientUtil.isGzipEncoded(httpResponse) && isGzipEncoded) {
                // gzip压缩
                InputStream content = resEntity.getContent();
                // The gzip reader is used only when the server declared gzip and the caller asked
                // for it; the body is decoded with postEncode, or with UTF-8 when that is empty.
                innerMessage = HttpClientUtil.readResponseString(content,
                        "".equals(postEncode) ? charset : postEncode);
            } else {
                // 直接读取实体内容
                innerMessage = EntityUtils.toString(resEntity);
            }

            code = httpResponse.getStatusLine().getStatusCode();

            // 检查是否成功连接到服务器
            boolean isSucessfullConnected = code == 200 && code < 300;

            // code == 200 already implies code < 300, so only 200 counts as success; 201 or 204 go
            // to the error branch.
            if (isSucessfullConnected) {
                if (list != null) {
                    // Inserts at fixed indexes, pushing back anything already in the list. For an
                    // empty list, startid 500 and no recordcount header, the list becomes [body,
                    // "500", "0"].
                    list.add(0, innerMessage);
                    if (isGetDataField) {
                        Header startIDHeader = httpResponse
                                .getFirstHeader("startid");
                        Header recordCountHeader = httpResponse
                                .getFirstHeader("recordcount");
                        if (startIDHeader == null
                                || startIDHeader.getValue().equals("")) {
                            list.add(1, String.valueOf(-1));
                        } else {
                            list.add(1, startIDHeader.getValue());
                        }
                        if (recordCountHeader == null
                                || recordCountHeader.getValue().equals("")) {
                            list.add(2, String.valueOf(0));
                        } else {
                            list.add(2, recordCountHeader.getValue());
                        }
                    }
                }

            } else {
                // A 404 gets a localized not-found message; every other failing status becomes an
                // exception built from the response body.
                if (httpResponse.getStatusLine().getStatusCode() == 404) {
                    String title = DateUtils.getString(R.string.notFound);
                    throw new DataException(title);
                }
                throw DateUtils.parseException(innerMessage);
            }

            return 0;
        } catch (Throwable thrown) {
            throw HttpSender.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * 执行get请求
     */
    private static HttpResponse executeGet(HttpClient client, String url)  {
        try {
            HttpGet get = new HttpGet(url);
            // 支持GZIP压缩
            HttpResponse hr = null;
            try {
                // The gzip marker goes on the GET request itself, which has no body. An
                // IOException becomes an Exception with the localized connect-failed text.
                get.setHeader("Content-Encoding",
                        "gzip");
                hr = client.execute(get);
            } catch (IOException e) {
                String message = DateUtils.getString(R.string.connectFailed);
                throw new Exception(message);
            }

            return hr;
        } catch (Throwable thrown) {
            throw HttpSender.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * 执行post请求
     * 
     * @param json
     *            要发送给服务器的json数据
     */
    private static HttpResponse executePost(HttpClient client, String url,
            String json, String postEncode, String sessionId,
            boolean isGzipEncoded) {
        try {
            HttpResponse response;
            // A non-empty session id is appended as the only query parameter, e.g. url +
            // "?sessionid=abc".
            if ((!"".equals(sessionId)) && (sessionId != null)) {
                url = (new StringBuilder(String.valueOf(url))).append("?sessionid=")
                        .append(sessionId).toString();
            }
            HttpPost post = new HttpPost(url);

            // 对请求数据进行gzip压缩
            try {
                if (isGzipEncoded) {

                    post.setHeader("Content-Encoding", "gzip");

                    if ("".equals(postEncode))
                        postEncode = charset;
                    byte[] temp;
                    if (json == null || json.length() == 0) {
                        temp = new byte[0];
                    } else {
                        // The string length only sets the initial buffer size;
                        // ByteArrayOutputStream grows as needed.
                        int capacity = json.length();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                                capacity);
                        GZIPOutputStream gzip = new GZIPOutputStream(bos);

                        // The body is encoded with postEncode, or with UTF-8 when that was empty,
                        // before it is compressed. Closing gzip writes the trailer, so toByteArray
                        // must come after close.
                        gzip.write(json.getBytes(postEncode));
                        gzip.close();
                        temp = bos.toByteArray();
                        bos.close();
                    }
                    post.setEntity(new ByteArrayEntity(temp));
                } else {
                    if ("".equals(postEncode))
                        postEncode = charset;
                    post.setEntity(new StringEntity(json, postEncode));
                }

                response = client.execute(post);
            } catch (IOException e) {
                String message = DateUtils.getString(R.string.connectFailed);
                throw new Exception(message);
            }
            return response;
        } catch (Throwable thrown) {
            throw HttpSender.<RuntimeException>rethrow(thrown);
        }
    }


    /**
     * 向服务发送带 sessionId 的空 POST 请求
     * 
     * @param syncUrl
     * @param sessionId
     */
    public static void notifySession(String syncUrl, String sessionId){
        try {
            HttpPost post;

            HttpClient http = HttpClientUtil.getHttpClient();
            String url = syncUrl;
            // sessionId 为""时，不追加sessionId
            if (!sessionId.equals("")) {
                url = (new StringBuilder(String.valueOf(url))).append("?sessionid=")
                        .append(sessionId).toString();
            }
            post = new HttpPost(url);
            http.execute(post);
        } catch (Throwable thrown) {
            throw HttpSender.<RuntimeException>rethrow(thrown);
        }
    }
    
    /**
     * 通知服务当前流程是否成功
     * 
     * @param syncUrl
     * @param sessionId
     * @param flowResult
     */
    public static void notifyFlowResult(String syncUrl, String sessionId, int flowResult){
        try {
            HttpPost post;

            HttpClient http = HttpClientUtil.getHttpClient();
            String url = syncUrl;
            // sessionId 为""时，不追加sessionId
            if (!sessionId.equals("")) {
                url = (new StringBuilder(String.valueOf(url))).append("?sessionid=")
                        .append(sessionId).toString();
            }
            post = new HttpPost(url);
            // For flowResult 1 the body is {"IsFlowSuccessed":1}, sent as UTF-8 text.
            String flowResultString = "{\"IsFlowSuccessed\":" + flowResult + "}";

            post.setEntity(new StringEntity(flowResultString, charset));

            http.execute(post);
        } catch (Throwable thrown) {
            throw HttpSender.<RuntimeException>rethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
