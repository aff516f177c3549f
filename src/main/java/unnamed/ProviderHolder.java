/*
 * Holds an untyped state; the test stores an ActionOwner there.
 */
package unnamed;

public class ProviderHolder {
    public Object state;
}
