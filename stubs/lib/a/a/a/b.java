// Stand-in for the obfuscated JSON library the code was built with: the JSON read/type error.
// Unchecked, as the callers neither catch nor declare it everywhere.
package a.a.a;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
