/*
 * Keeps one OkHttp WebSocket open to a configured address and relays its events to the main
 * thread. Dispatcher posts every callback through a main-looper Handler, and each posted runnable
 * drops events from a socket that is no longer current. webSocket and connected change without
 * locking, so connect, disconnect and send must run on the main thread too. When the current
 * socket closes or fails and reconnect is set, connect is posted after reconnectInterval ms.
 */
package com.fentaren.common.http.socket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fentaren.common.config.UrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket 长连接(即时比分): 回调在主线程执行, 连接断开或失败后按间隔自动重连, 直到 disconnect()
 */
public class SocketClient {

    /**
     * readTimeout 0 means no read timeout, so a quiet socket stays open; the 30-second ping checks
     * it instead, and a missing pong fails the socket.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private final Handler handler;
    private final String url;
    private final WebSocketListener listener;
    private final boolean reconnect;
    private final long reconnectInterval;

    private WebSocket webSocket;
    private boolean connected;

    private SocketClient(Builder builder) {
        this.handler = new Handler(builder.context.getMainLooper());
        // 设置中的即时比分主机(socketUrl, 如 ws://127.0.0.1:8080)代替地址里写定的主机, 路径不变
        String host = UrlConfig.getInstance().getPrefString("socketUrl");
        this.url = TextUtils.isEmpty(host) ? builder.url : builder.url.replaceFirst("^wss?://[^/]+", host);
        this.listener = builder.listener;
        this.reconnect = builder.reconnect;
        // Milliseconds; the default 0 posts the reconnect with no delay.
        this.reconnectInterval = builder.reconnectInterval;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 建立连接, 已连接或正在连接时不重复建立
     */
    public void connect() {
        // Clears every queued runnable on the handler, pending reconnects and event deliveries
        // alike; because webSocket is set as soon as connecting starts, a call while connecting or
        // open creates nothing.
        handler.removeCallbacksAndMessages(null);
        if (webSocket == null) {
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Dispatcher());
        }
    }

    /**
     * 断开连接, 不再重连
     */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            // 1000 is the normal-closure code; clearing webSocket right away makes this socket's
            // later onClosed fail the identity check, so no reconnect follows.
            webSocket.close(1000, null);
            webSocket = null;
        }
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean send(String text) {
        // False while not open; connected implies webSocket is non-null, and OkHttp's send can
        // still return false when closing or its queue is full.
        return connected && webSocket.send(text);
    }

    private void closed(WebSocket socket) {
        // Only the current socket counts, so stale or disconnected sockets schedule nothing and at
        // most one reconnect is pending.
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        connected = false;
        if (reconnect) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, reconnectInterval);
        }
    }

    /**
     * 把 OkHttp 线程上的事件转到主线程
     */
    private class Dispatcher extends WebSocketListener {

        @Override
        public void onOpen(final WebSocket socket, final Response response) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket != webSocket) return;
                    connected = true;
                    if (listener != null) listener.onOpen(socket, response);
                }
            });
        }

        @Override
        public void onMessage(final WebSocket socket, final String text) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket == webSocket && listener != null) listener.onMessage(socket, text);
                }
            });
        }

        @Override
        public void onClosed(final WebSocket socket, final int code, final String reason) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket == webSocket && listener != null) listener.onClosed(socket, code, reason);
                    // The listener is told first while connected is still true, then closed clears
                    // state and may schedule a reconnect; onFailure keeps the same order.
                    closed(socket);
                }
            });
        }

        @Override
        public void onFailure(final WebSocket socket, final Throwable t, final Response response) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket == webSocket && listener != null) listener.onFailure(socket, t, response);
                    closed(socket);
                }
            });
        }
    }

    /**
     * Defaults are no listener, no reconnect and a 0 ms interval; a null url fails either in
     * build() or in connect().
     */
    public static class Builder {

        private final Context context;
        private String url;
        private WebSocketListener listener;
        private boolean reconnect;
        private long reconnectInterval;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(WebSocketListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setReconnect(boolean reconnect) {
            this.reconnect = reconnect;
            return this;
        }

        public Builder setReconnectInterval(long millis) {
            this.reconnectInterval = millis;
            return this;
        }

        public SocketClient build() {
            return new SocketClient(this);
        }
    }
}
