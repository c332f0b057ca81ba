// Stand-in for a WebLogic server and its t3 client: a small naming server over a socket,
// speaking Java serialization, not WebLogic's protocol.
package weblogic.jndi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

    /** A Context that answers lookup by asking the server at env's PROVIDER_URL; close holds nothing. */
    public Context getInitialContext(Hashtable<?, ?> env) {
        URI url = URI.create((String) env.get(Context.PROVIDER_URL));
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) -> {
            if (method.getName().equals("close")) {
                return null;
            }
            // Only lookup and close work in this stub, and every other Context method throws
            // UnsupportedOperationException, whereas WebLogic's context also supports the other
            // Context operations.
            if (!method.getName().equals("lookup")) {
                throw new UnsupportedOperationException(method.getName());
            }
            Object answer;
            // Credentials are checked on each lookup, over a fresh socket, whereas WebLogic checks
            // them when the initial context is created.
            try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(new Object[] {env.get(Context.SECURITY_PRINCIPAL), env.get(Context.SECURITY_CREDENTIALS), args[0].toString()});
                out.flush();
                answer = new ObjectInputStream(socket.getInputStream()).readObject();
            } catch (IOException e) {
                CommunicationException ce = new CommunicationException("cannot reach " + url);
                ce.setRootCause(e);
                throw ce;
            }
            if (answer instanceof NamingException) {
                throw ((NamingException) answer).fillInStackTrace();
            }
            return answer;
        });
    }

    /** Serves PORT for USERNAME PASSWORD, each NAME bound to the string VALUE. */
    public static void main(String[] args) throws Exception {
        Properties bound = new Properties();
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            bound.setProperty(pair[0], pair[1]);
        }
        serve(new ServerSocket(Integer.parseInt(args[0])), args[1], args[2], bound);
    }

    public static void serve(ServerSocket server, String username, String password, Properties bound) throws Exception {
        while (true) {
            try (Socket socket = server.accept()) {
                Object[] ask = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
                Object answer = bound.get(ask[2]);
                if (ask[0] != null && !(username.equals(ask[0]) && password.equals(ask[1]))) {
                    answer = new AuthenticationException("wrong principal or credentials: " + ask[0]);
                } else if (answer == null) {
                    answer = new NameNotFoundException(ask[2] + " is not bound");
                }
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(answer);
                out.flush();
            }
        }
    }
}
