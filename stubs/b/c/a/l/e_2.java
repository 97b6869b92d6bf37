// Stand-in for one of the two exception types (shrunk name b.c.a.l.e_2, kept as its caller names
// it) that the session-token SDK's token call throws when it cannot hand out a token.
package b.c.a.l;

public class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
