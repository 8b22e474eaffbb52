// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils): hands requests on to okhttp3 and
// delivers the callbacks on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private String debugTag;

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** Logs each request and reply under this tag. */
    public OkHttpUtils debug(String tag) {
        debugTag = tag;
        return this;
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().writeTimeout(timeout, unit).build();
    }

    /** Trusts only the given certificates for HTTPS; with none, the system trust stays. */
    public void setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null);
            int i = 0;
            for (InputStream in : certificates) {
                Certificate cert = factory.generateCertificate(in);
                store.setCertificateEntry(Integer.toString(i++), cert);
                in.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            TrustManager[] managers = tmf.getTrustManagers();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, managers, null);
            client = client.newBuilder().sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0]).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public String getDebugTag() {
        return debugTag;
    }
}
