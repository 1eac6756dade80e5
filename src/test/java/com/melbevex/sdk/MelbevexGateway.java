package com.melbevex.sdk;


import android.content.Context;

import com.melbevex.sdk.client.Client;
import com.melbevex.sdk.client.ClientConfig;
import com.melbevex.sdk.client.ClientSessionListener;
import com.melbevex.sdk.client.ClientState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The replacement server with the melbevex signalling, run as a subprocess on a free port, with
 * two users who each hold a number; the SDK is pointed at it through its gateway setting.
 */
public final class MelbevexGateway {
    static final String SECRET = "melbevex-test-secret";
    public static final String NUMBER_1 = "15550100001";
    public static final String NUMBER_2 = "15550100002";

    final Process process;
    final File data;
    final int port;

    public MelbevexGateway() throws IOException {
        data = Files.createTempDirectory("melbevex-gw").toFile();
        String number = "{\"id\":%d,\"userId\":%d,\"number\":\"%s\",\"provider\":\"melbevex\",\"isSubscriptional\":true,"
                + "\"isAutoRenewalEnabled\":false,\"expiresAt\":4102444800,\"tariff\":null}";
        String user = "{\"id\":%d,\"credits\":100,\"logins\":[],\"blacklist\":[]}";
        String state = "{\"secret\":\"" + SECRET + "\",\"users\":{\"1\":" + String.format(user, 1) + ",\"2\":" + String.format(user, 2)
                + "},\"numbers\":{\"1\":" + String.format(number, 1, 1, NUMBER_1) + ",\"2\":" + String.format(number, 2, 2, NUMBER_2)
                + "},\"devices\":{}}";
        Files.write(new File(data, "state.json").toPath(), state.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("python3", "stubs/server/melbevex_signaling.py", "--port", "0", "--data", data.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim());
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                    // the server's log is not needed
                }
            } catch (IOException ignored) {
                // the server ended
            }
        });
        drain.setDaemon(true);
        drain.start();
        System.setProperty(Melbevex.GATEWAY_SETTING, "ws://127.0.0.1:" + port);
    }

    /**
     * The signalling of a replacement server that already runs on the port (the tests' StubServer),
     * whose users are its own.
     */
    public MelbevexGateway(int port) {
        process = null;
        data = null;
        this.port = port;
        System.setProperty(Melbevex.GATEWAY_SETTING, "ws://127.0.0.1:" + port);
    }

    /**
     * "user password" as the backend hands it out for the provider melbevex.
     */
    static String token(int userId) throws Exception {
        return token("melbevex", userId);
    }

    /**
     * "user password" as the backend hands it out for a provider of the melbevex family.
     */
    public static String token(String provider, int userId) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sig = mac.doFinal((provider + ":" + userId).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : sig) {
            hex.append(String.format("%02x", b));
        }
        return "user" + userId + " " + hex.substring(0, 24);
    }

    /**
     * The call log rows the server stored.
     */
    JSONObject calls() throws IOException, JSONException {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(new File(data, "state.json").toPath()), StandardCharsets.UTF_8));
        return state.optJSONObject("calls") != null ? state.getJSONObject("calls") : new JSONObject();
    }

    /**
     * The SDK's one client of the process, disconnected, without the session listener an earlier
     * test left on it (a provider connects again on close).
     */
    public static Client freshClient(Context context) throws InterruptedException {
        ClientConfig config = new ClientConfig();
        config.packageName = context.getPackageName();
        Client client = Melbevex.getClientInstance(Executors.newSingleThreadExecutor(), context, config);
        client.setClientSessionListener(new ClientSessionListener() {
            @Override
            public void onConnectionEstablished() {
            }

            @Override
            public void onConnectionFailed(String error) {
            }

            @Override
            public void onConnectionClosed() {
            }
        });
        client.disconnect();
        long end = System.currentTimeMillis() + 10000;
        while (client.getClientState() != ClientState.DISCONNECTED) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the client stays connected");
            }
            Thread.sleep(20);
        }
        return client;
    }

    /**
     * The pushes the server sent to the push token, as JSON.
     */
    public String pushes(String token) throws IOException {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/_stub/pushes?token=" + token).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void stop() {
        process.destroy();
    }

    /**
     * The other party of a call: a plain signalling client logged in as another user.
     */
    public final class Peer extends WebSocketListener {
        final LinkedBlockingQueue<JSONObject> payloads = new LinkedBlockingQueue<>();
        final WebSocket socket;
        int seq;

        public Peer(int userId) throws Exception {
            this(token(userId));
        }

        /** Logged in with the "user password" token that the backend handed the user. */
        public Peer(String token) throws Exception {
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + port + "/platform").build(), this);
            await("__createConnection");
            String[] login = token.split(" ");
            send("login", login[0], login[1], new JSONObject());
            await("loginSuccessful");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject packet = new JSONObject(text);
                if ("msg".equals(packet.getString("type"))) {
                    payloads.add(packet.getJSONObject("payload"));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            payloads.add(new JSONObject());
        }

        public void send(String name, Object... params) throws JSONException {
            JSONArray list = new JSONArray();
            for (Object param : params) {
                list.put(param == null ? JSONObject.NULL : param);
            }
            JSONObject payload = new JSONObject().put("name", name).put("params", list);
            socket.send(new JSONObject().put("type", "msg").put("seq", ++seq).put("payload", payload).toString());
        }

        /**
         * Params of the next message with the name; others before it are skipped.
         */
        public JSONArray await(String name) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JSONObject payload = payloads.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (payload != null && name.equals(payload.optString("name"))) {
                    return payload.getJSONArray("params");
                }
            }
            throw new AssertionError("no " + name + " from the gateway");
        }

        public void close() {
            socket.close(1000, null);
        }
    }
}
