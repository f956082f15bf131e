// Stand-in for the Basic4Android JSON library's parser: this app only constructs it.
package anywheresoftware.b4a.objects.collections;

public class JSONParser {
}
