package unnamed;

/**
 * Where a session message goes in its queue: max goes first, the others in turn.
 */
public enum MessagePriority {
    normal, max
}
