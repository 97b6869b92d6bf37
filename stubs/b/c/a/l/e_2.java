// Stand-in for an exception type of the unidentified session SDK whose token call
// (SessionManager.Session.a()) RequestConfig.getToken guards against.
package b.c.a.l;

public class e_2 extends RuntimeException {
}
