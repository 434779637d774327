/*
 * Mutable pair of a session id and an index that starts at -1; outside code cannot construct it.
 */
package unnamed;

public class SessionInfo {

    private String id;

    private int index = -1;

    private SessionInfo() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
