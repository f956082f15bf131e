/*
 * Declares a public class with no fields, methods or behaviour.
 */
package valvinix.lechikvisitori.valvinix;

public class service_connection {
}
