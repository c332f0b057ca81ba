/*
 * Command-line entry point that hands its arguments to EJBContext.lookup, passing username and
 * password only when more than four arguments are given, then prints the object found.
 */
import ejb.connection.EJBContext;

/** Usage: Lookup EJB MODULE IP PORT [USERNAME PASSWORD] */
public class Lookup {

    public static void main(String[] args) throws Exception {
        EJBContext context = new EJBContext();
        Object found = args.length > 4
                ? context.lookup(args[0], args[1], args[2], args[3], args[4], args[5])
                : context.lookup(args[0], args[1], args[2], args[3]);
        System.out.println("Found: " + found);
    }
}
