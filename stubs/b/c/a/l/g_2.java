// Stand-in for the second exception type (shrunk name b.c.a.l.g_2, kept as its caller names it)
// that the session-token SDK's token call throws when it cannot hand out a token.
package b.c.a.l;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
