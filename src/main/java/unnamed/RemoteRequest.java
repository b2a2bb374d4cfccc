/*
 * Sends one blocking HTTP request to AppConfig.promoBaseUrl plus a path, writing the UTF-8 body
 * only for POST. It then reads the whole reply and hands it to onSuccess for codes below 400, else
 * to onFailure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP request to the promo server: AppConfig.promoBaseUrl plus a path. With post the body is sent
 * as a POST, else it is a GET. The caller's thread waits for the answer.
 */
public class RemoteRequest {

    public interface Callback {
        void onSuccess(int code, String body);

        void onFailure(int code, String error);
    }

    public static void send(String body, String path, boolean post, Callback callback) {
        // Stays -1 when an exception comes before a status is read, such as a refused connection;
        // onFailure then gets -1 and the exception text.
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.promoBaseUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which can be null; the
            // loop then yields an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            connection.disconnect();
            if (code < 400) {
                callback.onSuccess(code, result.toString("UTF-8"));
            } else {
                callback.onFailure(code, result.toString("UTF-8"));
            }
        } catch (Exception e) {
            callback.onFailure(code, String.valueOf(e));
        }
    }
}
