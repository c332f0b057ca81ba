package ejb.connection;

import com.servo.util.SRVUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EJBContext {

    public Object lookup(String ejb1, String module, String ip, String port, String username, String password) throws NamingException {

        Properties props = new Properties();
        System.out.println(ip + ":" + port + "     java:global/" + module + "/" + ejb1);
        props.setProperty(Context.PROVIDER_URL, "t3://" + ip + ":" + port);
        props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        System.out.println("PROVIDER_URL: t3://" + ip + ":" + port);
        props.put(Context.SECURITY_PRINCIPAL, username);
        props.put(Context.SECURITY_CREDENTIALS, password);

        // This context is never closed, so it stays open after the method returns.
        Context c = new InitialContext(props);
        Object obj = c.lookup(module + "/" + ejb1);

        // A null result is still returned to the caller; only a message is logged.
        if (null == obj) {
            System.out.println("module : " + module + " Object is null");
        }

        return obj;
    }
    
    
    public Object lookup(String ejb1, String module, String ip, String port) throws NamingException {

        // Dump all system properties to the logs
        Iterator itrProp = System.getProperties().entrySet().iterator();
        SRVUtil.printOut("*****************************************************System Properties Start*****************************************************");
        SRVUtil.printErr("*****************************************************System Properties Start*****************************************************");
        System.out.println("*****************************************************System Properties Start*****************************************************");
        while (itrProp.hasNext()) {
            Map.Entry<Object, Object> entry = (Map.Entry)itrProp.next();
            SRVUtil.printOut(entry.getKey() + " = " + entry.getValue());
            SRVUtil.printErr(entry.getKey() + " = " + entry.getValue());
            System.out.println(entry.getKey() + " = " + entry.getValue());
        }

        SRVUtil.printOut("*****************************************************System Properties End*****************************************************");
        SRVUtil.printErr("*****************************************************System Properties End*****************************************************");
        System.out.println("*****************************************************System Properties End*****************************************************");
        
        
        Properties props = new Properties();
        
        System.out.println(ip + ":" + port + "     java:global/" + module + "/" + ejb1);
        props.setProperty(Context.PROVIDER_URL, "t3://" + ip + ":" + port);
        props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        System.out.println("PROVIDER_URL: t3://" + ip + ":" + port);
        
        Context c = new InitialContext(props);
        Object obj;
        // The finally block closes the context even when lookup throws, and the NamingException
        // still propagates to the caller.
        try {
            obj = c.lookup(module + "/" + ejb1);
        } finally {
            c.close();
        }
        if (null == obj) {
            System.out.println("module : " + module + " Object is null");
        }
        return obj;
    }
    
}
