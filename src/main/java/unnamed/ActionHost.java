package unnamed;

/** The menu item that hosts an action provider. */
public class ActionHost {
}
