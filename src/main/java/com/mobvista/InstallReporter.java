/*
 * Sends an install report to the server and delivers the parsed reply to the caller's Handler.
 * trackInstall stores the handler, then schedules a FetchTask on a shared single-thread executor.
 * That task calls httpGet and passes the result back through sendResult.
 */
package com.mobvista;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public final class InstallReporter {
    /**
     * Shared by every instance and holding one thread, so reports run one after another, never in
     * parallel.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    Handler handler;

    static String httpGet(String url) {
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        // Only the connect timeout is set here; no read timeout is set.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(10000));
        try {
            HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, failure and early return alike, so each call frees its own client.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    void sendResult(Message message) {
        // Reads the field when the result arrives, so a later trackInstall that replaced the
        // handler gets earlier results too.
        if(this.handler != null) {
            this.handler.sendMessage(message);
        }
    }

    public final void trackInstall(String installInfo, Handler handler) {
        this.handler = handler;
        executor.schedule(new FetchTask(this, "http://link.mobvista.com/install?" + installInfo), 0L, TimeUnit.SECONDS);
    }
}
