// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): the connection callback types.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        /**
         * Only UNKNOWN here; RongCloud's ErrorCode has many codes.
         */
        UNKNOWN
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
