package client;

/** Per-call request context an API method may be given; the calls here pass none. */
public class RequestContext {
}
