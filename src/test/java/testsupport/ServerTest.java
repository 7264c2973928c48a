/*
 * Keeps one server per test class in a static field, starting it in @BeforeClass and stopping it
 * in @AfterClass through AppHost.
 */
package testsupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.BackendServer;

/** A test class that runs against the backend stand-in: started before its first test, stopped after its last. */
public abstract class ServerTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }
}
