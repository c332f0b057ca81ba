/*
 * Tests EJBContext.lookup against one stub naming server, shared by all tests, that binds
 * Orders/OrderBean to "orders" and accepts weblogic/welcome1. The tests expect bean OrderBean in
 * module Orders to resolve to that bound name.
 */
package ejb.connection;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Properties;

import javax.naming.AuthenticationException;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.jndi.WLInitialContextFactory;

public class EJBContextTest {

    private static String port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port, and the socket is bound before any test runs, so early
        // connections wait in the backlog until the thread accepts them.
        ServerSocket server = new ServerSocket(0);
        port = String.valueOf(server.getLocalPort());
        Properties bound = new Properties();
        bound.setProperty("Orders/OrderBean", "orders");
        Thread thread = new Thread(() -> {
            try {
                WLInitialContextFactory.serve(server, "weblogic", "welcome1", bound);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A daemon thread keeps the endless serve loop from holding the JVM open once the tests
        // end.
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void lookupWithCredentialsReturnsBoundObjects() throws Exception {
        assertEquals("orders", new EJBContext().lookup("OrderBean", "Orders", "localhost", port, "weblogic", "welcome1"));
    }

    @Test(expected = AuthenticationException.class)
    public void lookupWithWrongPasswordIsRefused() throws Exception {
        new EJBContext().lookup("OrderBean", "Orders", "localhost", port, "weblogic", "wrong");
    }

    @Test
    public void lookupWithoutCredentialsReturnsBoundObject() throws Exception {
        // The stub server checks the password only when a principal is sent, so a lookup with no
        // principal is answered.
        assertEquals("orders", new EJBContext().lookup("OrderBean", "Orders", "localhost", port));
    }
}
