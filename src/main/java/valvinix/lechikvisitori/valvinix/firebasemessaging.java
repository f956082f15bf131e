/*
 * A public class declaring no fields or methods of its own.
 */
package valvinix.lechikvisitori.valvinix;

public class firebasemessaging {
}
