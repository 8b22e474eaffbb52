/*
 * Checks that requests encrypted by the client's Rsa.encryptByPublic can be read by the test
 * server. The first test decrypts directly; the second posts to the running server over HTTP and
 * parses its JSON reply.
 */
package com.telralix.hireme.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hireme.server.Server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaTest {

    @Test
    public void longRequestReadsBackOnTheServer() throws Exception {
        StringBuilder text = new StringBuilder();
        // The text has to span more than one RSA block, so encryption must split it and the server
        // must join the pieces back in order.
        for (int i = 0; i < 100; i++) {
            text.append("出租自己 ");
        }
        JsonObject p = new JsonObject();
        p.addProperty("appointment_desc", text.toString()); // 500 chars, 1300 bytes: many RSA blocks
        JsonObject req = new JsonObject();
        req.addProperty("c", "Jobbers");
        req.addProperty("m", "update_rent");
        req.add("p", p);
        String json = req.toString();

        // The round trip must give back the exact JSON string, so any dropped or reordered block
        // fails here.
        assertEquals(json, Server.decrypt(Rsa.encryptByPublic(json)));
    }

    @Test
    public void postedRequestIsAnswered() throws Exception {
        // The server must be started before Server.url() is used.
        Server.start();
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is the encrypted string itself, sent as UTF-8 bytes.
            out.write(Rsa.encryptByPublic("{\"c\":\"Version\",\"m\":\"update\",\"p\":{\"type\":1}}").getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Reads byte by byte until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        JsonObject reply = new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
        // Code 0 marks success; the answer sits under data.msg.
        assertEquals(0, reply.get("code").getAsInt());
        assertEquals("1", reply.getAsJsonObject("data").getAsJsonObject("msg").get("version_code").getAsString());
    }
}
