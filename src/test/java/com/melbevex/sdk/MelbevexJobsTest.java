/*
 * Drives the SDK's one shared client end to end against a local signalling server that is started
 * once for the class, with the client logged in as user 1 and user 2 played by a raw WebSocket
 * peer. Every listener writes its event as a string into one shared queue, and tests read it
 * through expect, which throws away every entry that does not match, so an event must be awaited
 * before a later wait skips past it. Incoming calls also go into their own queue. Because the
 * client and the queues are static, each test starts from whatever state the test before it left.
 */
package com.melbevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.CallListener;
import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.VideoDirections;
import com.melbevex.sdk.client.AuthParams;
import com.melbevex.sdk.client.Client;
import com.melbevex.sdk.client.ClientListener;
import com.melbevex.sdk.client.ClientSessionListener;
import com.melbevex.sdk.client.ClientState;
import com.melbevex.sdk.client.LoginError;
import com.melbevex.sdk.client.LoginListener;
import com.melbevex.sdk.client.PushTokenCompletionHandler;
import com.melbevex.sdk.hardware.AudioDevice;
import com.melbevex.sdk.hardware.AudioDeviceListener;
import com.melbevex.sdk.internal.call.AbstractCall;
import com.melbevex.sdk.internal.call.CallSignalingBridge;
import com.melbevex.sdk.internal.call.SdpCreateCallback;
import com.melbevex.sdk.internal.hardware.VoxAudioManager;
import com.melbevex.sdk.internal.signaling.ConnectionState;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.webrtc.SessionDescription;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The melbevex SDK's jobs against the replacement gateway: the client is set up the way
 * VoxProvider sets it up, with user 1's credentials; user 2 is a plain signalling peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MelbevexJobsTest {
    /**
     * Created in startGateway and stopped in stopGateway, so a single server process and its state
     * file serve every test of the class.
     */
    private static MelbevexGateway gateway;
    /**
     * Built by the first setUpClient and then reused, so the connection and login carry over from
     * one test to the next.
     */
    private static Client client;
    /**
     * Everything the listeners hear, as "event:detail" strings.
     */
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Filled by the incoming-call listener; the push test asserts that it is empty at the end to
     * show that a push for the same call queues no second call.
     */
    private static final BlockingQueue<Call> incoming = new LinkedBlockingQueue<>();
    /**
     * Read on the SDK's thread each time the connection is established and written by the test
     * thread in the wrong-password test, hence volatile.
     */
    private static volatile String password;

    /**
     * Shared by outgoing and incoming calls, so for example a hangup without an answer elsewhere
     * shows up as "disconnected:false" and an unknown number as "failed:404".
     */
    private static final CallListener callListener = new CallListener() {
        @Override
        public void onCallRinging(Call call, Map<String, String> headers) {
            events.add("ringing");
        }

        @Override
        public void onCallConnected(Call call, Map<String, String> headers) {
            events.add("connected");
        }

        @Override
        public void onCallDisconnected(Call call, boolean answeredElsewhere) {
            events.add("disconnected:" + answeredElsewhere);
        }

        @Override
        public void onFailed(Call call, int code, String reason) {
            events.add("failed:" + code);
        }

        @Override
        public void onEndpointAdded(Call call, Endpoint endpoint) {
            events.add("endpoint:" + endpoint.getId());
        }
    };

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new MelbevexGateway();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Before
    public void setUpClient() throws Exception {
        // The fields are static, so after the first test this setup does nothing.
        if (client != null) {
            return;
        }
        // Another test class may have left the client connected to its own gateway.
        client = MelbevexGateway.freshClient(ApplicationProvider.getApplicationContext());
        // The token has the form "user1 <hex>", and the part after the space is the password.
        password = MelbevexGateway.token(1).split(" ")[1];
        // Logging in from onConnectionEstablished means every reconnect, including the one in the
        // wrong-password test, logs in again with the current password.
        client.setClientSessionListener(new ClientSessionListener() {
            @Override
            public void onConnectionEstablished() {
                events.add("established");
                client.login("user1", password);
            }

            @Override
            public void onConnectionFailed(String error) {
                events.add("connectionFailed:" + error);
            }

            @Override
            public void onConnectionClosed() {
                events.add("closed");
            }
        });
        client.setClientLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccessful(String displayName, AuthParams authParams) {
                // The ":true" suffix records that an access token came back; setup waits for
                // "loggedIn:user1:true".
                events.add("loggedIn:" + displayName + ":" + (authParams != null && authParams.accessToken != null));
            }

            @Override
            public void onLoginFailed(LoginError reason) {
                events.add("loginFailed:" + reason);
            }

            @Override
            public void onRefreshTokenSuccess(AuthParams authParams) {
            }

            @Override
            public void onRefreshTokenFailed(LoginError reason) {
            }

            @Override
            public void onOneTimeKeyGenerated(String key) {
            }
        });
        // The call listener is attached before the call is queued, so its events are not missed; a
        // call without that header is logged as "incoming:null".
        client.setClientIncomingCallListener((ClientListener) (call, headers, hasIncomingVideo) -> {
            ((AbstractCall) call).addCallListener(callListener);
            incoming.add(call);
            events.add("incoming:" + headers.get("X-OnPhone-From"));
        });
        // Setup returns only after both the connection and the login have been confirmed.
        client.connect();
        expect("established");
        expect("loggedIn:user1:true");
    }

    /**
     * Waits for the event, skipping others; fails after 10 s.
     */
    private static void expect(String event) throws InterruptedException {
        // The 10 s limit covers the whole wait, and each poll waits only for the time that is
        // left.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String next = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (event.equals(next)) {
                return;
            }
        }
        throw new AssertionError("no " + event);
    }

    /**
     * The listener is attached before the caller calls start, so the first ringing event cannot be
     * lost.
     */
    private static Call outgoing(String number) {
        CallSettings settings = new CallSettings();
        settings.extraHeaders = new HashMap<>();
        settings.extraHeaders.put("X-OnPhone-From", "+" + MelbevexGateway.NUMBER_1);
        // Only custom X- headers leave the device.
        settings.extraHeaders.put("Authorization", "secret");
        // Both directions are false, so the call is audio only.
        settings.video = new VideoDirections(false, false);
        Call call = client.call(number, settings);
        ((AbstractCall) call).addCallListener(callListener);
        return call;
    }

    @Test
    public void loginGivesLoggedInState() {
        assertEquals(ClientState.LOGGED_IN, client.getClientState());
    }

    @Test
    public void outgoingCallRingsConnectsAndHangsUp() throws Exception {
        // The constructor returns only after the server has sent both __createConnection and
        // loginSuccessful.
        MelbevexGateway.Peer peer = gateway.new Peer(2);
        Call call = outgoing("+" + MelbevexGateway.NUMBER_2);
        call.start();
        expect("ringing");
        // The test reads the call id at index 0, the custom headers at index 3 and the SDP offer
        // at index 5.
        JSONArray offer = peer.await("handleIncomingConnection");
        String callId = offer.getString(0);
        assertEquals("+" + MelbevexGateway.NUMBER_1, offer.getJSONObject(3).getString("X-OnPhone-From"));
        assertFalse(offer.getJSONObject(3).has("Authorization"));
        assertTrue(offer.getString(5).startsWith("v=0"));

        // The peer answers with a minimal audio SDP that takes the active DTLS role.
        peer.send("acceptCall", callId, new JSONObject(), "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:active\r\n", new JSONObject());
        expect("connected");
        expect("endpoint:+" + MelbevexGateway.NUMBER_2);
        // Waiting a little over a second lets the server's stored duration reach the value of at
        // least 1 checked at the end.
        Thread.sleep(1100);
        call.hangup();
        expect("disconnected:false");
        peer.await("handleConnectionDisconnected");
        peer.close();

        // The server stores the row on its own schedule, so the state file is read again every 100
        // ms for up to 5 s; if several outgoing rows to user 2's number exist, the last one
        // scanned is kept.
        JSONObject row = null;
        long end = System.currentTimeMillis() + 5000;
        while (row == null && System.currentTimeMillis() < end) {
            for (Iterator<String> keys = gateway.calls().keys(); keys.hasNext(); ) {
                JSONObject candidate = gateway.calls().getJSONObject(keys.next());
                if (!candidate.getBoolean("isIncoming") && candidate.getString("to").equals(MelbevexGateway.NUMBER_2)) {
                    row = candidate;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(row);
        assertEquals("completed", row.getString("status"));
        // The stored numbers have no leading "+", even though the header sent had one.
        assertEquals(MelbevexGateway.NUMBER_1, row.getString("from"));
        assertTrue(row.getInt("duration") >= 1);
    }

    @Test
    public void incomingCallAnnouncedByPushIsAnsweredAndEndedByTheCaller() throws Exception {
        MelbevexGateway.Peer peer = gateway.new Peer(2);
        // The peer calls user 1's number with an actpass SDP offer and a caller header, so the
        // client sees the call as incoming from "+15550100002".
        peer.send("createCall", -1, "peer-call-1", false, "+" + MelbevexGateway.NUMBER_1, new JSONObject(), new JSONObject(),
                new JSONObject().put("X-OnPhone-From", "+" + MelbevexGateway.NUMBER_2), "",
                "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:actpass\r\n", new JSONObject());
        // handleRingOut shows that the server has reached the callee before the test looks for the
        // client's event.
        peer.await("handleRingOut");
        expect("incoming:+" + MelbevexGateway.NUMBER_2);
        Call call = incoming.poll(5, TimeUnit.SECONDS);
        assertNotNull(call);
        // The push of the same call is reported back; it announces no second call.
        Map<String, String> push = new HashMap<>();
        // The push names the same caller as the call that is already ringing.
        push.put("melbevex", "{\"cmd\":\"incomingCall\",\"display_name\":\"+" + MelbevexGateway.NUMBER_2 + "\"}");
        client.handlePushNotification(push);

        // Answered as the app answers: audio only.
        CallSettings audioOnly = new CallSettings();
        audioOnly.video = new VideoDirections(false, false);
        call.answer(audioOnly);
        JSONArray answer = peer.await("handleConnectionConnected");
        assertEquals("peer-call-1", answer.getString(0));
        // The offer said actpass, so the answer has to take the passive role.
        assertTrue(answer.getString(2).contains("a=setup:passive"));
        expect("connected");
        // Answered without video reception: an answer with video before audio stops receiving video only.
        BlockingQueue<String> restricted = new LinkedBlockingQueue<>();
        // With the flags true, true and false, the observer rewrites an answer whose video section
        // comes before the audio one: the video's a=sendrecv becomes a=sendonly while the audio's
        // a=sendrecv stays, which the assertion checks by exact string.
        new CallSignalingBridge.LocalSdpObserver(((AbstractCall) call).signalingBridge, new SdpCreateCallback() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                restricted.add(sdp.description);
            }

            @Override
            public void onCreateFailure(String error) {
            }
        }, true, true, false).onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=sendrecv\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\n"));
        assertEquals("v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=sendonly\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\n",
                restricted.poll(5, TimeUnit.SECONDS));
        // The caller ends the call, so the client reports a disconnect that was not answered
        // elsewhere.
        peer.send("disconnectCall", "peer-call-1", new JSONObject());
        expect("disconnected:false");
        assertTrue(incoming.isEmpty());
        peer.close();
    }

    @Test
    public void rejectedIncomingCallFailsTheCaller() throws Exception {
        MelbevexGateway.Peer peer = gateway.new Peer(2);
        // No headers are sent, so the "incoming:null" event stays in the queue until a later
        // expect skips it.
        peer.send("createCall", -1, "peer-call-2", false, "+" + MelbevexGateway.NUMBER_1, new JSONObject(), new JSONObject(),
                new JSONObject(), "", "v=0\r\n", new JSONObject());
        Call call = incoming.poll(10, TimeUnit.SECONDS);
        assertNotNull(call);
        call.reject();
        JSONArray failed = peer.await("handleConnectionFailed");
        // The caller learns of the rejection as a failure with code 603 at index 1.
        assertEquals(603, failed.getInt(1));
        // On the callee's side the rejected call ends as a plain disconnect, not a failure.
        expect("disconnected:false");
        peer.close();
    }

    @Test
    public void callToANumberNobodyHoldsFails() throws Exception {
        // No user in the state file holds this number, so the server fails the call with 404.
        outgoing("+19990000000").start();
        expect("failed:404");
    }

    @Test
    public void pushTokenRegistrationIsConfirmedAndStored() throws Exception {
        BlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        client.registerForPushNotifications("fcm-token-1", new PushTokenCompletionHandler() {
            @Override
            public void onSuccess() {
                result.add(true);
            }

            @Override
            public void onFailure() {
                result.add(false);
            }
        });
        assertEquals(Boolean.TRUE, result.poll(10, TimeUnit.SECONDS));
        JSONObject state = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(gateway.data, "state.json").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        // The server keeps the token under the id of the logged-in user, here "1".
        assertEquals("fcm-token-1", state.getJSONObject("melbevexPushTokens").getString("1"));
    }

    @Test
    public void aDroppedConnectionResumesAndSendsWhatTheGatewayDidNotGet() throws Exception {
        SignalingManager signaling = SignalingManager.getInstance();
        GWConnection connection = signaling.connection;
        // The link drops as on a network change; the request is made before it is back, after
        // the client has heard of the drop (the SDK's thread is held until then).
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // The latch blocks the SDK's dispatcher thread for at most 15 s, so it is freed even if
        // the test fails before countDown.
        com.melbevex.sdk.internal.utils.ThreadDispatcher.getInstance().post(() -> {
            try {
                held.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // released
            }
        });
        // Closing the transport with 1001 on the signalling executor drops the link from within
        // the SDK's own thread.
        signaling.executor.execute(() -> connection.transport.close(1001));
        long until = System.currentTimeMillis() + 10000;
        // This is a busy wait with a 10 s limit; if RECONNECTING is never seen, the test still
        // goes on.
        while (connection.state != ConnectionState.RECONNECTING && System.currentTimeMillis() < until) {
            Thread.sleep(1);
        }
        // Waiting for an empty task lets the signalling executor reach everything queued before
        // it, so the drop has been handled when the request is made.
        signaling.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        BlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        client.registerForPushNotifications("fcm-token-2", new PushTokenCompletionHandler() {
            @Override
            public void onSuccess() {
                result.add(true);
            }

            @Override
            public void onFailure() {
                result.add(false);
            }
        });
        // The dispatcher thread is freed only after the request has been made while the link was
        // down.
        held.countDown();
        assertEquals(Boolean.TRUE, result.poll(15, TimeUnit.SECONDS));
        assertEquals(ClientState.LOGGED_IN, client.getClientState());
        // The same connection object has to be CONNECTED again, which shows that it resumed rather
        // than being replaced.
        assertTrue(connection == signaling.connection && connection.state == ConnectionState.CONNECTED);
        assertTrue(connection.pendingMessages.isEmpty() || connection.pendingMessages.peek().seq > connection.retries);
    }

    @Test
    public void wrongPasswordFailsAndTheRightOneLogsInAgain() throws Exception {
        // The password is set before the disconnect so that the automatic login after the
        // reconnect uses it.
        password = "wrong";
        client.disconnect();
        expect("closed");
        client.connect();
        expect("loginFailed:" + LoginError.INVALID_PASSWORD);
        // A failed login leaves the client connected but not logged in.
        assertEquals(ClientState.CONNECTED, client.getClientState());
        // The real password is restored so that later tests, which share the client, and any
        // reconnect log in again.
        password = MelbevexGateway.token(1).split(" ")[1];
        client.login("user1", password);
        expect("loggedIn:user1:true");
        assertEquals(ClientState.LOGGED_IN, client.getClientState());
    }

    @Test
    public void callAudioGoesToTheSelectedDeviceAndToAPluggedHeadset() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        BlockingQueue<AudioDevice> changes = new LinkedBlockingQueue<>();
        ArrayList<ArrayList<AudioDevice>> lists = new ArrayList<>();
        VoxAudioManager devices = Melbevex.getAudioDeviceManager();
        // This listener is never removed, so it collects the changes of this test only as long as
        // no other test activates audio.
        devices.addAudioDeviceEventsListener(new AudioDeviceListener() {
            @Override
            public void onAudioDeviceChanged(AudioDevice currentAudioDevice) {
                changes.add(currentAudioDevice);
            }

            @Override
            public void onAudioDeviceListChanged(ArrayList<AudioDevice> newDeviceList) {
                lists.add(newDeviceList);
            }
        });
        devices.setActive(true);
        // Activation first selects the earpiece and puts the audio manager into communication
        // mode.
        assertEquals(AudioDevice.EARPIECE, changes.poll(5, TimeUnit.SECONDS));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());

        devices.selectAudioDevice(AudioDevice.SPEAKER);
        assertEquals(AudioDevice.SPEAKER, changes.poll(5, TimeUnit.SECONDS));
        assertTrue(audioManager.isSpeakerphoneOn());

        audioManager.setWiredHeadsetOn(true);
        // State 1 in the broadcast means that a headset was plugged in.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Robolectric delivers broadcasts on the main looper, so the receiver runs only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioDevice.WIRED_HEADSET, changes.poll(5, TimeUnit.SECONDS));
        // Plugging in the headset moves audio away from the speaker that was selected before.
        assertFalse(audioManager.isSpeakerphoneOn());
        // The newest device list puts the wired headset first.
        assertEquals(AudioDevice.WIRED_HEADSET, lists.get(lists.size() - 1).get(0));

        devices.setActive(false);
        // Deactivation puts the audio manager back into normal mode.
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
    }
}
