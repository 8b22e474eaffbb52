// Stand-in for the app's backend: the type of one endpoint ("c/m"), registered with Server.on.
package hireme.server;

import com.google.gson.JsonObject;

public interface Api {

    /** Answers the request's p; what it returns becomes the reply's data. */
    Object call(JsonObject p) throws Exception;

    /** An app error: the reply gets a non-zero code and this text as data. */
    class Error extends RuntimeException {
        public Error(String text) {
            super(text);
        }
    }
}
