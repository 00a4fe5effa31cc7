/*
 * Runs SimpleRadiusAuthenticationHandler.authenticate against a live RADIUS server. Host, port,
 * shared secret and account come from system properties or environment variables, with fallbacks.
 * One test expects the server's accept and reject codes for PAP and CHAP. The other expects the
 * handler's own codes when the host cannot be resolved or nothing answers.
 */
package com.galmezo.frameset.ssi.naming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The RADIUS check against the FreeRADIUS server that .ci/run starts.
 */
public class SimpleRadiusAuthenticationHandlerTest {
    /**
     * Each setting is read once, when the class loads, through setting(), so a run can point the
     * test at another server without code changes.
     */
    private static final String HOST = setting("RADIUS_HOST", "127.0.0.1");
    private static final int PORT = Integer.parseInt(setting("RADIUS_PORT", "1812"));
    private static final String SECRET = setting("RADIUS_SECRET", "testing123");
    private static final String USER = setting("RADIUS_USER", "frameset");
    private static final String PASSWORD = setting("RADIUS_PASSWORD", "frameset-pw");

    @Test
    public void serverAcceptsTheRightPasswordAndRejectsAWrongOne() {
        assertEquals(SimpleRadiusAuthenticationHandler.CODE_ACCESS_ACCEPT, authenticate(HOST, PORT, "pap", PASSWORD));
        assertEquals(SimpleRadiusAuthenticationHandler.CODE_ACCESS_REJECT, authenticate(HOST, PORT, "pap", PASSWORD + "x"));
        assertEquals(SimpleRadiusAuthenticationHandler.CODE_ACCESS_ACCEPT, authenticate(HOST, PORT, "chap", PASSWORD));
    }

    @Test
    public void localFailuresHaveTheirOwnCodes() {
        assertEquals(SimpleRadiusAuthenticationHandler.CODE_UNKNOWN_HOST, authenticate("no-such-host.invalid", PORT, "pap", PASSWORD));
        // Port 9 gets no RADIUS reply, so the handler has to give up and report a time-out instead
        // of a server code.
        assertEquals(SimpleRadiusAuthenticationHandler.CODE_REQUEST_TIME_OUT, authenticate(HOST, 9, "pap", PASSWORD));
    }

    private static int authenticate(String host, int port, String protocol, String password) {
        // FreeRADIUS holds a reject back for a second, so only the silent port gets a one-second time-out
        int timeout = port == PORT ? 5 : 1;
        // Secret and user are always the configured ones; between calls, only host, port, protocol
        // and password change.
        return SimpleRadiusAuthenticationHandler.authenticate(host, SECRET, protocol, USER, password, port, timeout, 0);
    }

    private static String setting(String name, String defaultValue) {
        // A system property wins over an environment variable of the same name, because getenv
        // only supplies getProperty's default. When both are unset, the fallback applies.
        String value = System.getProperty(name, System.getenv(name));
        return value == null ? defaultValue : value;
    }
}
