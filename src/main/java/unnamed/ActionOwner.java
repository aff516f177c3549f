/*
 * Holds an ActionState, which the test sets and then checks.
 */
package unnamed;

public class ActionOwner {
    public ActionState state;
}
