package lists;

/**
 * Marks the classes that take part in the layered state model of MyState; it holds no members.
 */
public interface StateList {
}
