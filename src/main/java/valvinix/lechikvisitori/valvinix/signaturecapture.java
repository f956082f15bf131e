/*
 * Declares an empty public class with no members of any kind.
 */
package valvinix.lechikvisitori.valvinix;

public class signaturecapture {
}
