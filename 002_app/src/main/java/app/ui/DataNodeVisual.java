package app.ui;

/**
 * Node visual that carries one user object.
 */
public class DataNodeVisual extends NodeVisual {
    /**
     * Null until set; a new object replaces the old one.
     */
    private Object userData;

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
