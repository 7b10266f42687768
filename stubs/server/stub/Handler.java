// Stand-in server part: one module's answers to the app's XML-over-HTTP requests.
package stub;

import java.io.IOException;

/** One module's share of the stand-in server: answers the protocol names that module's code sends. */
public interface Handler {

    /** Returns the reply to {@code req}, or null when this handler does not know its protocol name. */
    Rep handle(Req req);

    /** Returns the file at {@code path} that this handler serves over GET (a page, a zip), or null. */
    default byte[] get(String path) {
        return null;
    }

    /** Returns the reply to a binary (application/octet-stream) request's body, or null when it is not known. */
    default byte[] binary(byte[] body) throws IOException {
        return null;
    }
}
