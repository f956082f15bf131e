/*
 * Declares a public class with an empty body and nothing to call.
 */
package valvinix.lechikvisitori.valvinix;

public class starter {
}
