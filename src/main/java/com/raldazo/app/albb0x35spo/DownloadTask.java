/*
 * Downloads the text at a URL on an AsyncTask background thread and returns it as the task's
 * result, or null when the URL is malformed or the request fails. The connection, stream and
 * buffer are fields reused within a single fetch call.
 */
package com.raldazo.app.albb0x35spo;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import static io.table.ShortTableData.decode;

public class DownloadTask extends AsyncTask<String, Void, String> {

    private String tag = DownloadTask.class.getName();

    private HttpURLConnection con;
    private URL url;
    private InputStream is;
    private BufferedReader bufferedReader;
    private StringBuffer stringBuffer;
    private String line=decode(200);


    protected String fetch(String... params) {
        try {
            // Only the first parameter is read, so at least one must be given.
            url = new URL(params[0]);

            con = (HttpURLConnection)url.openConnection();
            // The header value is built by joining two decoded values with one format,
            // Base64-encoding the result without line breaks, and placing that inside a second
            // format.
            con.addRequestProperty(decode(201),
                    String.format(decode(202),
                            Base64.encodeToString(String.format(decode(203),decode(204),decode(205)).getBytes(),Base64.NO_WRAP)));

            con.connect();

            is = con.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            stringBuffer = new StringBuffer();

            // readLine drops line terminators, so lines are joined with nothing between them: a
            // body of "a\nb" comes back as "ab".
            while((line = bufferedReader.readLine())!=null) {
                stringBuffer.append(line);
            }

            return stringBuffer.toString();

        } catch (MalformedURLException e) {
            Log.e(tag,decode(206) + e.getMessage());
        } catch (IOException e) {
            Log.e(tag,decode(207) + e.getMessage());
        } finally {
            // Runs after the return value is computed, on success and on failure alike.
            if (con != null) con.disconnect();
        }
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetch(params);
    }
}
