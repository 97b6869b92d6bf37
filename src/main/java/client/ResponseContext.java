package client;

/** Per-call response context an API method may be given; the calls here pass none. */
public class ResponseContext {
}
